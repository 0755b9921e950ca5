/*
 * Process-wide ad switches and state are held in static fields: the event listener, the enabled
 * flag (true by default), the initialized and paused flags, and the application context. Each
 * instance also has its own close callback. Subclasses supply the provider and the cache clearing.
 */
package app.ad.cache;

import android.content.Context;

import app.ad.listener.AdCloseCallback;
import app.ad.listener.AdEventListener;
import app.ads.provider.AdProvider;

import app.util2.CommonUtil;

public abstract class AdManager {
    public static AdEventListener listener;

    public static boolean adEnabled = true;
    public static boolean initialized;
    public static Context appContext;
    public static boolean paused;
    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
        CommonUtil.i("广告配置", enabled ? "打开广告" : "关闭广告");
    }
    public AdCloseCallback closeCallback = null;

    public abstract AdProvider getAdController();

    public abstract void clearCache();

}
