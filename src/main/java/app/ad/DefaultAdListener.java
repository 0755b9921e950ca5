package app.ad;

import a0.m;
import a0.s.a.l;
import a0.s.b.o;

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
    public l<? super AdBean, m> adBeanCallback;
    /**
     * 关闭回调
     */
    public a0.s.a.a<m> closeCallback;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdLoaded(@NotNull AdBean adBean) {
        // Only onAdLoaded and onClose reach callbacks; failed, shown and opened do nothing.
        l<? super AdBean, m> lVar = adBeanCallback;
        if (lVar != null) {
            lVar.invoke(adBean);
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
        // With no close callback set, closing has no effect.
        a0.s.a.a<m> aVar = closeCallback;
        if (aVar != null) {
            aVar.invoke();
        }
    }

    /**
     * Replaces any earlier close callback; only one is kept.
     */
    public final void setOnCloseCallback(@NotNull a0.s.a.a<m> function) {
        o.e(function, "function");
        closeCallback = function;
    }
}
