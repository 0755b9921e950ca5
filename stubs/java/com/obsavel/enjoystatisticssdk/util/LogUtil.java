// Stand-in for the EnjoySta statistics SDK internals (EnjoySta.java is the app's own; these are not served):
// the SDK's log, written only in debug mode.
package com.obsavel.enjoystatisticssdk.util;

import android.util.Log;

public final class LogUtil {
    private static boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) Log.d("EnjoySta", msg);
    }
}
