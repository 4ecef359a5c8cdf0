/*
 * Custom view that fills a curved bottom-left corner with a solid colour. When pathType is 1 it
 * also strokes a light grey curve and a line along the bottom edge. Only the two-argument
 * constructor reads XML attributes, namely the solid colour and the two curve sizes. The other
 * constructors only set up the paints through initPaints. onDraw rebuilds both paths from the
 * current size every time.
 */
package com.dalsatix.wallet.android.features.main.wallet_b.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.util.CtxUtil;
import com.dalsatix.wallet.android.util.ViewUtil;

public class ViewTop extends View {

    private Paint fillPaint;
    private Paint strokePaint;

    private float[] cornerRadii = new float[]{0,0,0,0,0,0,0,0};

    private int bgColorRes = R.color.chain_wallet_home_item_route_nor;

    private int solidColor = 0;

    /**
     * These defaults hold unless the two-argument constructor finds values at styleable indices 2
     * and 3.
     */
    private float curveHeight = ViewUtil.instance.dp2px(70); // 圆角的水平宽度
    private float curveWidth = ViewUtil.instance.dp2px(3); // 圆角的水平宽度
    private float strokeOffset = ViewUtil.instance.dp2px(1);
    //默认不勾勒
    int pathType = 0;



    public ViewTop(Context context) {
        super(context);
        initPaints();
    }


    /**
     * This constructor skips attribute reading; only the paints are set up.
     */
    public ViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.0f);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#F4F4F6"));
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public int getBgColor() {
        return bgColorRes;
    }

    /**
     * Only stores the id and, unlike setPathType, does not call invalidate, so the new colour
     * appears at the next redraw.
     */
    public void setBgColor(int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    public ViewTop(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.0f);
        fillPaint.setAntiAlias(true);

        //勾勒画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#F4F4F6"));
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chain_layout_top);
        solidColor = typedArray.getColor(0, 0);
        curveHeight = typedArray.getDimension(2, curveHeight);
        curveWidth = typedArray.getDimension(3, curveWidth);
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
        invalidate();
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A solidColor of 0, which is what an absent attribute gives, falls back to the bgColorRes
        // resource.
        if(solidColor != 0){
            fillPaint.setColor(solidColor);
        }else{
            fillPaint.setColor(CtxUtil.instance.getColor(bgColorRes));
        }

        final Path path = new Path();

        //向右弯曲型
        float leftSize = curveHeight + curveWidth;
        path.moveTo(0, getHeight() - curveHeight);
        // The control point sits at the bottom-left corner, so the curve bows toward it. The
        // lineTo returns along the bottom, and filling closes the path up the left edge.
        path.quadTo(0, getHeight() + 0, leftSize, getHeight() + 0);
        path.lineTo(0, getHeight() + 0);



        canvas.drawPath(path, fillPaint);

        if (pathType == 1) {
            //勾勒区域
            final Path outPath = new Path();

            //向右弯曲型
            outPath.moveTo(0, getHeight() - curveWidth);
            outPath.quadTo(0, getHeight() + 0, leftSize, getHeight() + 0);
            outPath.lineTo(getWidth(), getHeight() + 0);
            canvas.drawPath(outPath, strokePaint);
        }



    }
}
