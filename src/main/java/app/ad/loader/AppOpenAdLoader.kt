/*
 * Wraps one AdMob app open ad load in an RxJava Observable that yields at most one AdResult. Each
 * subscription picks a unit id, builds a load callback and calls AppOpenAd.load. The callback
 * emits Success and completes when the ad loads, or only completes when it fails, so failures are
 * logged but never sent to onError.
 */
package app.ad.loader

import android.content.Context
import app.ad.api.AdLoader2
import app.ad.cache.AdManager
import app.ad.config.AdResult
import app.util2.CommonUtil.logInfo
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 类描述：开屏广告加载器
 */
class AppOpenAdLoader : AdLoader2 {

    // 默认的加载开屏广告的广告位ID
    private val defaultAppOpenAdUnitId = "ca-app-pub-3940256099942544/3419835294"
    override fun loadAd(context: Context?, adBean: AdBean): Observable<AdResult> {
        logInfo("广告加载", adBean.info())
        return Observable.create(
            object : ObservableOnSubscribe<AdResult> {
                override fun subscribe(it: ObservableEmitter<AdResult>) {
                    // adBean is non-null in the signature, so this is its id, replaced by the
                    // default whenever AdManager.initialized is true; unitId is captured by the
                    // callback for logging.
                    var unitId = adBean?.id
                    if (AdManager.initialized) {
                        unitId = defaultAppOpenAdUnitId
                    }
                    val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdLoaded(p0: AppOpenAd) {
                            super.onAdLoaded(p0)
                            logInfo(
                                "广告加载",
                                "adMob 开屏广告加载成功 \n ${adBean.info(unitId)},\n 广告中介:${p0.responseInfo?.mediationAdapterClassName}"
                            )
                            // The loaded AppOpenAd itself is the payload, together with the
                            // originating bean, a fixed 0 and "success".
                            it.onNext(AdResult.Success(p0, adBean, 0, "success"))
                            it.onComplete()
                        }

                        override fun onAdFailedToLoad(p0: LoadAdError) {
                            super.onAdFailedToLoad(p0)
                            logInfo("广告加载", "adMob 开屏广告加载失败 \n ${adBean.info(unitId)} \n${p0.message}")
                            // A failure completes with no item, so downstream sees it only as an
                            // empty stream.
                            it.onComplete()
                        }
                    }

                    // The callback is the only path back to the emitter; context is forwarded
                    // exactly as given to loadAd, including null.
                    AppOpenAd.load(
                        context, unitId, AdRequest.Builder().build(), 1,
                        loadCallback
                    )

                }
            })
    }
}
