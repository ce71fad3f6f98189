/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget). Not the real library: a small replacement
 * written for this app. A horizontal bar from isb_min to isb_max (default 0..100) with
 * isb_ticks_count tick marks; with ticks the thumb snaps to the nearest tick, by touch and by
 * setProgress. Moving it reports SeekParams (the tick index) to the OnSeekChangeListener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talretix.ankao.R;

/**
 * Only isb_min, isb_max, isb_ticks_count and isb_progress are read here. The library's other isb_
 * attributes, such as those for the indicator and the tick texts, have no effect in this stub.
 */
public class IndicatorSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float min;
    private final float max;
    private final int ticksCount;
    private final float thumbRadius;
    private float progress;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, 0f);
        max = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, 100f);
        ticksCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, 0);
        progress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, min);
        a.recycle();
        thumbRadius = dp(9);
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(dp(2));
        TypedValue value = new TypedValue();
        progressPaint.setColor(context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : 0xFF2196F3);
        progressPaint.setStrokeWidth(dp(2));
        progress = snap(progress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = snap(progress);
        invalidate();
    }

    /** Clamps to min..max and, with ticks, moves to the nearest tick's value. */
    private float snap(float value) {
        value = Math.max(min, Math.min(max, value));
        if (ticksCount > 1) {
            value = min + tickIndex(value) * (max - min) / (ticksCount - 1);
        }
        return value;
    }

    private int tickIndex(float value) {
        if (ticksCount < 2 || max <= min) {
            return 0;
        }
        return Math.round((value - min) / (max - min) * (ticksCount - 1));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        return max <= min ? left() : left() + (value - min) / (max - min) * (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom() + (int) dp(8);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = xOf(progress);
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        canvas.drawLine(left(), cy, thumbX, cy, progressPaint);
        for (int i = 0; i < ticksCount; i++) {
            float x = ticksCount == 1 ? left() : left() + i * (right() - left()) / (ticksCount - 1);
            canvas.drawCircle(x, cy, dp(3), x <= thumbX ? progressPaint : trackPaint);
        }
        canvas.drawCircle(thumbX, cy, thumbRadius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float width = right() - left();
        float value = width <= 0 ? min : min + (x - left()) / width * (max - min);
        float snapped = snap(value);
        if (snapped == progress) {
            return;
        }
        progress = snapped;
        invalidate();
        if (listener != null) {
            // Only thumbPosition is filled in. The library's SeekParams also carries the progress
            // value, fromUser and the tick text, which callers would get as default values from
            // this stub.
            SeekParams params = new SeekParams();
            params.thumbPosition = tickIndex(progress);
            listener.onSeeking(params);
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
