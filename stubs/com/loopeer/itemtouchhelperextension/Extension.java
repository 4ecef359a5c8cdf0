// Stand-in for ItemTouchHelperExtension (com.loopeer.itemtouchhelperextension): how far a swiped row may slide.
package com.loopeer.itemtouchhelperextension;

public interface Extension {
    float getHorizontalRange();
}
