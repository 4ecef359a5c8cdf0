/*
 * Settings row built in code from XML attributes. Left to right it holds an optional icon, a label
 * that takes the spare width, a right-hand text, a red dot, a switch and, in the arrow style, a
 * chevron. The lsRightStyle value picks among switch (1), none (2) and arrow (any other value,
 * including the default 0). A tap on the row toggles the switch in switch style and then passes
 * the switch's state to the listener. The setters change the views directly and do not notify the
 * listener.
 */
package com.dalsatix.wallet.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;

/**
 * Settings row: icon and label on the left; on the right an optional text, a red dot and either an
 * arrow or a switch. A tap on the row toggles the switch (in switch style) and reports its state.
 */
public class LSettingItem extends LinearLayout {

    /**
     * Values of the lsRightStyle attribute; an absent or unknown value falls to the arrow style.
     */
    private static final int STYLE_SWITCH = 1;
    private static final int STYLE_NONE = 2;

    private final TextView tvLeft;
    private final TextView tvRight;
    private final View dot;
    private final Switch switchButton;
    private final boolean isSwitch;
    private OnLSettingItemClick onLSettingItemClick;

    public LSettingItem(Context context) {
        this(context, null);
    }

    public LSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(52));
        setPadding(dp(15), 0, dp(15), 0);
        // Attributes are read once and the TypedArray is recycled at once, so only the copied
        // values are kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.own_ui_LSettingItem);
        int icon = a.getResourceId(R.styleable.own_ui_LSettingItem_lsLeftIcon, 0);
        CharSequence leftText = a.getText(R.styleable.own_ui_LSettingItem_lsLeftText);
        CharSequence rightText = a.getText(R.styleable.own_ui_LSettingItem_lsRightText);
        int style = a.getInt(R.styleable.own_ui_LSettingItem_lsRightStyle, 0);
        a.recycle();
        isSwitch = style == STYLE_SWITCH;

        // The icon view is added only when a resource is given, so without one the label starts at
        // the left padding.
        if (icon != 0) {
            ImageView ivIcon = new ImageView(context);
            ivIcon.setImageResource(icon);
            LayoutParams lp = new LayoutParams(dp(22), dp(22));
            lp.rightMargin = dp(12);
            addView(ivIcon, lp);
        }
        tvLeft = text(context, 15, 0xFF333333);
        tvLeft.setText(leftText);
        // Zero width with weight 1 lets the label take all the spare width and pushes the
        // remaining views to the right edge.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tvRight = text(context, 14, 0xFF999999);
        tvRight.setText(rightText);
        addView(tvRight);
        dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(0xFFFF3B30);
        dot.setBackground(red);
        // The dot stays hidden until showDot is called.
        dot.setVisibility(GONE);
        LayoutParams dotLp = new LayoutParams(dp(8), dp(8));
        dotLp.leftMargin = dp(6);
        addView(dot, dotLp);
        switchButton = new Switch(context);
        // Not clickable, so a tap on the switch reaches the row's click listener, which does the
        // toggling.
        switchButton.setClickable(false);
        switchButton.setVisibility(isSwitch ? VISIBLE : GONE);
        addView(switchButton);
        // The arrow is added only when the style is neither switch nor none.
        if (style != STYLE_SWITCH && style != STYLE_NONE) {
            TextView arrow = text(context, 18, 0xFFBBBBBB);
            arrow.setText("\u203A");
            LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowLp.leftMargin = dp(8);
            addView(arrow, arrowLp);
        }
        setOnClickListener(v -> {
            if (isSwitch) switchButton.setChecked(!switchButton.isChecked());
            // In the none and arrow styles the switch is never toggled here, so the listener gets
            // whatever setSwitchStatus last set, false by default.
            if (onLSettingItemClick != null) onLSettingItemClick.onItemClick(switchButton.isChecked());
        });
    }

    private TextView text(Context context, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setSingleLine();
        return tv;
    }

    private int dp(float value) {
        // Truncates rather than rounds: at density 2.75, 15dp gives 41 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnLSettingItemClick(OnLSettingItemClick listener) {
        onLSettingItemClick = listener;
    }

    public void setLeftText(CharSequence text) {
        tvLeft.setText(text);
    }

    public CharSequence getRightText() {
        return tvRight.getText();
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    public boolean getSwitchStatus() {
        return switchButton.isChecked();
    }

    public void setSwitchStatus(boolean checked) {
        // Changes the switch without calling the row's listener.
        switchButton.setChecked(checked);
    }

    public void showDot() {
        dot.setVisibility(VISIBLE);
    }

    public void hideDot() {
        dot.setVisibility(GONE);
    }

    public interface OnLSettingItemClick {
        void onItemClick(boolean isChecked);
    }
}
