// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim.FragmentAnimator): animations for start and pop.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public class FragmentAnimator {
    /** @return the animation of a fragment entering or leaving on start/pop, or null for the FragmentManager's default */
    public Animation onCreateAnimation(boolean enter, boolean pop) {
        return null;
    }
}
