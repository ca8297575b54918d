/*
 * Draws a horizontal ruler with a tick every 0.1 unit, spaced tickSpace pixels apart, and keeps
 * the current value fixed under a green pointer in the middle. A drag moves value, and onDraw
 * reads it back on the next frame. The setters and every touch step pass value through clamp, so
 * it stays between minValue and maxValue whenever minValue is not above maxValue. Value is held
 * unrounded while the finger moves. getValue rounds it to one decimal, and releasing the finger
 * snaps value to that rounded number.
 */
package com.privinia.android.sizetool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.util.AppUtil;

/**
 * 厘米刻度尺：每 0.1cm 一格，整厘米标数字。左右拖动改变中间绿线指着的值，值在最小值和最大值之间。
 */
public class RulerView extends View {

    /**
     * Kept unrounded during a drag so that moves smaller than one tick still add up; only getValue
     * and the release step round it.
     */
    private float value = 0f;
    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * X of the previous touch event; each MOVE shifts value by the distance from here, then stores
     * the new x.
     */
    private float lastX;
    /**
     * 0.1cm 一格的宽度
     */
    private int tickSpace;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 0.1 step is 8dp wide, so a whole unit takes 80dp on screen.
        tickSpace = AppUtil.dp2px(8);
    }

    public void setDefaultValue(float defaultValue) {
        value = clamp(defaultValue);
        invalidate();
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        // Re-clamps the current value to the new bound; if minValue ends up above maxValue, clamp
        // always returns minValue.
        value = clamp(value);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        value = clamp(value);
        invalidate();
    }

    /**
     * 显示的值，精确到 0.1cm
     */
    public float getValue() {
        // Rounds to tenths: 12.36 gives round(123.6) = 124, so 12.4.
        return Math.round(value * 10) / 10f;
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // 拖尺子时不让外层滚动抢走事件
                if (getParent() != null) {
                    // Set on DOWN so that the rest of the gesture's MOVE events reach this view
                    // instead of a scrolling parent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 尺子跟着手指走：向左拖值变大
                value = clamp(value - (event.getX() - lastX) / tickSpace * 0.1f);
                // Storing the new x makes each MOVE use only its own delta; without it a drag
                // would keep adding the whole distance from DOWN.
                lastX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停在最近的刻度上
                value = clamp(getValue());
                invalidate();
                break;
        }
        // Consuming every event, DOWN included, is what makes the view receive the MOVE and UP
        // events that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        paint.setColor(getResources().getColor(R.color.color_999));
        paint.setStrokeWidth(AppUtil.dp2px(1));
        paint.setTextSize(getResources().getDimension(R.dimen.h4));
        paint.setTextAlign(Paint.Align.CENTER);
        // 只画屏幕上看得见的刻度，刻度以 0.1cm 为单位
        int first = (int) Math.ceil(Math.max(minValue, value - centerX / tickSpace * 0.1f) * 10);
        // Indexes are in tenths. With a width of 480px (centerX 240), tickSpace 16 and value 10,
        // half the view spans 240/16*0.1 = 1.5 units, so first = ceil(8.5*10) = 85 and last =
        // floor(11.5*10) = 115, both cut to the min/max range.
        int last = (int) Math.floor(Math.min(maxValue, value + centerX / tickSpace * 0.1f) * 10);
        for (int i = first; i <= last; i++) {
            // Tick i sits i/10 units from zero; its offset from value times 10 ticks per unit
            // times tickSpace gives pixels, e.g. i = 105, value 10, tickSpace 16: 240 + 0.5*160 =
            // 320.
            float x = centerX + (i / 10f - value) * 10 * tickSpace;
            float tickHeight;
            // Every tenth tick is a whole unit and gets half the height plus its integer label,
            // every fifth gets a third, and the rest a fifth.
            if (i % 10 == 0) {
                tickHeight = height / 2f;
                canvas.drawText(String.valueOf(i / 10), x, height / 2f + paint.getTextSize() * 1.2f, paint);
            } else if (i % 5 == 0) {
                tickHeight = height / 3f;
            } else {
                tickHeight = height / 5f;
            }
            canvas.drawLine(x, 0, x, tickHeight, paint);
        }
        // 中间的指针和当前值
        paint.setColor(getResources().getColor(R.color.main_green));
        paint.setStrokeWidth(AppUtil.dp2px(2));
        // Draws the pointer and value label last so they sit on top of the ticks; the text size
        // and alignment set above still apply.
        canvas.drawLine(centerX, 0, centerX, height * 2 / 3f, paint);
        canvas.drawText(String.valueOf(getValue()), centerX, height - paint.getTextSize() / 2, paint);
    }
}
