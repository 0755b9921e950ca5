/*
 * Adapts Google Mobile Ads objects to the app's AdProvider interface. Loading turns each AdBean
 * into a loader chosen by its type string and merges them so the first result wins. The caller
 * then passes the loaded object, typed Any, back into the show, inflate or destroy methods, which
 * act only when its runtime type matches and otherwise do nothing. Before each full-screen show, a
 * nested callback is attached that holds the app listener and forwards SDK events to it.
 */
package ads.admob

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ad.api.AdLoader2
import app.ad.api.ObservableAdLoader
import app.ad.cache.AdManager
import app.ad.config.AdResult
import app.ad.listener.AdEventListener
import app.ad.listener.AdProvider
import app.ad.listener.RewardListener
import app.ad.loader.AdMobBannerLoader
import app.ad.loader.AppOpenAdLoader
import app.ad.loader.InterstitialAdLoader
import app.ad.loader.NativeAdLoader
import app.ad.loader.RewardedAdLoader
import app.ad.loader.RewardedInterstitialAdLoader
import com.sysalor.ad.R
import com.sysalor.ad.adbase.NativeAdContentView
import com.sysalor.ad.adbase.bean.AdBean
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import io.reactivex.Observable
import app.util2.CommonUtil.logInfo

class AdMobProvider : AdProvider {

    companion object {
        /**
         * Exposed to Java as a static field; nullable because nothing here creates or assigns the
         * instance.
         */
        @JvmField
        var instance: AdMobProvider? = null
    }

    override fun loadAds(context: Context?, sources: List<AdBean>?): Observable<AdResult> {
        val list = sources?.run {
            // Builds one loader per source, in source order; the adType match is exact and
            // case-sensitive, so "rewardedInterstitial" and "rewardedvideo" must be spelled
            // exactly as written.
            map { adItem ->
                val adLoader: AdLoader2 =
                    when (adItem.adType) {
                        "banner" -> AdMobBannerLoader()
                        "native" -> NativeAdLoader()
                        "splash" -> AppOpenAdLoader()
                        "interstitial" -> InterstitialAdLoader()
                        "rewardedvideo" -> RewardedAdLoader()
                        "rewardedInterstitial" -> RewardedInterstitialAdLoader()
                        else -> {
                            // An unmatched type is logged with its advertiser and gets an
                            // ObservableAdLoader, so the list still holds one entry per source.
                            logInfo(
                                "广告加载",
                                "AdMob ， 未添加该广告商${adItem.advertiser}"
                            )
                            ObservableAdLoader()
                        }
                    }

                adLoader.loadAd(context, adItem)
            }
        }

        // Loaders run one after another; only the first emitted result is passed on.
        return Observable.concat(list.orEmpty())
            .firstOrError()
            .toObservable()
    }

    override fun showInterstitial(activity: Activity, adObj: Any?, listener: AdEventListener?) {
        // Acts only on a RewardedAd. The callback is attached before show so it is in place for
        // every event that show triggers; an earned reward is reported as onAdShown.
        if (adObj is RewardedAd) {
            adObj.fullScreenContentCallback = RewardedCallback(listener)
            adObj.show(activity, RewardedRewardListener(listener))
        }
    }

    override fun showRewardVideo(activity: Activity, adObj: Any?, listener: RewardListener?) {
        // Acts only on an AppOpenAd, whose callback reports dismissal and show failure as
        // onRewarded and a successful show as onRewardClosed.
        if (adObj is AppOpenAd) {
            adObj.fullScreenContentCallback = AppOpenCallback(listener)
            adObj.show(activity)
        }
    }

    override fun showOpenAd(
        activity: Activity,
        adBean: AdBean,
        adObj: Any,
        interstitialAdListener: AdEventListener
    ) {
        // Acts only on an InterstitialAd; the adBean is kept by the callback and handed to
        // onAdLoaded once the ad is shown.
        if (adObj is InterstitialAd) {
            adObj.fullScreenContentCallback = InterstitialCallback(interstitialAdListener, adBean)
            adObj.show(activity)
        }
    }

    override fun inflateNativeView(adMobAd: Any, adView: NativeAdContentView): View? {
        var view: View? = null
        if (adMobAd is NativeAd) {
            val nativeAd: NativeAd = adMobAd
            // Both layouts are inflated without a parent, and each cast throws if a layout's root
            // is not of the expected type.
            val mediaView = LayoutInflater.from(
                AdManager.appContext
            ).inflate(
                R.layout.layout_admob_media_view, null
            ) as MediaView

            val nativeAdView = LayoutInflater.from(
                AdManager.appContext
            ).inflate(
                R.layout.layout_admob_unified_native_ad, null
            ) as NativeAdView

            nativeAdView.apply {
                // The content view is moved into the NativeAdView; Android rejects a view that
                // already has a parent, so contentView must be detached beforehand.
                removeAllViews()
                addView(adView.contentView)

                val titleView = adView.titleView
                // Each asset is filled and registered only when the supplied view has the expected
                // AppCompat type; otherwise it stays empty and unregistered.
                if (titleView is AppCompatTextView) {
                    titleView.text = nativeAd.headline
                    headlineView = adView.titleView
                }

                mediaView.mediaContent = nativeAd.mediaContent
                mediaView.imageScaleType = ImageView.ScaleType.CENTER_CROP

                // When mediaViewContent is null, the media view is neither attached nor
                // registered.
                adView.mediaViewContent?.apply {
                    removeAllViews()
                    addView(mediaView)
                    setMediaView(mediaView)
                }

                // A missing call-to-action hides the button but keeps its space (INVISIBLE), while
                // a missing icon below collapses its view (GONE).
                if (nativeAd.callToAction == null) {
                    adView.callActionView?.visibility = View.INVISIBLE
                } else {
                    adView.callActionView?.visibility = View.VISIBLE
                    val callActionView = adView.callActionView
                    if (callActionView is AppCompatButton) {
                        callActionView.text = nativeAd.callToAction
                        this.callToActionView = callActionView
                    }
                }

                if (nativeAd.icon == null) {
                    adView.iconView?.visibility = View.GONE
                } else {
                    adView.iconView?.visibility = View.VISIBLE
                    val iconView = adView.iconView
                    if (iconView is AppCompatImageView) {
                        iconView.setImageDrawable(
                            nativeAd.icon
                                .drawable
                        )
                        this.iconView = iconView
                    }
                }

                if (nativeAd.body == null) {
                    adView.titleDescView?.visibility = View.INVISIBLE
                } else {
                    adView.titleDescView?.visibility = View.VISIBLE
                    (adView.titleDescView as? AppCompatTextView)?.apply {
                        text = nativeAd.body
                        // Inside this apply, bodyView is the NativeAdView property and this is the
                        // description text view.
                        bodyView = this
                    }
                }
                // Called after all asset views are registered, so the SDK binds the ad to the
                // final set of views.
                this.setNativeAd(nativeAd)
            }

            view = nativeAdView
        } else if (adMobAd is AdView) {
            // A banner AdView is returned as it is; any other type yields null.
            view = adMobAd
        }

        return view
    }

    override fun destroyAd(adObj: Any?) {
        // Banners and native ads are destroyed; interstitial and app-open ads only have their
        // callbacks cleared, and any other type is ignored.
        if (adObj is AdView) {
            logInfo("广告加载", "销毁AdMob 横幅广告")
            adObj.destroy()
            adObj.adListener = null
        } else if (adObj is NativeAd) {
            logInfo("广告加载", "销毁AdMob 原生广告")
            adObj.destroy()
        } else if (adObj is InterstitialAd) {
            logInfo("广告加载", "销毁AdMob 插屏广告")
            adObj.fullScreenContentCallback = null
            adObj.onPaidEventListener = null
        } else if (adObj is AppOpenAd) {
            logInfo("广告加载", "销毁AdMob 开屏广告监听")
            adObj.fullScreenContentCallback = null
            adObj.onPaidEventListener = null
        }
    }

    override fun showBanner(
        activity: Activity,
        group: ViewGroup?,
        adObj: Any?,
        listener: RewardListener?
    ) {
        // The group is ignored, and the call goes to showRewardVideo, so only an AppOpenAd is
        // shown here.
        showRewardVideo(activity, adObj, listener)
    }

    override fun showFullscreen(
        activity: Activity?,
        adObj: Any?,
        listener: AdEventListener?,
    ) {
        // Acts only on a RewardedInterstitialAd; as with rewarded ads, an earned reward is
        // reported as onAdShown.
        if (adObj is RewardedInterstitialAd) {
            adObj.fullScreenContentCallback = RewardedInterstitialCallback(listener)
            adObj.show(activity, RewardedInterstitialRewardListener(listener))
        }
    }

    /**
     * Maps app-open events onto a RewardListener: dismissal and show failure both end in
     * onRewarded, so a caller cannot tell the two apart.
     */
    class AppOpenCallback(private val listener: RewardListener?) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            listener?.onRewarded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            listener?.onRewarded()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            listener?.onRewardClosed()
        }
    }

    /**
     * Reports an earned reward as onAdShown; the RewardItem's type and amount are not passed on.
     */
    class RewardedRewardListener(private val listener: AdEventListener?) :
        OnUserEarnedRewardListener {
        override fun onUserEarnedReward(p0: RewardItem) {
            listener?.onAdShown()
        }
    }

    /**
     * Forwards rewarded-ad dismissal, show failure and a successful show to onClose, onAdFailed
     * and onAdOpened.
     */
    class RewardedCallback(private val listener: AdEventListener?) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            listener?.onClose()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            listener?.onAdFailed()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            listener?.onAdOpened()
        }
    }

    /**
     * Works like RewardedRewardListener, for rewarded interstitial ads.
     */
    class RewardedInterstitialRewardListener(private val listener: AdEventListener?) :
        OnUserEarnedRewardListener {
        override fun onUserEarnedReward(p0: RewardItem) {
            listener?.onAdShown()
        }
    }

    /**
     * Forwards dismissal and show failure like RewardedCallback, but reports a successful show as
     * onAdLoaded.
     */
    class RewardedInterstitialCallback(private val listener: AdEventListener?) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            listener?.onClose()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            listener?.onAdFailed()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The listener receives a newly built default AdBean, not the bean the ad was loaded
            // from.
            listener?.onAdLoaded(AdBean())
        }
    }

    /**
     * Unlike the other callbacks, the listener is non-null and the source AdBean is kept, so
     * onAdLoaded receives the bean passed to showOpenAd.
     */
    class InterstitialCallback(
        private val listener: AdEventListener,
        private val adBean: AdBean
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            listener.onClose()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            listener.onAdFailed()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            listener.onAdLoaded(adBean)
        }
    }


}
