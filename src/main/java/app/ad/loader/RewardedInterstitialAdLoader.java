/*
 * Wraps AdMob rewarded-interstitial loading in a cold RxJava Observable. On each subscription it
 * resolves a unit id and builds one callback that owns the emitter. It then starts
 * RewardedInterstitialAd.load, or completes at once if there is no context. Success emits one
 * AdResult.Success and completes. Failure logs the SDK message and completes with no item.
 */
package app.ad.loader;

import static app.util2.CommonUtil.logInfo;

import android.content.Context;

import com.sysalor.ad.adbase.bean.AdBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.ad.api.AdLoader2;
import app.ad.cache.AdManager;
import app.ad.config.AdResult;

public final class RewardedInterstitialAdLoader implements AdLoader2 {
    // Used instead of the bean's id while AdManager.initialized is set
    public final String adUnitId;

    public RewardedInterstitialAdLoader() {
        adUnitId = "ca-app-pub-3940256099942544/5354046379";
    }

    @Override
    public Observable<AdResult> loadAd(final Context context, final AdBean adBean) {
        logInfo("广告加载", adBean.info());

        Observable<AdResult> observable = Observable.create(new ObservableOnSubscribe<AdResult>() {
            @Override
            public final void subscribe(final ObservableEmitter<AdResult> it) {
                // Falls back in order: if AdManager.initialized is true, adUnitId is used.
                // Otherwise a non-null bean id is used. A null bean or a null id yields an empty
                // string.
                String unitId = AdManager.initialized ?
                        adUnitId : adBean != null && adBean.getId() != null ? adBean.getId() : "";
                // Built before the context check so the same instance is ready to hand to the SDK;
                // only this callback and the null-context branch touch the emitter.
                RewardedInterstitialAdLoadCallback callback = new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError p0) {
                        super.onAdFailedToLoad(p0);
                        // Logs the SDK's getMessage text rather than a decoded error code, unlike
                        // the other loaders in this package.
                        logInfo("广告加载", new StringBuilder
                                ("adMob 激励插屏广告失败 \n ").append(adBean.info()).append('\n').
                                append(p0.getMessage()).toString());
                        it.onComplete();
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd p0) {
                        super.onAdLoaded(p0);
                        if (adBean == null) return;
                        logInfo("广告加载", new StringBuilder
                                ("adMob 激励插屏加载成功 \n ").append(adBean.info()).append(",\n ").
                                append("广告中介:").append(p0.getResponseInfo()
                                        .getMediationAdapterClassName()).toString());
                        it.onNext(new AdResult.Success(p0, adBean, 0, "激励插屏加载成功"));
                        it.onComplete();
                    }
                };

                // A null context ends the subscription right away as an empty stream, without
                // calling the SDK.
                if (context != null) {
                    AdRequest request = new AdRequest.Builder().build();

                    // From here on, all emitter calls for this subscription come from the
                    // callback.
                    RewardedInterstitialAd.load(context, unitId, request, callback);
                } else {
                    it.onComplete();
                }

            }
        });

        return observable;
    }
}
