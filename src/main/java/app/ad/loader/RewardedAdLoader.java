/*
 * Wraps AdMob rewarded-ad loading in a cold RxJava Observable and issues a RewardedAd.load request
 * each time it is subscribed. The load callback alone ends the stream. Success emits one
 * AdResult.Success carrying the RewardedAd and completes. Failure logs the decoded error code and
 * completes with no item.
 */
package app.ad.loader;

import static app.util2.CommonUtil.describeErrorCode;
import static app.util2.CommonUtil.logInfo;

import android.content.Context;

import com.sysalor.ad.adbase.bean.AdBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.ad.api.AdLoader2;
import app.ad.cache.AdManager;
import app.ad.config.AdResult;

public final class RewardedAdLoader implements AdLoader2 {
    // Used instead of the bean's id while AdManager.initialized is set
    public final String adUnitId;

    public RewardedAdLoader() {
        adUnitId = "ca-app-pub-3940256099942544/5224354917";
    }

    @Override
    public Observable<AdResult> loadAd(Context context, final AdBean adBean) {
        // Logged when loadAd is called, even if the returned Observable is never subscribed.
        logInfo("广告加载", adBean.info());

        Observable<AdResult> observable = Observable.create(new ObservableOnSubscribe<AdResult>() {
            @Override
            public final void subscribe(final ObservableEmitter<AdResult> it) {
                // Resolved on each subscription: if AdManager.initialized is true, the fixed
                // adUnitId is chosen; otherwise the bean's id is used.
                String unitId = AdManager.initialized ?
                        adUnitId : adBean.getId();
                AdRequest adRequest = new AdRequest.Builder().build();
                // The callback captures the emitter and the bean, and it is the only route by
                // which this subscription ends.
                RewardedAd.load(context, unitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError p0) {
                        super.onAdFailedToLoad(p0);
                        logInfo("广告加载", new StringBuilder
                                ("adMob 激励视频加载失败 \n ").append(adBean.info()).
                                toString());
                        logInfo("广告加载", "AdMob " + describeErrorCode(p0.getCode()));
                        it.onComplete();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd p0) {
                        super.onAdLoaded(p0);
                        // ResponseInfo is null-checked, so a missing one logs "null" as the
                        // mediation class instead of throwing.
                        ResponseInfo responseInfo = p0.getResponseInfo();
                        logInfo("广告加载", new StringBuilder
                                ("adMob 激励视频加载成功 \n ").append(adBean.info()).append("\n ").
                                append("广告中介:").append(responseInfo != null
                                        ? responseInfo.getMediationAdapterClassName() : null).toString());
                        // Exactly one item, then completion; subscribers take the RewardedAd out
                        // of the AdResult.Success.
                        it.onNext(new AdResult.Success(p0, adBean, 0, "激励广告加载成功"));
                        it.onComplete();
                    }
                });
            }
        });

        return observable;
    }
}
