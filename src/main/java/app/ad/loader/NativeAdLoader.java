/*
 * Wraps AdMob native-ad loading in a cold RxJava Observable that builds an AdLoader and starts a
 * request on each subscription. Two listeners share one emitter. The native-ad listener emits one
 * AdResult.Success with the NativeAd and completes. The AdListener completes without emitting on
 * failure, and its onAdLoaded only logs.
 */
package app.ad.loader;

import static app.util2.CommonUtil.describeErrorCode;
import static app.util2.CommonUtil.logInfo;

import android.content.Context;
import android.util.Log;

import com.sysalor.ad.adbase.bean.AdBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.ad.api.AdLoader2;
import app.ad.cache.AdManager;
import app.ad.config.AdResult;

public final class NativeAdLoader implements AdLoader2 {
    // Used instead of the bean's id while AdManager.initialized is set
    public final String adUnitId;

    public NativeAdLoader() {
        adUnitId = "ca-app-pub-3940256099942544/2247696110";
    }

    @Override
    public Observable<AdResult> loadAd(final Context context, final AdBean adBean) {
        logInfo("广告加载", adBean.info());

        Observable<AdResult> observable = Observable.create(new ObservableOnSubscribe<AdResult>() {
            @Override
            public final void subscribe(final ObservableEmitter<AdResult> emitter) {
                // Read per subscription, so a change to AdManager.initialized affects later loads
                // but not one already started.
                String unitId = AdManager.initialized ?
                        adUnitId : adBean.getId();
                // forNativeAd registers the path that delivers the ad; withAdListener registers
                // the failure and lifecycle callbacks on the same loader.
                AdLoader adLoader = new AdLoader.Builder(context, unitId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public final void onNativeAdLoaded(NativeAd it) {
                                // getResponseInfo may return null; the mediation name then falls
                                // back to a null String, which StringBuilder appends as the text
                                // "null" instead of throwing.
                                ResponseInfo responseInfo = it.getResponseInfo();
                                logInfo("广告加载", new StringBuilder
                                        ("adMob 原生广告加载成功 \n ").append(adBean.info()).append(" \n ").
                                        append("广告中介:").append(responseInfo != null
                                                ? responseInfo.getMediationAdapterClassName() : null).
                                        toString());
                                // The NativeAd itself becomes the result payload; the 0 and the
                                // message are passed through unchanged.
                                emitter.onNext(new AdResult.Success(it, adBean, 0,
                                        "广告加载成功"));

                                emitter.onComplete();
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError p0) {
                                super.onAdFailedToLoad(p0);
                                logInfo("广告加载", new StringBuilder
                                        ("adMob 原生广告加载失败 \n ").append(adBean.info()).
                                        toString());
                                // Unlike the other log lines, the decoded error code goes to Log.e
                                // directly instead of through logInfo.
                                Log.e("广告加载", describeErrorCode(p0.getCode()));
                                // Completion alone signals failure, so downstream sees an empty
                                // stream.
                                emitter.onComplete();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // Only logs here; the result is emitted from onNativeAdLoaded.
                                logInfo("广告加载", "adMob 原生广告加载结束");
                            }
                        }).build();

                AdRequest adRequest = new AdRequest.Builder().build();
                // Starts the asynchronous request. subscribe returns at once, and the listeners
                // above drive the emitter later.
                adLoader.loadAd(adRequest);
            }
        });

        return observable;
    }
}
