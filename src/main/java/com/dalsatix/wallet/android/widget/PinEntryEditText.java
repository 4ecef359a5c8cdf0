/*
 * Six-digit grid PIN field that hands the text to one listener when the sixth digit is typed.
 * setError(true) draws a red outline over the grid. The text watcher clears that outline on the
 * next change to the text, so an error lasts only until the user edits.
 */
package com.dalsatix.wallet.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Six-digit PIN entry drawn as boxes; calls its listener once all digits are in. setError(true)
 * outlines the field in red until the text next changes.
 */
public class PinEntryEditText extends PwdInputView {

    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinEnteredListener onPinEnteredListener;
    private boolean error;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGridBackground(true);
        errorPaint.setStyle(Paint.Style.STROKE);
        // The outline stroke is 2dp wide.
        errorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        errorPaint.setColor(Color.RED);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including deletions and setText, so any edit drops the
                // error outline.
                setError(false);
                // Passes the live Editable, not a copy, so its contents change if the field is
                // edited later.
                if (s.length() == LENGTH && onPinEnteredListener != null) onPinEnteredListener.onPinEntered(s);
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    public void setError(boolean hasError) {
        error = hasError;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the grid so the red rectangle lies on top of the boxes around the whole
        // view.
        if (error) canvas.drawRect(0, 0, getWidth(), getHeight(), errorPaint);
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
