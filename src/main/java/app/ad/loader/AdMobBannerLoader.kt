/*
 * Wraps one AdMob adaptive banner request in an RxJava Observable that yields at most one
 * AdResult. loadAd only logs and returns a cold Observable. On each subscription, BannerSubscriber
 * builds a fresh AdView, picks the unit id, sizes the banner to the screen width and starts the
 * request. BannerAdListener turns the SDK callback into either one Success plus completion, or
 * completion alone after destroying the view. It never calls onError, so a failed load reaches
 * subscribers as an empty stream.
 */
package app.ad.loader

import android.content.Context
import app.ad.api.AdLoader2
import app.ad.cache.AdManager
import app.ad.config.AdResult
import app.util2.CommonUtil.describeErrorCode
import app.util2.CommonUtil.logInfo
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 类描述：横幅加载器
 */
class AdMobBannerLoader : AdLoader2 {

    // 默认的加载横幅广告的广告位ID
    private val defaultAdUnitId = "ca-app-pub-3940256099942544/6300978111"
    /**
     * Nothing is created here: each subscription runs BannerSubscriber again, so subscribing twice
     * builds two AdViews and sends two requests.
     */
    override fun loadAd(context: Context?, adBean: AdBean): Observable<AdResult> {
        logInfo("广告加载", adBean.info())
        return Observable.create(
            BannerSubscriber(this, context, adBean)
        )
    }

    class BannerSubscriber(
        private val loader: AdMobBannerLoader,
        private val context: Context?,
        private val adBean: AdBean
    ) :
        ObservableOnSubscribe<AdResult> {
        override fun subscribe(it: ObservableEmitter<AdResult>) {
            // With a null context no view or request is made and the emitter is never completed,
            // so the Observable neither emits nor terminates.
            context?.let { safeContext ->
                val adView = AdView(safeContext)
                // When AdManager.initialized is true, the fixed default id is used and adBean.id
                // is ignored; the bean's id is used only when it is false.
                val adUnitId = if (AdManager.initialized) {
                    loader.defaultAdUnitId
                } else {
                    adBean.id
                }
                adView.adUnitId = adUnitId

                // 创建 AdRequest 对象
                val adRequest = AdRequest.Builder().build()

                // 设置广告尺寸为合适的横幅尺寸
                val adWidthPixels = safeContext.resources.displayMetrics.widthPixels
                // The adaptive size call takes a width in dp, so pixels are divided by density and
                // truncated; for example, 1080 px at density 2.75 gives 392.
                val adWidth = (adWidthPixels / safeContext.resources.displayMetrics.density).toInt()
                adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(safeContext, adWidth)
                // Results reach the subscriber only through this listener: one success item plus
                // completion, or completion alone. The request is sent once the listener is set.
                adView.adListener = BannerAdListener(adView, this, it)
                adView.loadAd(adRequest)
            }
        }


        /**
         * Keeps the AdView so that success can hand that same view to the caller and failure can
         * destroy it, and reads the bean back through subscriber for logging.
         */
        class BannerAdListener(
            val adView: AdView,
            val subscriber: BannerSubscriber,
            val emitter: ObservableEmitter<AdResult>
        ) : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError?) {
                super.onAdFailedToLoad(p0)
                // A null error is logged as code 0.
                logInfo("广告加载", describeErrorCode(p0?.code ?: 0))
                logInfo("广告加载", "adMob 横幅广告加载失败 \n ${subscriber.adBean.info()}")
                // Only the failure path destroys the view; on success the live view travels inside
                // the AdResult.
                adView.destroy()
                emitter.onComplete()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                logInfo(
                    "广告加载",
                    "adMob 横幅广告加载成功 \n ${subscriber.adBean.info()},\n 广告中介:${adView.responseInfo?.mediationAdapterClassName}"
                )
                // The code 0 and the message are fixed here and do not reflect the response.
                emitter.onNext(
                    AdResult.Success(
                        adView,
                        subscriber.adBean,
                        0,
                        "加载成功"
                    )
                )
                emitter.onComplete()
            }
        }
    }

}
