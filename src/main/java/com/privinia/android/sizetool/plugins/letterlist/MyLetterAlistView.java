/*
 * Vertical letter index: onDraw splits the height into 27 equal rows and draws each letter centred
 * in its row, and onTouchEvent maps the finger's y to the same rows. choose is the shared state: a
 * touch sets it, the listener is told, and invalidate redraws that letter highlighted. Lifting or
 * cancelling resets it to -1 and clears the darkened background.
 */
package com.privinia.android.sizetool.plugins.letterlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privinia.android.sizetool.R;

/**
 * 竖排的字母索引条 A–Z 和 #，手指按住时把手指下的字母告诉监听者
 */
public class MyLetterAlistView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private LetterTouchListener listener;
    /**
     * -1 means no letter is pressed, since no row index matches it.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    public MyLetterAlistView(Context context) {
        super(context);
    }

    public MyLetterAlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterAlistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float singleHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            // reset clears all settings on each pass, so antialias and text size are set again for
            // every letter.
            paint.setTextSize(getResources().getDimension(R.dimen.h4));
            // 按住的字母用主题绿色
            paint.setColor(i == choose ? getResources().getColor(R.color.main_green)
                    : getResources().getColor(R.color.color_999));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline is the row centre plus half the text size; with a 540px height each row
            // is 20px, so row 0 draws near y = 10 + size/2.
            float y = singleHeight * i + singleHeight / 2f + paint.getTextSize() / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same row split as onDraw: y = 250 on a 540px view gives 250/540 × 27 = 12.5,
        // truncated to 12, "M". A y less than one row above the top truncates to 0; values further
        // out fall outside 0–26 and are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // 只在手指移到另一个字母上时通知
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
        }
        // Always consumes the event so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    public interface LetterTouchListener {
        void onTouchingLetterChanged(String s);
    }
}
