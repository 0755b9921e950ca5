package app.ad.api;

import a0.s.b.Intrinsics;

import android.content.Context;

import app.ad.config.AdResult;

import com.sysalor.ad.adbase.bean.AdBean;

import x.a.Observable;
import x.a.ObservableEmitter;
import x.a.ObservableOnSubscribe;

/**
 * Loader whose observable completes at once without emitting any AdResult, so subscribers see
 * neither success nor failure.
 */
public final class ObservableAdLoader implements AdLoader2 {
    @Override
    public Observable<AdResult> loadAd(Context context, AdBean adBean) {
        Observable<AdResult> observable = Observable.create(CompleteSubscriber.INSTANCE);
        return observable;
    }

    public static final class CompleteSubscriber<T> implements ObservableOnSubscribe<AdResult> {

        /**
         * One shared stateless instance serves every subscription.
         */
        public static final CompleteSubscriber INSTANCE = new CompleteSubscriber();

        CompleteSubscriber() {}

        @Override
        public final void subscribe(ObservableEmitter<AdResult> it) {
            Intrinsics.e(it, "it");
            it.onComplete();

        }
    }
}
