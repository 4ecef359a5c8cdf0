// Stand-in for LoopView (com.weigan.loopview): told the selected index.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
