/*
 * Turns touch, scroll, pinch and long-press callbacks into pan and zoom changes on an
 * ImagePreview, then animates the image back into place when a gesture ends. Scrolling moves the
 * image by the finger's offset from the onDown point, added to the translation captured in
 * onScrollBegin, so onDown and onScrollBegin must run before onScroll. Pinching applies focus
 * movement and scale factor together, buffering changes too small to apply. Both onScaleEnd and
 * onScrollEnd call springBack, which either zooms a shrunken image back to scale 1 or slides an
 * image that leaves a gap at an edge back into line.
 */
package com.brarazo.gles.view.preview.gesture;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.brarazo.gles.gesture.ScaleGestureDetectorApi;
import com.brarazo.gles.gesture.TouchGestureDetector;
import com.brarazo.gles.view.preview.ImagePreview;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class OnTouchGestureListener extends TouchGestureDetector.OnTouchGestureListener {
    /**
     * Last finger position in view coordinates, updated by down, scroll and tap-up events.
     */
    public float touchX;
    public float touchY;

    /**
     * Focus from the previous onScale call; null right after onScaleBegin, so the first scale step
     * of a pinch only records the focus and applies no pan.
     */
    public Float lastFocusX = null;
    public Float lastFocusY = null;

    /**
     * Current pinch focus in view coordinates; springBack's scale animation also zooms about this
     * point, converted with toX and toY on each frame.
     */
    public float focusX;
    public float focusY;

    /**
     * Image translation captured in onScrollBegin; onScroll adds the finger's total offset from
     * the down point to it instead of summing per-event distances.
     */
    public float scrollStartTranslationX;
    public float scrollStartTranslationY;

    public ImagePreview imagePreview;

    public OnTouchGestureListener(ImagePreview imagePreview) {
        this.imagePreview = imagePreview;
    }

    /**
     * Created on first use and reused; its update listener reads animStartTranslationX and
     * animStartTranslationY on every frame, so those fields must be set before each start.
     */
    public ValueAnimator scaleAnimator;
    public float animStartTranslationX;
    public float animStartTranslationY;
    public final void springBack() {
        // A shrunken image is zoomed back to scale 1 about the last focus while its translation
        // shrinks with the animation fraction, reaching zero at the end; the edge alignment below
        // is skipped in that case.
        if(imagePreview.getScale() < 1) {
            if(scaleAnimator == null) {
                scaleAnimator = new ValueAnimator();
                scaleAnimator.setDuration(350);
                scaleAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                scaleAnimator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float scale = (float) animation.getAnimatedValue();
                                float progress = animation.getAnimatedFraction();
                                imagePreview.setScale(scale, imagePreview.toX(focusX), imagePreview.toY(focusY));
                                imagePreview.setTranslation(animStartTranslationX * (1f - progress), animStartTranslationY * (1f - progress));
                            }
                        }
                );
            }
            // Cancelling first stops a running spring, so its last frame cannot overwrite the
            // start values captured next.
            scaleAnimator.cancel();
            animStartTranslationX = imagePreview.getTranslationX();
            animStartTranslationY = imagePreview.getTranslationY();
            scaleAnimator.setFloatValues(imagePreview.getScale(), 1f);
            scaleAnimator.start();
            return;
        }
        // Start and target translations begin equal, so an axis that needs no correction animates
        // from a value to itself and stays put.
        float startTranslationX = imagePreview.getTranslationX();
        float startTranslationY = imagePreview.getTranslationY();
        float translationX = imagePreview.getTranslationX();
        float translationY = imagePreview.getTranslationY();
        RectF bound = imagePreview.getBound();
        float centerWidth = imagePreview.getCenterWidth();
        float centerHeight = imagePreview.getCenterHeight();
        // Content no taller than the view is centred: with a centre height of 1000 and scale 1.5
        // the target is (1000 - 1500) / 2 = -250.
        if (bound.height() <= imagePreview.getHeight()) {
            translationY = (centerHeight - (centerHeight * imagePreview.getScale())) / 2f;
        } else {
            // Content taller than the view: a gap above (top > 0) is closed by moving up by top,
            // and a gap below is closed by moving down by the difference; when both edges already
            // lie outside the view nothing changes.
            if (bound.top > 0 && bound.bottom >= imagePreview.getHeight()) {
                translationY = translationY - bound.top;
            } else if (bound.bottom < imagePreview.getHeight() && bound.top <= 0) {
                float diff = imagePreview.getHeight() - bound.bottom;
                translationY = translationY + diff;
            }
        }
        // Same rule as the vertical axis, applied to the width and the left and right edges.
        if (bound.width() <= imagePreview.getWidth()) {
            translationX = (centerWidth - (centerWidth * imagePreview.getScale())) / 2f;
        } else {
            if (bound.left > 0 && bound.right >= imagePreview.getWidth()) {
                translationX = translationX - bound.left;
            } else if (bound.right < imagePreview.getWidth() && bound.left <= 0) {
                float diff = imagePreview.getWidth() - bound.right;
                translationX = translationX + diff;
            }
        }
        // Only X is the animated value; Y is interpolated by hand from animFromY to animToY with
        // the same fraction, so both axes arrive together after 350 ms.
        if(translateAnimator == null) {
            translateAnimator = new ValueAnimator();
            translateAnimator.setDuration(350);
            translateAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            translateAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float x = (float) animation.getAnimatedValue();
                            float progress = animation.getAnimatedFraction();
                            imagePreview.setTranslation(x, animFromY + (animToY - animFromY) * progress);
                        }
                    }
            );
        }
        translateAnimator.setFloatValues(startTranslationX, translationX);
        // The shared listener reads these fields on each frame, so they are set before start.
        animFromY = startTranslationY;
        animToY = translationY;
        translateAnimator.start();
    }

    public ValueAnimator translateAnimator;
    public float animFromY;
    public float animToY;

    @Override
    public boolean onDown(MotionEvent e) {
        // The down point anchors the whole scroll: onScroll measures from here, not from the
        // previous move event.
        touchX = downX = e.getX();
        touchY = downY = e.getY();
        return true;
    }

    public float downX;
    public float downY;

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // The flag stays set until onSingleTapUp or onUpOrCancel clears it.
        imagePreview.setLongPress(true);
        imagePreview.refresh();
    }

    @Override
    public boolean onScale(ScaleGestureDetectorApi detector) {
        if(detector == null) return false;
        this.focusX = detector.getFocusX();
        this.focusY = detector.getFocusY();
        Float lastFocusX = this.lastFocusX;
        Float lastFocusY = this.lastFocusY;
        // Pans by the focus shift since the last scale event, so the image follows two moving
        // fingers as well as zooming.
        if (lastFocusX != null && lastFocusY != null) {
            float dx = this.focusX - lastFocusX;
            float dy = this.focusY - lastFocusY;
            // small focus movements are accumulated until one of them exceeds one pixel
            if(Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                // The applied pan includes the buffered small shifts: with dx of 0.4, then 0.4,
                // then 1.2, the first two are held as 0.8 and the third applies 2.0.
                imagePreview.setTranslationX(imagePreview.getTranslationX() + dx + pendingDeltaX);
                imagePreview.setTranslationY(imagePreview.getTranslationY() + dy + pendingDeltaY);
                pendingDeltaX = pendingDeltaY = 0;
            } else {
                pendingDeltaX += dx;
                pendingDeltaY += dy;
            }
        }
        // Scale factors within 0.005 of 1 are multiplied into pendingScale instead: factors 1.003
        // and 1.003 leave it near 1.006, and a later 1.01 applies scale * 1.01 * 1.006 at once.
        if(Math.abs(1 - detector.getScaleFactor()) > 0.005f) {
            imagePreview.setScale(
                    imagePreview.getScale() * detector.getScaleFactor() * pendingScale,
                    imagePreview.toX(focusX),
                    imagePreview.toY(focusY));
            pendingScale = 1;
        } else {
            pendingScale *= detector.getScaleFactor();
        }
        // Stored after use, so the next call measures focus movement from this event.
        this.lastFocusX = focusX;
        this.lastFocusY = focusY;
        imagePreview.refresh();
        return true;
    }

    /**
     * Buffered focus shifts and scale factor too small to apply yet; onScaleBegin resets them to 0
     * and 1 so nothing carries over from an earlier pinch.
     */
    public float pendingDeltaX;
    public float pendingDeltaY;
    public float pendingScale = 1;

    @Override
    public boolean onScaleBegin(ScaleGestureDetectorApi detector) {
        if(detector == null) return false;
        lastFocusX = null;
        lastFocusY = null;
        pendingDeltaX = pendingDeltaY = 0;
        pendingScale = 1;
        // A pinch ends the scrolling state.
        imagePreview.setScrolling(false);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetectorApi detector) {
        springBack();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(e2 == null) return false;
        touchX = e2.getX();
        touchY = e2.getY();
        imagePreview.setTranslation(
                scrollStartTranslationX + touchX - downX,
                scrollStartTranslationY + touchY - downY);
        imagePreview.refresh();
        return true;
    }

    @Override
    public void onScrollBegin(MotionEvent e) {
        if(e == null) return;
        touchX = e.getX();
        touchY = e.getY();
        imagePreview.setScrolling(true);
        // Running spring animations are stopped so they do not fight the finger, and the
        // translation they left behind becomes the scroll start.
        if(scaleAnimator != null) scaleAnimator.cancel();
        if(translateAnimator != null) translateAnimator.cancel();
        scrollStartTranslationX = imagePreview.getTranslationX();
        scrollStartTranslationY = imagePreview.getTranslationY();
    }

    @Override
    public void onScrollEnd(MotionEvent e) {
        if(e == null) return;
        touchX = e.getX();
        touchY = e.getY();
        imagePreview.setScrolling(false);
        // After the finger lifts, the image is brought back within bounds or to scale 1.
        springBack();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        imagePreview.onSingleTapConfirmed();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(e == null) return false;
        touchX = e.getX();
        touchY = e.getY();
        // A tap ends any scroll and long-press state.
        imagePreview.setScrolling(false);
        imagePreview.setLongPress(false);
        imagePreview.refresh();
        return true;
    }

    @Override
    public void onUpOrCancel(MotionEvent e) {
        super.onUpOrCancel(e);
        // Long-press state is cleared whenever the gesture ends, whether by lift or cancel.
        imagePreview.setLongPress(false);
        imagePreview.refresh();
    }
}
