/*
 * Lets the user pick a color by touch from a hue ring around a saturation/value square. onMeasure
 * sizes the ring, thumbs and square from the view size and drops the cached shaders. onDraw
 * rebuilds those shaders and paints everything from the current hue, saturation and valueOffset.
 * onTouchEvent decides on ACTION_DOWN whether the drag moves the ring thumb or the square thumb,
 * updates those fields while moving, and reports each color to the listener. setColor goes the
 * other way, turning an ARGB color into the same fields.
 */
package com.sysalor.insunny.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker
        extends View {
    /**
     * Fills hueColors with full-saturation, full-value colors whose hue falls from 360 at index 0
     * to 0 at index 360, because 361 - 1 - i equals 360 - i. The descending order makes the sweep
     * gradient agree with angleToHue. That method maps a screen angle a (clockwise, y down) to 360
     * minus a in degrees.
     */
    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int i = 0;
        int length = this.hueColors.length;

        while (i < length) {
            float[] hsv = new float[]{(float) this.hueColors.length - 1 - i, 1.0F, 1.0F};
            this.hueColors[i] = Color.HSVToColor(hsv);
            ++i;
        }

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which every paint here is created with.
        this.svPaint = new Paint(1);
        svPaint.setDither(true);
        svPaint.setFilterBitmap(true);
        this.ringPaint = new Paint(1);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setDither(true);
        ringPaint.setFilterBitmap(true);
        this.ringBorderPaint = new Paint(1);
        ringBorderPaint.setColor(Color.WHITE);
        ringBorderPaint.setShadowLayer(3.0F, 0.0F, 0.0F, 1342177280);
        ringBorderPaint.setDither(true);
        ringBorderPaint.setStrokeWidth(6.0F);
        ringBorderPaint.setStyle(Paint.Style.STROKE);
        ringBorderPaint.setFilterBitmap(true);
        this.colorPaint = new Paint(1);
        // Before any setColor or touch, hue, saturation and valueOffset are all 0, so the preview
        // starts as HSV(0, 0, 1), which is white.
        colorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, 1.0F - this.valueOffset}));
        colorPaint.setDither(true);
        colorPaint.setShadowLayer(3.0F, 2.0F, 2.0F, 1342177280);
        colorPaint.setStyle(Paint.Style.FILL);
        colorPaint.setFilterBitmap(true);
        this.svThumbPaint = new Paint(1);
        svThumbPaint.setColor(Color.WHITE);
        svThumbPaint.setShadowLayer(3.0F, 2.0F, 2.0F, 1342177280);
        svThumbPaint.setDither(true);
        svThumbPaint.setStrokeWidth(2.0F);
        svThumbPaint.setStyle(Paint.Style.STROKE);
        svThumbPaint.setFilterBitmap(true);
        this.hueThumbPaint = new Paint(1);
        hueThumbPaint.setColor(Color.WHITE);
        hueThumbPaint.setDither(true);
        hueThumbPaint.setShadowLayer(3.0F, 2.0F, 2.0F, 1342177280);
        hueThumbPaint.setStrokeWidth(3.0F);
        hueThumbPaint.setStyle(Paint.Style.STROKE);
        hueThumbPaint.setFilterBitmap(true);
    }

    /**
     * There are 361 stops, so both ends of the sweep are hue 360 and hue 0, the same red, and the
     * ring closes without a seam.
     */
    public int[] hueColors = new int[361];
    public float width;
    public float height;
    public RectF svRect = new RectF();
    /**
     * Hue in degrees. When set from a touch it lies in (0, 360], because angleToHue never returns
     * 0 for an atan2 angle.
     */
    public float hue = 0.0F;
    /**
     * Fraction from 0 at the left edge of svRect to 1 at the right edge.
     */
    public float saturation = 0.0F;
    /**
     * Fraction from 0 at the top of svRect to 1 at the bottom; the drawn value is 1 - valueOffset,
     * so the top edge is full value.
     */
    public float valueOffset = 0.0F;
    /**
     * Radians as atan2 returns them, in [-π, π], measured from the +x axis, with positive angles
     * turning clockwise on screen.
     */
    public float hueAngle = 0.0F;
    public Paint svPaint;
    public Paint ringPaint;
    public Paint ringBorderPaint;
    public Paint colorPaint;
    public Paint svThumbPaint;
    public Paint hueThumbPaint;
    public float hueThumbRadius;
    public float svThumbRadius;
    public float ringRadius;
    public float ringWidth;
    /**
     * When a drag starts on the ring thumb itself, this holds the finger's offset from the thumb
     * center. Each move subtracts it so the thumb does not jump under the finger. It is zero when
     * the drag starts elsewhere on the ring.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    public boolean draggingHue;
    public boolean draggingSv;
    /**
     * onMeasure clears hueShader and valueShader, and the next draw rebuilds them.
     * saturationShader is recreated on every draw because it depends on hue.
     */
    public Shader valueShader;
    public Shader saturationShader;
    public Shader hueShader;
    public ColorPicker.OnColorChangedListener listener;
    /**
     * Whether or not users can drag from the ring directly to change color.
     */
    public boolean ringTouchEnabled = true;

    /**
     * Inverse of angleToHue. Hues above 180 become negative degrees, are turned into radians,
     * mirrored as 2π - a, reduced mod 2π, and moved into atan2's range. Example: hue 90 gives
     * 3π/2, which is at least π, so the result is -π/2, and angleToHue(-π/2) returns 90. Hue 270
     * gives -90°, then 5π/2 mod 2π = π/2.
     */
    public final float hueToAngle(float hue) {
        float angle = (hue >= 0.0F && (hue <= 180.0F)) ? hue : hue - 360.0F;
        angle = (float) (6.283185307179586 - (float) (angle * 3.141592653589793 / 180.0)) % 6.2831855F;
        return (angle >= 3.141592653589793 && (angle <= 6.283185307179586)) ? angle - 6.2831855F : angle;
    }

    /**
     * Returns the point ringRadius from the view center along angle; truncating to int can leave
     * the thumb up to a pixel off the exact ring.
     */
    public final Point getRingPoint(float angle) {
        float x = this.width * 0.5F + (float) (Math.cos(angle) * this.ringRadius);
        float y = this.height * 0.5F + (float) (Math.sin(angle) * this.ringRadius);
        Point point = new Point();
        point.x = (int)x;
        point.y = (int)y;
        return point;
    }

    /**
     * Converts to degrees, adds 360 to negatives, then subtracts from 360. Example: π/2 gives 360
     * - 90 = 270, and -π/2 gives -90 + 360 = 270, then 90. Angle 0 yields 360 rather than 0.
     */
    public final float angleToHue(float angle) {
        return 360.0F - ((angle >= 0.0F) ? ((float) (angle * 180.0F / 3.141592653589793)) : ((float) (angle * 180.0F / 3.141592653589793) + 360.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.hueShader == null) {
            // Created on the first draw after each onMeasure, which sets width and height.
            this.hueShader = (Shader)(new SweepGradient(this.width * (float)0.5, this.height * (float)0.5, this.hueColors, (float[])null));
        }

        ringPaint.setShader(this.hueShader);
        // ringPaint's stroke width is ringWidth, so stroking this oval paints a band spanning
        // ringRadius ± ringWidth/2 around the center.
        canvas.drawOval(new RectF(this.width * (float)0.5 - this.ringRadius, this.height * (float)0.5 - this.ringRadius, this.width * (float)0.5 + this.ringRadius, this.height * (float)0.5 + this.ringRadius), ringPaint);
        // The white outline sits on the band's outer edge, at ringRadius + ringWidth/2.
        canvas.drawCircle(this.width * (float)0.5, this.height * (float)0.5, this.ringRadius + this.ringWidth * (float)0.5, ringBorderPaint);
        Point ringPoint = this.getRingPoint(this.hueAngle);
        canvas.drawCircle((float)ringPoint.x, (float)ringPoint.y, this.hueThumbRadius, hueThumbPaint);
        RectF rect = this.svRect;
        if (this.valueShader == null) {
            // The vertical gradient for value. Like hueShader, it is built from svRect as it is at
            // the first draw after each measure.
            this.valueShader = (Shader)(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, -1, -16777216, Shader.TileMode.CLAMP));
        }

        int hueColor = Color.HSVToColor(new float[]{this.hue, (float)1.0, (float)1.0});
        // This is a horizontal white-to-pure-hue gradient. Multiplied by the vertical white (-1)
        // to black (-16777216) value gradient, each point of the square gets the color HSVToColor
        // gives for (hue, x fraction, 1 - y fraction).
        this.saturationShader = (Shader)(new LinearGradient(rect.left, rect.top, rect.right, rect.top, -1, hueColor, Shader.TileMode.CLAMP));
        ComposeShader compose = new ComposeShader(this.valueShader, this.saturationShader, PorterDuff.Mode.MULTIPLY);
        svPaint.setShader(compose);
        canvas.drawRect(this.svRect, svPaint);
        float px = this.saturation;
        float py = this.valueOffset;
        RectF svBounds = this.svRect;
        float h = svBounds.height();
        float w = svBounds.width();
        Point svPoint = new Point();
        // The thumb uses the same fractions. With svRect 300..700 and saturation 0.25, x = 300 +
        // 400 × 0.25 = 400.
        px = svBounds.left + w * px;
        svPoint.x = (int)px;
        px = svBounds.top + h * py;
        svPoint.y = (int)px;
        // The thumb is first filled with the current color, then outlined in white on top.
        canvas.drawCircle((float)svPoint.x, (float)svPoint.y, this.svThumbRadius, colorPaint);
        canvas.drawCircle((float)svPoint.x, (float)svPoint.y, this.svThumbRadius, svThumbPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ring and thumbs scale with width alone, while the centers use both width and height,
        // so the drawing lines up only in a roughly square view.
        this.width = (float)MeasureSpec.getSize(widthMeasureSpec);
        this.height = (float)MeasureSpec.getSize(heightMeasureSpec);
        this.hueThumbRadius = (float)0.05 * this.width;
        this.svThumbRadius = (float)0.05 * this.width;
        // Example for a 1000 × 1000 view: thumbs have radius 50 and the ring's center line is 410
        // from the middle, so the band runs from 335 to 485. svRect spans 300..700, and its
        // half-diagonal of about 283 stays inside the band's inner edge.
        this.ringRadius = (float)0.41 * this.width;
        this.ringWidth = (float)0.15 * this.width;
        ringPaint.setStrokeWidth(this.ringWidth);
        this.svRect.set(this.width * (float)0.3, this.height * (float)0.3, this.width * (float)0.7, this.height * (float)0.7);
        // The shaders depend on size, so they are dropped here and rebuilt by the next onDraw.
        this.hueShader = null;
        this.valueShader = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the gesture before deciding. Each path that later returns false releases the
        // claim, so a scrolling parent can take the touch.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Point pos = this.getRingPoint(this.hueAngle);
                float tmp = (float)pos.x;
                float tmp2 = (float)pos.y;
                // The ring thumb is hit-tested with a square box of half-side hueThumbRadius
                // around its center, not a circle.
                if ((x < (tmp - this.hueThumbRadius)) || (x > (tmp + this.hueThumbRadius)) || (y < (tmp2 - this.hueThumbRadius)) || (y > (tmp2 + this.hueThumbRadius))) {
                    if (this.svRect.contains(x, y)) {
                        this.draggingSv = true;
                        RectF bounds = this.svRect;
                        // A down inside the square moves its thumb straight to the finger, and no
                        // offset is kept.
                        this.saturation = (x - bounds.left) / (bounds.right - bounds.left);
                        this.valueOffset = (y - bounds.top) / (bounds.bottom - bounds.top);
                        // Recomputing hue from hueAngle makes the reported color match the ring
                        // thumb's position.
                        this.hue = this.angleToHue(this.hueAngle);
                        // The grabbed thumb grows by 10 while dragged; ACTION_UP or ACTION_CANCEL
                        // shrinks it back by the same amount.
                        this.svThumbRadius += 10.0F;
                    } else {
                        // Only touches on the hue ring start a hue drag
                        float x2 = x - this.width / 2.0F;
                        float y2 = y - this.height / 2.0F;
                        double distance = Math.sqrt(y2 * y2 + x2 * x2);
                        // This declines touches beyond the band's outer edge, which is more than
                        // 485 from the center at width 1000.
                        if (!(distance <= this.ringWidth * 0.5 + (double)this.ringRadius)) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }

                        x2 = x - this.width / 2.0F;
                        y2 = y - this.height / 2.0F;
                        distance = Math.sqrt(y2 * y2 + x2 * x2);
                        // This declines touches inside the band's inner edge (under 335 at width
                        // 1000), and every ring touch when ringTouchEnabled is false.
                        if (!(distance >= this.ringRadius - this.ringWidth * 0.5) || !this.ringTouchEnabled) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }

                        this.hueThumbRadius += 10.0F;
                        // A touch on the band away from the thumb moves the thumb to the finger,
                        // so the offsets are zero.
                        this.dragOffsetX = 0.0F;
                        this.dragOffsetY = 0.0F;
                        this.hueAngle = (float)Math.atan2(y - this.height * 0.5F - this.dragOffsetY, x - this.width * 0.5F - this.dragOffsetX);
                        this.hue = this.angleToHue(this.hueAngle);
                        this.draggingHue = true;
                    }
                } else {
                    this.hueThumbRadius += 10.0F;
                    // Grabbing the thumb keeps the finger's offset from its center, and hue stays
                    // unchanged until the first move.
                    this.dragOffsetX = x - (float)pos.x;
                    this.dragOffsetY = y - (float)pos.y;
                    this.draggingHue = true;
                }

                // Every accepted down refreshes the preview and reports the color, even when
                // nothing changed.
                this.colorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
                OnColorChangedListener downListener = this.listener;
                if (downListener != null) {
                    downListener.onColorChanged(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Hue drags ignore distance from the center, so the finger can leave the ring and
                // still turn the hue.
                if (this.draggingHue) {
                    this.hueAngle = (float)Math.atan2(y - this.height * (float)0.5 - this.dragOffsetY, x - this.width * (float)0.5 - this.dragOffsetX);
                    this.hue = this.angleToHue(this.hueAngle);
                } else {
                    // A move with neither drag flag set, meaning no accepted down, is declined.
                    if (!this.draggingSv) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }

                    // Clamping to svRect keeps saturation and valueOffset within 0..1 when the
                    // finger leaves the square.
                    float clampedX = x;
                    if (x < this.svRect.left) {
                        clampedX = this.svRect.left;
                    }

                    if (clampedX > this.svRect.right) {
                        clampedX = this.svRect.right;
                    }

                    float clampedY = y;
                    if (y < this.svRect.top) {
                        clampedY = this.svRect.top;
                    }

                    if (clampedY > this.svRect.bottom) {
                        clampedY = this.svRect.bottom;
                    }

                    RectF bounds = this.svRect;
                    this.saturation = (clampedX - bounds.left) / (bounds.right - bounds.left);
                    this.valueOffset = (clampedY - bounds.top) / (bounds.bottom - bounds.top);
                }

                this.colorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
                OnColorChangedListener moveListener = this.listener;
                if (moveListener != null) {
                    moveListener.onColorChanged(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // UP shrinks whichever thumb grew and redraws, but, unlike CANCEL, does not call
                // the listener.
                if (this.draggingHue) {
                    this.hueThumbRadius -= 10.0F;
                }

                if (this.draggingSv) {
                    this.svThumbRadius -= 10.0F;
                }

                // Both flags are cleared, so a later MOVE without a new DOWN is declined.
                this.draggingSv = this.draggingHue = false;
                this.colorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.draggingHue) {
                    this.hueThumbRadius -= 10.0F;
                }

                if (this.draggingSv) {
                    this.svThumbRadius -= 10.0F;
                }

                this.draggingSv = this.draggingHue = false;
                // Cancel ends the drag and reports the current color once more.
                OnColorChangedListener cancelListener = this.listener;
                if (cancelListener != null) {
                    cancelListener.onColorChanged(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
                }

                this.invalidate();
        }

        // Any action reaching here, including ones the switch does not list, is reported as
        // handled.
        return true;
    }

    /**
     * Splits an ARGB color into hue, saturation and value, and stores value as valueOffset = 1 -
     * value. It places the ring thumb with hueToAngle, then refreshes the preview, notifies the
     * listener and redraws. Alpha is lost because the color is rebuilt from HSV.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.valueOffset = (float)1.0 - hsv[2];
        this.hueAngle = this.hueToAngle(this.hue);
        this.colorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));

        OnColorChangedListener listener = this.listener;
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
        }

        this.invalidate();
    }

    /**
     * A string that Color.parseColor rejects leaves the picker unchanged and reports nothing.
     * Example: "#FF0000" gives hue 0, saturation 1, valueOffset 0 and hueAngle 0.
     */
    public void setColor(String color) {
        int parsedColor;
        try {
            parsedColor = Color.parseColor(color);
        } catch (Exception e) {
            return;
        }

        int value = parsedColor;
        float[] hsv = new float[3];
        Color.colorToHSV(value, hsv);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.valueOffset = (float)1.0 - hsv[2];
        this.hueAngle = this.hueToAngle(this.hue);
        this.colorPaint.setColor(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));

        OnColorChangedListener listener = this.listener;
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(new float[]{this.hue, this.saturation, (float)1.0 - this.valueOffset}));
        }

        this.invalidate();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops reporting.
     */
    public void setOnColorChangedListener(ColorPicker.OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the color as an opaque ARGB int produced by Color.HSVToColor.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
