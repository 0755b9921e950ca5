/*
 * Rejects repeated taps by comparing each call with the last recorded click time and button id,
 * held in shared static fields. A call that counts as a repeat returns true and leaves that state
 * untouched.
 */
package com.sysalor.common.util;

/**
 * 防快速点击事件
 */

public class ClickUtil {
    public static long DIFF           = 1000;
    public static int  lastButtonId   = -1;
    public static long lastClickTime  = 0;

    //是否是快速的双击
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long    time    = System.currentTimeMillis();
        long offset = time - lastClickTime;
        // A repeat needs the same id, an earlier recorded click, and a gap strictly between 0 and
        // diff. With DIFF 1000, taps at t and t+400 give true, and the next gap is still measured
        // from t.
        if (lastButtonId == buttonId && lastClickTime > 0 && offset < diff && offset > 0) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
