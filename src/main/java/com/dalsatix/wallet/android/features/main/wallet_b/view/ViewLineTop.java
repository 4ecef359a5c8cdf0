/*
 * Custom view that paints a curved bottom-left corner region and, as an option, an outline running
 * along the bottom edge. With bgType 0 the fill is a solid colour, taken from the solidColor
 * attribute or else from the bgColorRes resource. With bgType 1 to 3 the fill is a horizontal
 * two-colour gradient. pathType 1 adds the outline. Attributes are read once in the two-argument
 * constructor. The setters change state and call invalidate, so onDraw rebuilds the paint setup
 * and the paths on the next frame.
 */
package com.dalsatix.wallet.android.features.main.wallet_b.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.util.CtxUtil;
import com.dalsatix.wallet.android.util.ViewUtil;
import com.just.agentweb.LogUtils;

public class ViewLineTop extends View {

    private Paint fillPaint;
    private Paint strokePaint;

    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    private int bgColorRes = R.color.chain_wallet_home_item_route_nor;
    /**
     * These colours are resolved when the view is built, so CtxUtil.instance must already be
     * usable by then; the same holds for the other two gradient arrays.
     */
    private int[] gradientColorsHd = new int[] {
            CtxUtil.instance.getColor(R.color.base_blue_hd),
            Color.parseColor("#64676E")
    };

    private int[] gradientColorsCloud = new int[] {
            CtxUtil.instance.getColor(R.color.base_blue_cloud),
            Color.parseColor("#0A0A0A")
    };

    private int[] gradientColorsEos = new int[] {
            CtxUtil.instance.getColor(R.color.base_blue_eos),
            Color.parseColor("#0A0A0A")
    };

    private int solidColor = 0;

    /**
     * These sizes are converted from dp once, at construction, and are never read from attributes.
     */
    private int curveHeight = ViewUtil.instance.dp2px(80); // 圆角的水平宽度
    private int curveExtension = ViewUtil.instance.dp2px(6);
    private int curveControl = ViewUtil.instance.dp2px(1); // 弯角
    //默认不勾勒
    int pathType = 0;

    int bgType = 0;// 0 纯色 1 HD渐变 2 Cloud渐变 3 EOS渐变



    public ViewLineTop(Context context) {
        this(context, null);
    }


    /**
     * Despite its name, this returns bgType, the background mode, not a colour.
     */
    public int getBg_Color() {
        return bgType;
    }

    public void setBg_Color(int bgType) {
        this.bgType = bgType;
        invalidate();
    }

    public int getBgColor() {
        return bgColorRes;
    }

    /**
     * Takes a colour resource id. It only shows when bgType is 0 and no solidColor attribute was
     * given.
     */
    public void setBgColor(int bgColorRes) {
        this.bgColorRes = bgColorRes;
        invalidate();
    }

    public ViewLineTop(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.0f);

        //勾勒画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#F4F4F6"));
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Reads styleable indices 0, 1 and 4. A solidColor of 0 means none was set, and onDraw
        // then falls back to bgColorRes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chain_layout_top);
        solidColor = typedArray.getColor(0, 0);
        pathType = typedArray.getInt(1, 0);
        bgType = typedArray.getInt(4, 0);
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

        if(bgType == 0){
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setStrokeWidth(0.0f);
            if(solidColor != 0){
                fillPaint.setColor(solidColor);
            }else{
                fillPaint.setColor(CtxUtil.instance.getColor(bgColorRes));
            }
            // Clears any gradient left by an earlier draw, because a leftover shader would
            // override the solid colour.
            fillPaint.setShader(null);
        }else{
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStrokeWidth(1.0f);
            // If bgType is not 1, 2 or 3, this array keeps two zeros, which draws a fully
            // transparent gradient.
            int[] GradientColor = new int[2];
            if(bgType ==1){
                GradientColor = gradientColorsHd;
            }else if(bgType ==2){
                GradientColor = gradientColorsCloud;
            }else if(bgType ==3){
                GradientColor = gradientColorsEos;
            }

            LogUtils.b("LogUtils","getMeasuredWidth " + this.getMeasuredWidth()  +" width " +this.getWidth());

            // The gradient spans x from 0 to curveHeight + curveExtension, and CLAMP keeps the end
            // colour beyond that point. For example, if dp2px gives 160 and 12, the gradient ends
            // at x = 172.
            LinearGradient myLinearGradient = new LinearGradient(0,0, curveHeight + curveExtension,0, new int[] {GradientColor[0], GradientColor[1]},null, Shader.TileMode.CLAMP);
            fillPaint.setShader(myLinearGradient);
        }



        final Path path = new Path();

        //向右弯曲型

        path.moveTo(0, getHeight() - curveHeight);
        // The fill curve ends at curveHeight + curveExtension / 2 with integer division. In that
        // example this is 160 + 6 = 166, short of the outline curve, which ends at 172.
        path.quadTo(0, getHeight() - curveControl, curveHeight + curveExtension / 2, getHeight() - 0);
        // Returns along the bottom edge to the corner. Filling then closes the path up the left
        // edge, giving the region between the curve and the bottom-left corner.
        path.lineTo(0, getHeight() - 0);

        canvas.drawPath(path, fillPaint);

        if (pathType == 1) {

            //勾勒区域
            final Path outPath = new Path();

            //向右弯曲型
            outPath.moveTo(0, getHeight() - curveHeight);
            outPath.quadTo(0, getHeight() - curveControl, curveHeight + curveExtension, getHeight() - 0);
            // Unlike the fill, the outline runs on along the bottom edge to the right side of the
            // view.
            outPath.lineTo(getWidth(), getHeight() - 0);

            canvas.drawPath(outPath, strokePaint);
        }

    }
}
