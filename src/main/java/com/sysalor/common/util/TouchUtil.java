/*
 * Touch helpers for views: a debounce check that compares each call's time with the previous call,
 * and listeners that let touches on a surrounding layout drive a seek bar. The two isFastClick
 * overloads share one static timestamp, so a call to either affects the other. enlargeSeekBar
 * forwards touches that land vertically near the bar, moving them to the bar's middle row and
 * clamping or adjusting x to its width.
 */
package com.sysalor.common.util;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class TouchUtil {

    /**
     * Time of the latest isFastClick call in milliseconds. It starts at 0, so the first call with
     * the default delay reports a slow click.
     */
    public static long lastClickTime;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 两次以上点击
     *
     * @return 是否为快速点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The timestamp moves on every call, fast or not, so taps arriving every 600 ms stay fast.
        // With a call at 10000 and the last at 9400, the gap of 600 is below 1000, so it returns
        // true and stores 10000.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 两次以上点击
     *
     * @param time 时间(毫秒)
     * @return 是否为快速点击
     */
    public static boolean isFastClick(long time) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < time) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


    @SuppressLint("ClickableViewAccessibility")
    public static void enlargeSeekBar(ViewGroup layout, final View mixerSeekBar) {
        // Replaces any touch listener already on the layout. The hit rect is read on every event,
        // so the mapping follows the bar if it moves or resizes.
        layout.setOnTouchListener((v, event) -> {
            Rect seekRect = new Rect();
            mixerSeekBar.getHitRect(seekRect);

            // Touches more than 50 px above or below the bar are left to the layout by returning
            // false.
            if (event.getY() < (seekRect.top - 50) || event.getY() > (seekRect.bottom + 50)) {
                return false;
            }

            // Each forwarded event is moved to the vertical middle of the hit rect, x is made
            // relative to its left edge, and x is then clamped to 0..width. With left 100 and
            // width 400, a touch at x 50 becomes 0 and one at 600 becomes 400.
            float y = (seekRect.top + (seekRect.height() >> 1));
            float x = event.getX() - seekRect.left;

            if (x < 0) {
                x = 0;
            } else if (x > seekRect.width()) {
                x = seekRect.width();
            }

            MotionEvent touchEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    y,
                    event.getMetaState());
            // The synthetic event is recycled right after dispatch, so it must not be kept past
            // this call.
            boolean handled = mixerSeekBar.onTouchEvent(touchEvent);
            touchEvent.recycle();
            return handled;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void enlargeSeekBar(ViewGroup layout, final SeekBar mixerSeekBar) {
        // Same forwarding as the View overload, typed for SeekBar.
        layout.setOnTouchListener((v, event) -> {
            Rect seekRect = new Rect();
            mixerSeekBar.getHitRect(seekRect);

            if (event.getY() < (seekRect.top - 50) || event.getY() > (seekRect.bottom + 50)) {
                return false;
            }

            float y = (seekRect.top + (seekRect.height() >> 1));
            float x = event.getX() - seekRect.left;

            if (x < 0) {
                x = 0;
            } else if (x > seekRect.width()) {
                x = seekRect.width();
            }

            MotionEvent touchEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    y,
                    event.getMetaState());
            boolean handled = mixerSeekBar.onTouchEvent(touchEvent);
            touchEvent.recycle();
            return handled;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void enlargeSeekBar(ViewGroup layout, final SeekBar mixerSeekBar, final boolean isLongPress) {
        layout.setOnTouchListener((v, event) -> {
            Rect seekRect = new Rect();
            mixerSeekBar.getHitRect(seekRect);

            if (event.getY() < (seekRect.top - 50) || event.getY() > (seekRect.bottom + 50)) {
                return false;
            }

            float y = (seekRect.top + (seekRect.height() >> 1));
            float x = event.getX() - seekRect.left;

            // Unlike the other overloads, only x values less than 2 px outside the bar are pulled
            // to an edge. With width 400, x -1 becomes 0, but x -30 is passed on unchanged.
            if (x < 0 && x > -2) {
                x = 0;
            } else if (x > seekRect.width() & x < (seekRect.width() + 2)) {
                x = seekRect.width();
            }

            MotionEvent touchEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    y,
                    event.getMetaState());
            boolean handled = mixerSeekBar.onTouchEvent(touchEvent);
            touchEvent.recycle();
            return handled;
        });
    }

}
