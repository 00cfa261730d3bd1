/*
 * Draws three white, bottom-anchored bars, each one fifth of the width, placed at 0, 2/5 and 4/5
 * of the width. onSizeChanged seeds their heights; while running is true, each onDraw moves every
 * bar one step and schedules another frame. The animation therefore continues only while frames
 * keep being drawn.
 */
package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars that rise and fall while the row's channel plays. Each bar keeps its height and
 * direction; a running view steps them on every frame.
 */
public class MusicLoadingView extends View {
    public boolean running;
    public boolean animating;
    public int fps = 30;
    public int width;
    public RectF rect = new RectF();
    public int firstBarHeight;
    public boolean firstBarRising;
    public int secondBarHeight;
    public boolean secondBarRising = true;
    public int thirdBarHeight;
    public boolean thirdBarRising = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MusicLoadingView(Context context) {
        this(context, null);
    }

    public MusicLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Starting at a third, two thirds and the full height staggers the bars so they do not
        // move in step.
        firstBarHeight = h / 3;
        secondBarHeight = h * 2 / 3;
        thirdBarHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // E.g. a width of 100 gives bars 20 wide at x = 0, 40 and 80.
        float barWidth = getWidth() / 5f;
        int[] heights = {firstBarHeight, secondBarHeight, thirdBarHeight};
        for (int i = 0; i < 3; i++) {
            float left = barWidth * (2 * i);
            rect.set(left, h - heights[i], left + barWidth, h);
            canvas.drawRect(rect, paint);
        }
        if (running) {
            firstBarRising = step(0, firstBarRising);
            secondBarRising = step(1, secondBarRising);
            thirdBarRising = step(2, thirdBarRising);
            // Requests the next frame; once running is false, the following draw stops the loop
            // with the bars frozen.
            postInvalidateOnAnimation();
        }
    }

    private boolean step(int bar, boolean rising) {
        int h = Math.max(1, getHeight());
        // E.g. a height of 60 gives a step of 3, so the bars bounce between 12 and 60; the minimum
        // of 1 keeps short views moving.
        int delta = Math.max(1, h / 20);
        int value = bar == 0 ? firstBarHeight : bar == 1 ? secondBarHeight : thirdBarHeight;
        value += rising ? delta : -delta;
        // Clamping to the limit and reversing direction keeps a bar from overshooting either
        // bound.
        if (value >= h) {
            value = h;
            rising = false;
        } else if (value <= h / 5) {
            value = h / 5;
            rising = true;
        }
        if (bar == 0) {
            firstBarHeight = value;
        } else if (bar == 1) {
            secondBarHeight = value;
        } else {
            thirdBarHeight = value;
        }
        return rising;
    }
}
