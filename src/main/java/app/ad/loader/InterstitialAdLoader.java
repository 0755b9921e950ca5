/*
 * Wraps AdMob interstitial loading in a cold RxJava Observable. loadAd logs the bean at once, but
 * the request only starts when something subscribes, and it starts again for each subscriber. The
 * SDK callback decides the outcome. Success emits one AdResult.Success holding the loaded
 * InterstitialAd and then completes. Failure only logs and completes, so a subscriber sees an
 * empty stream rather than an error.
 */
package app.ad.loader;

import static app.util2.CommonUtil.describeErrorCode;
import static app.util2.CommonUtil.logInfo;

import android.content.Context;

import com.sysalor.ad.adbase.bean.AdBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.ad.api.AdLoader2;
import app.ad.cache.AdManager;
import app.ad.config.AdResult;

/**
 * Its only state is the fixed unit id, so one instance can serve any number of loads.
 */
public final class InterstitialAdLoader implements AdLoader2 {
    // Used instead of the bean's id while AdManager.initialized is set
    public final String adUnitId;

    public InterstitialAdLoader() {
        // AdManager.initialized is read inside subscribe, not here, so changing the flag after
        // construction still changes which id later loads use.
        adUnitId = "ca-app-pub-3940256099942544/1033173712";
    }

    @Override
    public Observable<AdResult> loadAd(Context context, final AdBean adBean) {
        // Runs when loadAd is called, before any subscription, and throws NullPointerException if
        // adBean is null.
        logInfo("广告加载", adBean.info());

        Observable<AdResult> observable = Observable.create(new ObservableOnSubscribe<AdResult>() {
            @Override
            public final void subscribe(final ObservableEmitter<AdResult> it) {
                if (context != null) {
                    // A fresh default request is built for each subscription, with no extras
                    // added.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Unit id resolution: if AdManager.initialized is true, adUnitId is used;
                    // otherwise the bean's own id is used.
                    InterstitialAd.load(context, AdManager.initialized ?
                            adUnitId : adBean.getId(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError p0) {
                                    super.onAdFailedToLoad(p0);
                                    logInfo("广告加载", new StringBuilder
                                            ("adMob 插屏广告加载失败 \n ").append(adBean.info()).
                                            toString());
                                    logInfo("广告加载", describeErrorCode(p0.getCode()));
                                    // Failure is reported by completing without onNext; the error
                                    // code only reaches the log.
                                    it.onComplete();
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd p0) {
                                    super.onAdLoaded(p0);
                                    logInfo("广告加载", new StringBuilder
                                            ("AdMob 插屏广告加载成功 \n ").append(adBean.info()).append(",\n ").
                                            append("广告中介:").append(p0.getResponseInfo().getMediationAdapterClassName()).
                                            toString());
                                    // Passes the loaded ad, the bean it was requested for, 0 and a
                                    // message. onComplete follows, so a subscriber gets exactly
                                    // one item.
                                    it.onNext(new AdResult.Success(p0, adBean, 0, "加载成功"));
                                    it.onComplete();
                                }
                            });
                }
            }
        });

        return observable;
    }

}
