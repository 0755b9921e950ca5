/*
 * Shows a standard seek bar turned upright. Measurement and size callbacks swap width and height
 * for the superclass, onDraw rotates the canvas, and touches set progress from their vertical
 * position. Inside a scrolling container, dragging starts only after the finger moves, and a
 * release without dragging still sets progress once; otherwise dragging starts on the press.
 */
package com.sysalor.insunny.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.sysalor.common.util.AppUtil;

public class VerticalSeekBar extends AppCompatSeekBar {
    public boolean inScrollingContainer = false;
    public float downY;
    public boolean tracking;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param inScrollingContainer 是否是可滑动控件
     */
    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size callback so the superclass updates its layout for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (inScrollingContainer) {
                    downY = event.getY();
                } else {
                    setPressed(true);
                    invalidate();
                    tracking = true;
                    updateProgressFromTouch(event);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateProgressFromTouch(event);
                } else {
                    // Any vertical movement, however small, starts dragging and stops the parent
                    // from intercepting the rest of the gesture.
                    if (Math.abs(event.getY() - downY) > 0) {
                        setPressed(true);
                        invalidate();
                        tracking = true;
                        updateProgressFromTouch(event);
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    updateProgressFromTouch(event);
                    tracking = false;
                    setPressed(false);
                } else {
                    // tracking is set only for this call, so a tap without dragging jumps progress
                    // to the touch point.
                    tracking = true;
                    updateProgressFromTouch(event);
                    tracking = false;
                }
                invalidate();
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }

    public final void updateProgressFromTouch(MotionEvent event) {
        int top = getHeight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        int chh = top - pt - pb;
        int y = (int) event.getY();

        float scale;
        float p;

        final float trackTouchEventY = 0.0f;
        // A touch below the bottom padding edge clamps to 0 and one above the top padding to 1;
        // otherwise the fraction is measured up from the bottom. Example: height 200 and paddings
        // of 10 give chh 180, so y 100 gives (180-100+10)/180 = 0.5, and max 100 yields progress
        // 50.
        if (y > top - pb) {
            scale = 0.0f;
        } else if (y < pt) {
            scale = 1.0f;
        } else {
            scale = (float) (chh - y + pt) / (float) chh;
        }

        // The range assumes a minimum of 0, and the int cast truncates.
        final float range = getMax() - 0;
        p = scale * range + trackTouchEventY;
        setProgress((int) p);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result, so the superclass sizes a
        // horizontal bar whose length is this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the superclass's track bounds in its horizontal frame.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void onDraw(Canvas c) {
        // The rotation direction and shift depend on layout direction; each shift moves the
        // rotated drawing back inside the view.
        if (AppUtil.INSTANCE.isRtl()) {
            c.rotate(90);
            c.translate(0, -getWidth());
        } else {
            c.rotate(-90);
            c.translate(-getHeight(), 0);
        }

        super.onDraw(c);
    }
}
