// Stand-in for the EnjoySta statistics SDK internals (EnjoySta.java is the app's own; these are not served):
// the SDK's settings: the context, the request channel and the statistics server's base URL, which the
// system property insunny.server points at the local server.
package com.obsavel.enjoystatisticssdk.util;

import android.content.Context;

public final class SdkConfig {
    private static Context context;
    private static int requestChannel;

    private SdkConfig() {
    }

    public static void init(Context ctx, int channel) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        requestChannel = channel;
    }

    public static Context getContext() {
        return context;
    }

    public static int getRequestChannel() {
        return requestChannel;
    }

    public static String getBaseUrl() {
        return System.getProperty("insunny.server", "https://statistics.example/");
    }
}
