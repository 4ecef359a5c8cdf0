// Stand-in for LoopView (com.weigan.loopview): a wheel picker of strings, over the platform NumberPicker.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {
    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** text size in sp */
    public void setTextSize(float size) {
        // Below API 29 the size is ignored, because NumberPicker gains setTextSize only there; the
        // library applies it on any version.
        if (android.os.Build.VERSION.SDK_INT >= 29)
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    public void setNotLoop() {
        setWrapSelectorWheel(false);
    }

    public void setItems(List<String> items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) setDisplayedValues(items.toArray(new String[0]));
        // Wrapping is always turned off here, unlike the library's wheel, which loops until
        // setNotLoop is called.
        setWrapSelectorWheel(false);
    }

    public void setInitPosition(int position) {
        setValue(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}
