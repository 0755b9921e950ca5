/*
 * Static Java entry point that forwards to AnalyticsUtil.INSTANCE.getFromAction.
 */
package com.sysalor.common.util;

public final class AnalyticsUtilKt {

    public static final String getFromAction(int from) {
        return AnalyticsUtil.INSTANCE.getFromAction(from);
    }
}
