/*
 * Serves as AdController.preloadAd's success handler for already-cached ads and discards each
 * value.
 */
package app.ad;

import app.ad.config.AdResult;

import io.reactivex.functions.Consumer;

/**
 * 广告加载完成的成功结果消费者
 */
public final class LoadedAdConsumer<T> implements Consumer<AdResult.Success> {

    public static final LoadedAdConsumer INSTANCE = new LoadedAdConsumer<Object>();

    @Override
    public final void accept(AdResult.Success success) {

    }
}
