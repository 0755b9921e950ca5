/*
 * Adapts the ad event interface to two optional callbacks: load events go to adBeanCallback and
 * close events to closeCallback, while failure, shown and opened events are ignored.
 */
package app.ad;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ad.listener.AdEventListener;

import com.sysalor.ad.adbase.bean.AdBean;

import org.jetbrains.annotations.NotNull;

/**
 * 通用的广告监听类
 */
public class DefaultAdListener implements AdEventListener {
    /**
     * 广告加载完成之后的回调
     */
    public Function1<? super AdBean, Unit> adBeanCallback;
    /**
     * 关闭回调
     */
    public Function0<Unit> closeCallback;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdLoaded(@NotNull AdBean adBean) {
        // A null callback means load events are silently dropped.
        Function1<? super AdBean, Unit> callback = adBeanCallback;
        if (callback != null) {
            callback.invoke(adBean);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdFailed() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdShown() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdOpened() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClose() {
        // With no close callback set, closing does nothing.
        Function0<Unit> callback = closeCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Throws when given null, so a set close callback is never cleared back to null here.
     */
    public final void setOnCloseCallback(@NotNull Function0<Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        closeCallback = function;
    }
}
