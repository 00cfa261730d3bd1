/*
 * Draws a horizontal seek bar with a rounded track, a buffered segment, a progress segment and a
 * circular thumb, or, when ticks are enabled, a row of dots with optional numeric labels. Progress
 * is a float clamped to the min and max and snapped to the step, and every progress change,
 * whether from a setter or from touch, goes through setProgressInternal, which redraws and reports
 * to the listener. Touch drags map the x position across the padded track width. Focus and drag
 * state drive an animated thumb scale that both drawing paths read. Measured height grows with the
 * enlarged thumb and with the tick row and labels.
 */
package com.github.tvbox.osc.ui.tv.CustomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.a_2;

import com.github.tvbox.osc.R;

import app.ui.widget.SeekBarCallback;

public class SmoothSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bufferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * One instance is reused for every change report, so its fields are overwritten on each call
     * to setProgressInternal.
     */
    private final a_2 changeEvent = new a_2();

    private int thumbColor = Color.WHITE;
    private int thumbFocusBgColor = 0x66FFFFFF;
    private SeekBarCallback listener;

    private float minValue = 0;
    private float maxValue = 100;
    private float progress = 0;
    private float secondaryProgress = 0;
    /**
     * Zero means no snapping; snapToStep returns values unchanged until a positive step is set.
     */
    private float step = 0;
    private float trackHeight;
    /**
     * Holds the thumb radius, not its diameter; setters and the constructor halve the size they
     * are given.
     */
    private float thumbSize;
    private float focusScale = 1.35f;
    /**
     * Animated multiplier on thumbSize: 1 at rest and focusScale when enlarged or dragging.
     */
    private float thumbScale = 1f;

    /**
     * While true, setThumbEnlarged records the request but does not animate, so the thumb stays
     * large for the whole drag.
     */
    private boolean dragging;
    private boolean thumbEnlarged;
    private boolean thumbBackgroundVisible;
    private boolean showTicks;

    /**
     * Set from screen density when ticks are turned on; onMeasure and drawTicks use it as their dp
     * scale.
     */
    public float tickScale;
    private boolean showTickLabels = true;

    private int progressColor = 0xFF4CAF50; // 播放进度绿色
    private int trackColor = 0xCCFFFFFF;    // 剩余时间白色底轨
    private int bufferColor = 0xB3FFFFFF;

    private ValueAnimator animator;

    public SmoothSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = 4f * density;
        thumbSize = 8f * density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmoothSeekBar);
            // minValue is not read here and stays 0, so the clamp below uses 0 and the attribute
            // max.
            maxValue = ta.getFloat(1, maxValue);
            progress = ta.getFloat(2, progress);
            progress = Math.max(minValue, Math.min(maxValue, progress));
            trackHeight = ta.getDimension(10, trackHeight);
            // The attribute gives a diameter, stored as a radius of at least 1px; a 24px attribute
            // gives a 12px radius, and the default 8dp radius matches a 16dp diameter.
            thumbSize = Math.max(1f, ta.getDimension(8, thumbSize * 2f) / 2f);
            focusScale = ta.getFloat(7, focusScale);
            progressColor = ta.getColor(3, progressColor);
            trackColor = ta.getColor(9, trackColor);
            bufferColor = ta.getColor(0, bufferColor);
            thumbColor = ta.getColor(5, thumbColor);
            thumbFocusBgColor = ta.getColor(6, thumbFocusBgColor);
            showTicks = ta.getBoolean(4, false);
            ta.recycle();
        }
        trackPaint.setStyle(Paint.Style.FILL);
        bufferPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(0x66FFFFFF);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xB3FFFFFF);
        progressPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbFocusPaint.setStyle(Paint.Style.FILL);
        updatePaintColors();
        setFocusable(true);
        setClickable(true);
    }

    /**
     * Height depends on the tick row and labels, so a change needs a new layout as well as a
     * redraw.
     */
    public void setShowTicks(boolean showTicks) {
        if (this.showTicks == showTicks) return;
        this.showTicks = showTicks;
        if (showTicks) {
            float density = getResources().getDisplayMetrics().density;
            this.tickScale = density > 0f ? density : 1f;
        }
        requestLayout();
        invalidate();
    }

    public void setShowTickLabels(boolean showTickLabels) {
        if (this.showTickLabels == showTickLabels) return;
        this.showTickLabels = showTickLabels;
        requestLayout();
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        updatePaintColors();
        invalidate();
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        updatePaintColors();
        invalidate();
    }

    public void setBufferColor(int bufferColor) {
        this.bufferColor = bufferColor;
        updatePaintColors();
        invalidate();
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        updatePaintColors();
        invalidate();
    }

    public void setThumbFocusBgColor(int thumbFocusBgColor) {
        // Updates the paint directly; updatePaintColors would give the same result.
        this.thumbFocusBgColor = thumbFocusBgColor;
        thumbFocusPaint.setColor(thumbFocusBgColor);
        invalidate();
    }

    /**
     * Only the progress color is chosen by the caller; track and buffer fall back to fixed colors.
     */
    public void setPlaybackColors(int progressColor) {
        setProgressColor(progressColor);
        setTrackColor(0xCCFFFFFF);
        setBufferColor(0xFF9E9E9E);
    }

    public void setFocusScale(float focusScale) {
        // Values below 1 are raised to 1, so focus never shrinks the thumb below its resting size.
        this.focusScale = Math.max(1f, focusScale);
        requestLayout();
        invalidate();
    }

    public void setOnSeekChangeListener(SeekBarCallback listener) {
        this.listener = listener;
    }

    /**
     * Keeps min at or below max by moving max up, then re-clamps progress, which notifies the
     * listener with fromUser false. Setting a min also forces a step of 1, so progress snaps to
     * whole units counted from min.
     */
    public void setMin(long min) {
        this.minValue = min;
        if (this.maxValue < min) this.maxValue = min;
        this.step = 1;
        setProgressInternal(progress, false);
    }

    public void setMax(long max) {
        this.maxValue = max;
        // Mirrors setMin: a max below min pulls min down to it.
        if (this.maxValue < minValue) this.minValue = max;
        setProgressInternal(progress, false);
    }

    public void setProgress(long progress) {
        setProgressInternal(progress, false);
    }

    public void setSecondaryProgress(long secondaryProgress) {
        this.secondaryProgress = snapToStep(Math.max(minValue, Math.min(maxValue, secondaryProgress)));
        // Secondary progress is never left behind the main progress; with progress 40 and a buffer
        // of 30, 40 is stored.
        if (this.secondaryProgress < this.progress) this.secondaryProgress = this.progress;
        invalidate();
    }

    public void setStep(float step) {
        // Non-positive steps are ignored and the current step is kept.
        if (step <= 0) return;
        this.step = step;
        setProgressInternal(progress, false);
    }

    @Deprecated
    public void setThumbHighlight(boolean highlight) {
        setThumbEnlarged(highlight);
    }

    public void setThumbEnlarged(boolean enlarged) {
        this.thumbEnlarged = enlarged;
        // During a drag only the flag changes; the release in onTouchEvent applies it.
        if (!dragging) animateThumbTo(enlarged ? focusScale : 1f);
        invalidate();
    }

    public void setThumbBackgroundVisible(boolean visible) {
        this.thumbBackgroundVisible = visible;
        invalidate();
    }

    public void setTrackHeight(float trackHeightPx) {
        this.trackHeight = Math.max(1f, trackHeightPx);
        requestLayout();
        invalidate();
    }

    public void setThumbSize(float thumbSizePx) {
        this.thumbSize = Math.max(1f, thumbSizePx / 2f);
        requestLayout();
        invalidate();
    }

    public int getMax() {
        return Math.round(maxValue);
    }

    public int getMin() {
        return Math.round(minValue);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public int getSecondaryProgress() {
        return Math.round(secondaryProgress);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus shows or hides the halo circle behind the thumb.
        setThumbBackgroundVisible(gainFocus);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // With ticks the stored tickScale is used, falling back to density and then to 1.
        float scale = showTicks ? (tickScale > 0f ? tickScale : density > 0f ? density : 1f) : density;
        float extra = 0f;
        if (showTicks && showTickLabels) extra += 12f * scale + 18f * scale;
        if (showTicks && !showTickLabels) extra += 6f * scale;
        // Height leaves room for the full halo of the enlarged thumb. Example at density 2 with no
        // ticks: radius 16px times 1.35 times 1.45 times 2 is 62.64, plus 16 gives 78.64, rounded
        // up to 79px.
        int contentHeight = (int) Math.ceil(thumbSize * focusScale * 1.45f * 2f + extra + 8f * scale);
        int desiredHeight = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tick mode replaces the continuous track entirely, so the buffered segment is not drawn
        // there.
        if (showTicks) {
            drawTicks(canvas);
            return;
        }
        float height = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float rectHeight = trackHeight / 2f;
        rect.set(left, height - rectHeight, right, height + rectHeight);
        canvas.drawRoundRect(rect, rectHeight, rectHeight, trackPaint);

        // The buffer bar spans at least up to the progress. Example: min 0, max 200, value 50,
        // padding 10, track width 400 gives 10 plus 0.25 times 400, which is 110.
        float secondaryFraction = Math.max(0f, Math.min(1f, (Math.max(progress, secondaryProgress) - minValue) / getRange()));
        float secondaryRight = getPaddingLeft() + secondaryFraction * getTrackWidth();
        // Keeps the right edge from falling left of the track start, so the rect never inverts.
        rect.right = Math.max(rect.left, secondaryRight);
        canvas.drawRoundRect(rect, rectHeight, rectHeight, bufferPaint);

        float progressFraction = Math.max(0f, Math.min(1f, (progress - minValue) / getRange()));
        float progressRight = getPaddingLeft() + progressFraction * getTrackWidth();
        rect.right = Math.max(rect.left, progressRight);
        canvas.drawRoundRect(rect, rectHeight, rectHeight, progressPaint);

        float currentThumbSize = thumbSize * thumbScale;
        // The halo is drawn first so the thumb sits on top of it; a transparent halo color skips
        // the call.
        if (thumbBackgroundVisible && thumbFocusBgColor != Color.TRANSPARENT) {
            thumbFocusPaint.setColor(thumbFocusBgColor);
            canvas.drawCircle(progressRight, height, currentThumbSize * 1.45f, thumbFocusPaint);
        }
        canvas.drawCircle(progressRight, height, currentThumbSize, thumbPaint);
    }

    private void drawTicks(Canvas canvas) {
        float density = tickScale > 0f ? tickScale : getResources().getDisplayMetrics().density;
        if (density <= 0f) density = 1f;
        int durationSeconds = Math.max(1, Math.round(maxValue - minValue));
        // Longer ranges, over 8 units, get slightly smaller labels; without labels the size is 0
        // and is raised to 1 for the paint.
        float labelTextSize = showTickLabels ? (durationSeconds > 8 ? 13.5f * density : 14.5f * density) : 0f;
        labelPaint.setTextSize(Math.max(1f, labelTextSize));
        float left = getPaddingLeft();
        float width = getTrackWidth();
        float tickStep = step > 1f ? step : 1f;
        int tickCount = Math.max(1, Math.round((maxValue - minValue) / tickStep));
        // Progress is rounded to the nearest tick and clamped to 0..tickCount. Example: min 0, max
        // 10, no step gives 10 ticks, and a progress of 3.6 lands on index 4.
        int currentIndex = Math.round((progress - minValue) / tickStep);
        currentIndex = Math.max(0, Math.min(tickCount, currentIndex));
        float thumbRadius = thumbSize * focusScale;
        float currentThumbRadius = thumbSize * thumbScale;
        // The row sits one enlarged thumb radius, or the track height if larger, plus 4dp below
        // the top padding, so the enlarged thumb is not clipped.
        float centerY = getPaddingTop() + Math.max(trackHeight, thumbRadius) + density * 4f;
        float lineHeight = Math.max(1f, trackHeight / 2f);
        float labelBaseline = centerY + thumbRadius + (showTickLabels ? labelTextSize + density * 1.5f : 0f);

        rect.set(left, centerY - lineHeight, left + width, centerY + lineHeight);
        canvas.drawRoundRect(rect, lineHeight, lineHeight, trackPaint);
        float progressRight = left + (tickCount == 0 ? 0f : (float) currentIndex / tickCount * width);
        rect.right = Math.max(rect.left, progressRight);
        canvas.drawRoundRect(rect, lineHeight, lineHeight, progressPaint);

        float tickRadius = Math.max(density * 2f, trackHeight * 0.65f);
        // Thins labels on long rows: 20 ticks give round(2.5) = 3, 10 ticks give 2, and up to 8
        // ticks label every dot. A step above 1 forces at least every fifth.
        int labelInterval = tickCount > 12 ? Math.max(2, Math.round(tickCount / 8f)) : tickCount > 8 ? 2 : 1;
        if (tickStep > 1f) labelInterval = Math.max(labelInterval, 5);

        for (int i = 0; i <= tickCount; i++) {
            float x = left + (tickCount == 0 ? 0f : (float) i / tickCount * width);
            int value = Math.round(minValue + i * tickStep);
            // Ticks before the current index take the progress color, the current index draws the
            // thumb with its optional halo, and later ticks take the track color.
            if (i < currentIndex) {
                tickPaint.setColor(progressColor);
                canvas.drawCircle(x, centerY, tickRadius, tickPaint);
            } else if (i == currentIndex) {
                if (thumbBackgroundVisible && thumbFocusBgColor != Color.TRANSPARENT) {
                    thumbFocusPaint.setColor(thumbFocusBgColor);
                    canvas.drawCircle(x, centerY, currentThumbRadius * 1.45f, thumbFocusPaint);
                }
                thumbPaint.setColor(thumbColor);
                canvas.drawCircle(x, centerY, currentThumbRadius, thumbPaint);
            } else {
                tickPaint.setColor(trackColor);
                canvas.drawCircle(x, centerY, tickRadius, tickPaint);
            }
            // Besides every interval, the last tick and any tick whose value is 0 are always
            // labelled.
            if (showTickLabels && (i % labelInterval == 0 || i == tickCount || value == 0)) {
                canvas.drawText(String.valueOf(value), x, labelBaseline, labelPaint);
            }
        }
        // Leaves thumbPaint set to thumbColor after the loop.
        thumbPaint.setColor(thumbColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scrolling lists from taking over the gesture while
                // dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                animateThumbTo(focusScale);
                if (listener != null) listener.onDismiss();
                updateProgressFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release the thumb returns to whatever setThumbEnlarged last requested, not
                // always to rest size.
                animateThumbTo(thumbEnlarged ? focusScale : 1f);
                if (listener != null) listener.onSeekBarBound(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops further update callbacks from invalidating a view that is no longer attached.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private void animateThumbTo(float target) {
        // Cancelling first prevents two animators from writing thumbScale at once. Starting from
        // the current thumbScale lets an interrupted animation continue without a jump.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(thumbScale, target);
        animator.setDuration(140);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            thumbScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void updatePaintColors() {
        trackPaint.setColor(trackColor);
        bufferPaint.setColor(bufferColor);
        progressPaint.setColor(progressColor);
        thumbPaint.setColor(thumbColor);
        thumbFocusPaint.setColor(thumbFocusBgColor);
    }

    private void updateProgressFromTouch(float x) {
        float left = getPaddingLeft();
        float width = getTrackWidth();
        // A zero-width track maps any touch to the minimum. Example: padding 10, width 400, x 210
        // gives a fraction of 0.5, which is the midpoint of the range.
        float fraction = width <= 0 ? 0f : (x - left) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        setProgressInternal(minValue + getRange() * fraction, true);
    }

    private void setProgressInternal(float value, boolean fromUser) {
        // Clamps before snapping; snapToStep clamps again because rounding to a step can land past
        // max.
        progress = snapToStep(Math.max(minValue, Math.min(maxValue, value)));
        invalidate();
        if (listener != null) {
            // Fills the shared event with this view, the rounded progress and the fromUser flag
            // before each report.
            changeEvent.c = this;
            changeEvent.a = Math.round(progress);
            changeEvent.b = fromUser;
            listener.onSeekBarChanged(changeEvent);
        }
    }

    private float snapToStep(float value) {
        if (step <= 0) return value;
        // Counts whole steps from min. Example: min 0, step 5, value 12 gives 2.4 steps, rounded
        // to 2, so the result is 10.
        float steps = Math.round((value - minValue) / step);
        return Math.max(minValue, Math.min(maxValue, minValue + steps * step));
    }

    private float getTrackWidth() {
        // Never negative, so fraction math stays within the view even when padding exceeds the
        // width.
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float getRange() {
        float range = maxValue - minValue;
        // An empty range returns 1 so that fraction divisions never divide by zero.
        return range == 0f ? 1f : range;
    }
}
