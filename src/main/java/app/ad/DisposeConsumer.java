/*
 * Used as the doOnSubscribe action in AdController.loadAds to fire AdManager's close callback
 * whenever a load is subscribed.
 */
package app.ad;

import io.reactivex.functions.Consumer;

public final class DisposeConsumer<T> implements Consumer<io.reactivex.disposables.Disposable> {

    public static final DisposeConsumer<Object> INSTANCE = new
        DisposeConsumer<Object>();

    public final void accept(io.reactivex.disposables.Disposable disposable) {
        AdManager.getInstance().clearCache();
    }
}
