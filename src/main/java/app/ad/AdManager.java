package app.ad;

import app.ad.config.AdConfigManager;
import app.ad.listener.AdEventListener;
import app.ads.provider.AdProvider;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 广告管理
 */
public class AdManager extends app.ad.cache.AdManager {

    public static volatile AdManager instance;

    /**
     * 获取广告配置
     */
    public AdConfigManager getConfig() {
        return AdConfigManager.Companion.getInstance();
    }

    /**
     * 加载controller
     */
    @Override
    @NotNull
    public AdProvider getAdController() {
        // Creates AdController once, re-checking under the lock on its Companion.
        AdController.Companion companion = AdController.Companion;
        AdController controller = AdController.instance;
        if (controller == null) {
            synchronized (companion) {
                controller = AdController.instance;
                if (controller == null) {
                    controller = new AdController();
                    AdController.instance = controller;
                }
            }
        }
        return controller;
    }

    @Override
    public void clearCache() {
        // Only fires the close callback, if one is set. The ad caches live in AdController.
        if (closeCallback != null) {
            closeCallback.onDismiss();
        }
    }

    /**
     * Keeps the application context for the loaders and starts the ad SDK.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        getAdController().init();
    }

    /**
     * The listener told about every ad shown through AdController.
     */
    public static void setAdListener(AdEventListener adListener) {
        listener = adListener;
    }

    /**
     * 单例
     */
    public static AdManager getInstance() {
        // A new AdManager is created only if instance is still null once inside the lock.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }
}
