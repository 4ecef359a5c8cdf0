/*
 * Base for the PIN fields: a numeric, masked edit text limited to six characters. In grid mode it
 * hides the cursor and background, keeps the caret at the end and draws six rounded boxes itself,
 * with a dot in each box that holds a digit. Outside grid mode it draws as a normal edit text.
 * Subclasses switch grid mode on and rely on LENGTH for their completion checks.
 */
package com.dalsatix.wallet.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Password field of six digits, masked. With the grid background on it draws one box per digit,
 * a dot in each filled box; otherwise it is drawn as a plain edit text.
 */
public class PwdInputView extends AppCompatEditText {

    /**
     * Shared with the subclasses, whose completion checks compare the text length to it.
     */
    protected static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private boolean gridBackground;

    public PwdInputView(Context context) {
        this(context, null);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFDDDDDD);
        dotPaint.setColor(Color.BLACK);
        // setFilters replaces every filter, including any from XML, leaving only the six-character
        // limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The number-password variation gives a digit keyboard and masks the text.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setGridBackground(boolean grid) {
        gridBackground = grid;
        // Turning grid mode off later does not restore the cursor, long-press or background.
        if (grid) {
            setCursorVisible(false);
            setLongClickable(false);
            setBackground(null);
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Pins the caret to the end with no selection, so digits are only added or removed at the
        // end and the count of dots stays the count of digits.
        if (gridBackground && getText() != null && (selStart != getText().length() || selEnd != selStart)) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!gridBackground) {
            super.onDraw(canvas);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 6 * density;
        // The box side is the smaller of the width share and the height minus the stroke: width
        // 300, height 60, density 2 give gap 12 and min((300 - 60) / 6, 60 - 2) = 40.
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - borderPaint.getStrokeWidth());
        // Centres the row: with the numbers above, left = (300 - 240 - 60) / 2 = 0 and top = (60 -
        // 40) / 2 = 10.
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            cell.set(x, top, x + size, top + size);
            canvas.drawRoundRect(cell, 4 * density, 4 * density, borderPaint);
            // Boxes below the typed length get a dot of radius 5dp; the digits themselves are
            // never drawn.
            if (i < filled) canvas.drawCircle(cell.centerX(), cell.centerY(), 5 * density, dotPaint);
        }
    }

    public interface OrderMethod {
        void confirm(String pwd);
    }
}
