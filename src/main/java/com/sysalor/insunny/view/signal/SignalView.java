/*
 * Draws a five-bar signal-strength icon in which the first `signal` bars use the active color and
 * the remaining bars use the faded inactive color. `onSizeChanged` computes the five bar
 * rectangles a single time, centred in the view. `onDraw` then only picks a color for each bar and
 * fills its rectangle. `setSignal` stores the new level and asks for a redraw, from the UI thread
 * or from a background thread.
 */
package com.sysalor.insunny.view.signal;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brarazo.gles.util.DimenUtil;

public final class SignalView extends View {
    /**
     * Number of bars to light. Bar k is active when signal >= k, so 0 or less lights none and 5 or
     * more lights all five. Values are not clamped.
     */
    public int signal = 3;
    public final int activeColor = Color.parseColor("#00B5FF");
    /**
     * Same hue as activeColor but with partial alpha, so unlit bars still show faintly.
     */
    public final int inactiveColor = Color.parseColor("#7F00B5FF");
    /**
     * A single paint is shared by all five bars, so its color must be set again before each
     * `drawRect`.
     */
    public final Paint barPaint = new Paint();
    public float centerX;
    public float centerY;
    public float barGap;
    public float barWidth;
    public float bar5Height;
    public float bar4Height;
    public float bar3Height;
    public float bar2Height;
    public float bar1Height;
    public float viewWidth;
    public float viewHeight;
    /**
     * Set once the rectangles are computed. Later size changes do not move the bars.
     */
    public boolean laidOut;
    public final RectF bar1Rect = new RectF();
    public final RectF bar2Rect = new RectF();
    public final RectF bar3Rect = new RectF();
    public final RectF bar4Rect = new RectF();
    public final RectF bar5Rect = new RectF();
    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * `invalidate` must run on the UI thread, so a call from any other thread goes through
     * `postInvalidate`, which schedules the redraw on the UI thread.
     */
    public final void refreshView() {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Each bar is lit or dimmed by comparing `signal` with its own index. For example, signal
        // = 3 gives bars 1 to 3 in activeColor and bars 4 and 5 in inactiveColor.
        if (canvas != null) {
            if (this.signal >= 1) {
                this.barPaint.setColor(this.activeColor);
            } else {
                this.barPaint.setColor(this.inactiveColor);
            }

            canvas.drawRect(this.bar1Rect, this.barPaint);
            if (this.signal >= 2) {
                this.barPaint.setColor(this.activeColor);
            } else {
                this.barPaint.setColor(this.inactiveColor);
            }

            canvas.drawRect(this.bar2Rect, this.barPaint);
            if (this.signal >= 3) {
                this.barPaint.setColor(this.activeColor);
            } else {
                this.barPaint.setColor(this.inactiveColor);
            }

            canvas.drawRect(this.bar3Rect, this.barPaint);
            if (this.signal >= 4) {
                this.barPaint.setColor(this.activeColor);
            } else {
                this.barPaint.setColor(this.inactiveColor);
            }

            canvas.drawRect(this.bar4Rect, this.barPaint);
            if (this.signal >= 5) {
                this.barPaint.setColor(this.activeColor);
            } else {
                this.barPaint.setColor(this.inactiveColor);
            }

            canvas.drawRect(this.bar5Rect, this.barPaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // All bars share one bottom edge and rise to heights 6, 9, 12, 16 and 19 dp. Bar 3 is
        // centred on centerX. Bars 2 and 1 step leftward from it and bars 4 and 5 step rightward.
        if (!this.laidOut) {
            this.barPaint.setStyle(Paint.Style.FILL);
            this.viewWidth = (float) this.getWidth();
            this.viewHeight = (float) this.getHeight();
            this.centerX = this.viewWidth / 2.0F;
            this.centerY = this.viewHeight / 2.0F;
            this.barGap = DimenUtil.dp2px(this.getContext(), 3);
            this.barWidth = DimenUtil.dp2px(this.getContext(), 3);
            this.bar1Height = DimenUtil.dp2px(this.getContext(), 6);
            this.bar2Height = DimenUtil.dp2px(this.getContext(), 9);
            this.bar3Height = DimenUtil.dp2px(this.getContext(), 12);
            this.bar4Height = DimenUtil.dp2px(this.getContext(), 16);
            this.bar5Height = DimenUtil.dp2px(this.getContext(), 19);
            Log.e("signalW", String.valueOf(this.barWidth));
            // The bottom sits half the tallest bar's height below centre, so bar 5 is vertically
            // centred and the others line up on its base.
            float bottomY = this.centerY + this.bar5Height / 2.0F;
            float barLeft = this.centerX - this.barWidth / 2.0F;
            float barTop = bottomY - this.bar3Height;
            float barRight = barLeft + this.barWidth;
            this.bar3Rect.set(barLeft, barTop, barRight, bottomY);
            // On the left side `barLeft` holds each bar's right edge and `barRight` its left edge.
            // For example, with 3-unit widths and gaps, bar 3 spans centerX ± 1.5, bar 2 spans
            // −7.5 to −4.5 and bar 1 spans −13.5 to −10.5.
            barLeft -= this.barGap;
            barRight = barLeft - this.barWidth;
            barTop = bottomY - this.bar2Height;
            this.bar2Rect.set(barRight, barTop, barLeft, bottomY);
            barLeft = barRight - this.barGap;
            barRight = barLeft - this.barWidth;
            barTop = bottomY - this.bar1Height;
            this.bar1Rect.set(barRight, barTop, barLeft, bottomY);
            // The right-hand bars start one gap past bar 3's right edge, giving bar 4 at +4.5 to
            // +7.5 and bar 5 at +10.5 to +13.5. The whole icon is therefore 27 units wide.
            barLeft = this.bar3Rect.right + this.barGap;
            barTop = bottomY - this.bar4Height;
            barRight = barLeft + this.barWidth;
            this.bar4Rect.set(barLeft, barTop, barRight, bottomY);
            barLeft = barRight + this.barGap;
            barTop = bottomY - this.bar5Height;
            barRight = barLeft + this.barWidth;
            this.bar5Rect.set(barLeft, barTop, barRight, bottomY);
            this.laidOut = true;
        }

    }

    public final int getSignal() {
        return this.signal;
    }

    /**
     * The value is stored without a range check. The redraw is safe to request from any thread.
     */
    public final void setSignal(int value) {
        this.signal = value;
        this.refreshView();
    }
}
