/*
 * Lays itself out entirely in code: a white rounded column holding the title, message, a one-pixel
 * divider and a row of two equal-weight 48dp buttons, on a transparent window. The many alias
 * methods all forward to setContent, setConfirmText or setConfirmListener. Whatever name a caller
 * uses, the dialog keeps one message, one confirm label and one confirm listener.
 */
package com.dalsatix.wallet.android.features.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog: optional title, a message, a confirm button and, once its text is set, a cancel
 * button. Each button runs its listener, or dismisses when none is set.
 */
public class SimpleDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView btnConfirm;
    private final TextView btnCancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public SimpleDialog(Context context) {
        super(context);
        // Runs before setContentView, as Android requires, to drop the platform title bar; the
        // overridden setTitle fills tvTitle instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // dp truncates, so 270dp at density 2.625 (708.75) becomes 708 px.
        root.setMinimumWidth(dp(270));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);
        tvContent = new TextView(context);
        tvContent.setTextSize(15);
        tvContent.setTextColor(0xFF666666);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(pad, pad, pad, pad);
        root.addView(tvContent);
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // The height of 1 is raw pixels, not dp, so the divider is one pixel thick on every
        // screen.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnCancel = button(context, 0xFF999999);
        // Hidden until setCancelText gives it a label. While it is GONE it takes no space, so the
        // confirm button fills the whole row.
        btnCancel.setVisibility(View.GONE);
        btnConfirm = button(context, 0xFF3D7EFF);
        // Default label from the platform OK string, replaced by setConfirmText or any of its
        // aliases.
        btnConfirm.setText(android.R.string.ok);
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener is read at click time, so one set after show still applies. A set listener
        // replaces the default dismiss, so it must dismiss the dialog itself if the dialog should
        // close.
        btnConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(v);
            else dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            else dismiss();
        });
    }

    private TextView button(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        return button;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        // A null or empty title hides the title row, so the message sits at the top with no blank
        // padding above it.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public CharSequence getContent() {
        return tvContent.getText();
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setMessage(CharSequence message) {
        setContent(message);
    }

    public CharSequence getText() {
        return getContent();
    }

    public void setText(CharSequence text) {
        setContent(text);
    }

    /**
     * Changes only the message alignment; the title stays centred.
     */
    public void setTipsGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    public CharSequence getConfirmText() {
        return btnConfirm.getText();
    }

    public void setConfirmText(CharSequence text) {
        btnConfirm.setText(text);
    }

    public void setButtonText(CharSequence text) {
        setConfirmText(text);
    }

    /** Cancel button listener; without one the cancel button just dismisses. */
    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /** Cancel button text; the cancel button shows once it has one. */
    public void setCancelText(CharSequence text) {
        btnCancel.setText(text);
        // Shown even when the text is empty.
        btnCancel.setVisibility(View.VISIBLE);
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
