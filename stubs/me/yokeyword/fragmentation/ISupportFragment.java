// Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportFragment).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** @return true when the fragment consumed the back press */
    boolean onBackPressedSupport();
}
