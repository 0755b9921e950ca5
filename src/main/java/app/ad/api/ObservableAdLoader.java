/*
 * An AdLoader2 that loads nothing. loadAd ignores the context and the AdBean and returns an
 * Observable that completes at once without emitting any AdResult. Every call reuses the single
 * stateless CompleteSubscriber, so a subscriber only ever sees onComplete.
 */
package app.ad.api;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.ad.config.AdResult;

import com.sysalor.ad.adbase.bean.AdBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ObservableAdLoader implements AdLoader2 {
    @Override
    public Observable<AdResult> loadAd(Context context, AdBean adBean) {
        Observable<AdResult> observable = Observable.create(CompleteSubscriber.INSTANCE);
        return observable;
    }

    public static final class CompleteSubscriber<T> implements ObservableOnSubscribe<AdResult> {

        public static final CompleteSubscriber INSTANCE = new CompleteSubscriber();

        CompleteSubscriber() {}

        /**
         * Completes the emitter immediately. A null emitter is rejected with an exception before
         * anything is signalled.
         */
        @Override
        public final void subscribe(ObservableEmitter<AdResult> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            it.onComplete();

        }
    }
}
