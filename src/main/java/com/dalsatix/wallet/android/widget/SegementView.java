/*
 * Segmented control built from a list of titles, one equal-width text segment per title inside a
 * rounded 1dp border. selectIndex restyles the segments so that only the chosen one is filled and
 * stores the index. A tap selects its segment and then calls the listener. Calls to selectIndex or
 * setSelectedIndex from code never notify the listener.
 */
package com.dalsatix.wallet.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Segmented control: one segment per title, the selected one filled. A tap selects a segment and
 * reports it; selectIndex/setSelectedIndex only move the selection.
 */
public class SegementView extends LinearLayout {

    private static final int COLOR = 0xFF3D7EFF;
    private OnSelectedListener onSelectedListener;
    private int selectedIndex;

    public SegementView(Context context) {
        this(context, null);
    }

    public SegementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), COLOR);
        border.setCornerRadius(dp(4));
        setBackground(border);
        // The 1dp padding keeps the segments' backgrounds from covering the border.
        setPadding(dp(1), dp(1), dp(1), dp(1));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTitles(List<String> titles) {
        // Previous segments and their click listeners are removed, so repeated calls replace the
        // control's contents.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(14);
            item.setPadding(dp(16), dp(5), dp(16), dp(5));
            item.setOnClickListener(v -> {
                selectIndex(index);
                // The selection is restyled before the listener runs, so the listener sees the new
                // state.
                if (onSelectedListener != null) onSelectedListener.onSelected(index);
            });
            // Zero width with weight 1 gives every segment an equal share of the width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the earlier selection clamped to the new list: index 3 with two titles becomes 1;
        // an empty list gives 0 with nothing to highlight.
        selectIndex(Math.min(selectedIndex, Math.max(titles.size() - 1, 0)));
    }

    public void selectIndex(int index) {
        // The index is stored even when no segment has it, in which case every segment is shown
        // unselected.
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean selected = i == index;
            item.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
            item.setTextColor(selected ? Color.WHITE : COLOR);
        }
    }

    public void setSelectedIndex(int index) {
        selectIndex(index);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int index);
    }
}
