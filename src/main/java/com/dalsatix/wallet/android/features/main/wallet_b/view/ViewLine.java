/*
 * Custom view that fills one shape across its bounds on every draw. When pathType is 0, its
 * initial value, it fills a white rectangle whose bottom-left corner is rounded. Any other value
 * fills a curve that drops from the left edge to the bottom line.
 */
package com.dalsatix.wallet.android.features.main.wallet_b.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ViewLine extends View {

    //默认填充
    private Paint paint;

    private float[] cornerRadii = new float[]{0,0,0,0,0,0,0,0};

    public ViewLine(Context context) {
        this(context,null);
    }
    public ViewLine(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#F4F4F6"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
    int pathType = 0;
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final Path path = new Path();

        if(pathType == 0) {
            // Indices 6 and 7 are the x and y radii of the bottom-left corner in Path's radii
            // order, which starts at top-left and goes clockwise.
            cornerRadii[6] = 310;
            cornerRadii[7] = 310;
            // Replaces the constructor's light grey, so in this mode the fill is opaque white.
            paint.setColor(Color.parseColor("#FFFFFFFF"));

            final RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
            path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        }else{
            // Starts 210 px above the bottom. In a view shorter than that, the start lies above
            // the top edge.
            path.moveTo(0, getHeight()-210);
            path.quadTo(60, getHeight()-25, 220, getHeight()-1);
            path.lineTo(getWidth(), getHeight()-1);
        }



        canvas.drawPath(path, paint);


    }
}
