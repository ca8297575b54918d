/*
 * Draws the image clipped to a centred circle, then strokes a ring over its edge. The ring colour
 * follows borderType, which setBorderType changes before triggering a redraw.
 */
package com.privinia.android.sizetool.plugins.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.util.AppUtil;

/**
 * 圆形图片，带一圈边框：2 为加载成功的颜色（默认），3 为加载失败的颜色
 */
public class CircleImageView extends ImageView {

    public static final int BORDER_LOADED = 2;
    public static final int BORDER_FAILED = 3;

    /**
     * Any value other than BORDER_FAILED draws the loaded colour.
     */
    private int borderType = BORDER_LOADED;
    private int borderWidth;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The border width is 2dp, converted to pixels once at construction.
        borderWidth = AppUtil.dp2px(2);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The shorter side sets the radius, so a 100×60 view gets radius 30 centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // 图片只画在圆里
        clipPath.reset();
        // The clip circle is inset by the full border width, for example 30 − 2dp, so the image
        // stops where the ring begins.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(getResources().getColor(
                borderType == BORDER_FAILED ? R.color.line : R.color.main_green));
        // A stroke is centred on its path, so radius − w/2 with width w makes the ring cover
        // exactly radius − w to radius, inside the view bounds.
        canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
    }
}
