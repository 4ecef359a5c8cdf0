/*
 * A HorizontalScrollView that forwards each scroll position change to one registered listener,
 * passing itself along so that a listener shared by several such views can tell which one moved.
 * fling only delegates to the base class, so it keeps the platform behaviour.
 */
package com.dalsatix.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LinkedHorizontalScrollView extends HorizontalScrollView {

    private LinkScrollChangeListener scrollChangeListener;

    public LinkedHorizontalScrollView(Context context) {
        super(context);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps one listener: setting a new one replaces the old, and null stops forwarding. Because
     * the parameter type differs, this overloads rather than overrides the framework's method of
     * the same name.
     */
    public void setOnScrollChangeListener(LinkScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so its own scroll handling is done before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onLinkedScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }

    /**
     * l and t are the new horizontal and vertical offsets; oldl and oldt are the previous ones.
     */
    public interface LinkScrollChangeListener {
        void onLinkedScrollChanged(LinkedHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
