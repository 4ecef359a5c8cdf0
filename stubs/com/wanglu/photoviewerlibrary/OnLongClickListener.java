// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary): long press on a shown picture.
package com.wanglu.photoviewerlibrary;

import android.view.View;

public interface OnLongClickListener {
    void a(View view);
}
