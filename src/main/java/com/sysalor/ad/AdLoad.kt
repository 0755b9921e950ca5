/*
 * Wraps the ad SDK's AdManager singleton in one facade for loading, caching, rendering and showing
 * ads by placement key. Each load goes through loadAdApi(), the controller typed as an AdProvider,
 * whose loadAd returns an Observable of AdResult. Most overloads subscribe, pass only
 * AdResult.Success to a callback, drop errors and return the Disposable the caller must keep to
 * stop delivery. Overloads without a callback return the Observable unsubscribed. A Success is
 * then turned into a View by createNativeAdView or passed to a show method, while the cache and
 * the adEnabled switch gate the lookup helpers.
 */
package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import app.ad.AdManager
import app.ad.DefaultAdListener
import app.ad.config.AdResult
import app.ad.cache.AdManager as AdSwitch
import app.ad.cache.Cache
import app.ad.listener.AdEventListener
import app.ad.listener.RewardListener
import app.ads.provider.AdProvider
import com.sysalor.ad.adbase.NativeAdContentView
import com.sysalor.ad.adbase.bean.AdBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import app.util2.CommonUtil as AdLog
import com.sysalor.common.extensions.setVisible

/**
 * Holds no state of its own; everything lives in the AdManager singleton, so calls from anywhere
 * share the same cache and controller.
 */
@Keep
object AdLoad {
    /**
     * observeOn delivers results on the main thread and subscribeOn makes the subscription there
     * too; a Failure result is skipped and errors go to the empty handler, so the callback runs
     * only on success.
     */
    fun loadAd(
        adPlacement: String,
        requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) = loadAdApi().loadAd(adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result is AdResult.Success) {
                requestAdResult(result)
            }
        }, {

        })

    /**
     * Same as the overload above, but the context is passed through to the provider's loadAd.
     */
    fun loadAd(
        context: Context,
        adPlacement: String,
        requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) = loadAdApi().loadAd(context, adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result is AdResult.Success) {
                requestAdResult(result)
            }
        }, {

        })

    /**
     * Returns the Observable without subscribing, so the caller sees every AdResult, including
     * Failure, and must handle errors itself.
     */
    fun loadAd(
        context: Context,
        adPlacement: String
    ) = loadAdApi().loadAd(context, adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * 有广告配置返回true
     */
    fun hasAdConfig(adPlacement: String): Boolean {
        val ads = AdManager.getInstance().config.getAds(adPlacement)
        // A placement with a null list and one with an empty list both count as having no config.
        return ads != null && ads.isNotEmpty()
    }

    /**
     * 有缓存广告返回true，否则返回false
     */
    fun hasCacheAd(adPlacement: String): Boolean {
        // While ads are switched off, the cache is not consulted at all.
        return if (AdSwitch.adEnabled) {
            AdManager.getInstance().adController.adCache.contains(adPlacement)
        } else {
            false
        }
    }

    /**
     * 请求结果
     */
    fun getAdRequest(adPlacement: String): AdResult? {
        // With ads enabled this is a cache lookup, which can yield null when nothing is cached for
        // the placement.
        return if (AdSwitch.adEnabled) {
            adCache().get(adPlacement)
        } else {
            // Ads switched off gives a Failure with code 2 whose AdBean carries the placement, so
            // a caller can still tell which slot was refused.
            AdResult.Failure(AdBean().also {
                it.placement = adPlacement
            }, 2, "ad is close status")
        }
    }

    /**
     * 加载成功后的AdView
     */
    fun getNativeAdView(adPlacement: String, nativeAdContentView: NativeAdContentView): View? {
        val requestAdResult = getAdRequest(adPlacement)
        // Null from the cache and any Failure both fall through to the null branch.
        return if (requestAdResult is AdResult.Success) {
            loadAdApi().createNativeAdView(
                requestAdResult.data,
                requestAdResult.adBean,
                nativeAdContentView
            )
        } else {
            null
        }
    }

    /**
     * 加载成功后的AdView
     */
    fun getNativeAdView(
        successRequestAdResult: AdResult.Success,
        nativeAdContentView: NativeAdContentView
    ): View? {
        // Builds the view straight from a Success the caller already holds, skipping the cache
        // lookup.
        return loadAdApi().createNativeAdView(
            successRequestAdResult.data,
            successRequestAdResult.adBean3,
            nativeAdContentView
        )
    }

    fun adDestroy(adResult: AdResult.Success) {
        // saveAds takes a list, so the single result is wrapped in a one-item mutable list.
        loadAdApi().saveAds(mutableListOf(adResult))
    }

    fun adDestroy(adPlacement: String) {
        AdManager.getInstance().adController.releaseAd(adPlacement)
    }

    /**
     * 设置广告View
     */
    fun addAdView(viewGroup: ViewGroup, view: View?) {
        // A null view leaves the container untouched, neither cleared nor shown.
        if (view != null) {
            try {
                // Android refuses to add a child that already has a parent, so the view is first
                // detached from any earlier container.
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                // Clearing first keeps exactly one ad view in the container.
                viewGroup.removeAllViews()
                viewGroup.setVisible(true)
                viewGroup.addView(view)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 移除广告View
     */
    fun removeAdView(adContainer: ViewGroup?) {
        // A null container makes both steps no-ops.
        adContainer?.removeAllViews()
        if (adContainer != null) {
            adContainer.setVisible(false)
        }
    }

    /**
     * 广告预缓存，调用后，广告会预先load
     */
    fun previewAd(context: Context, adPlacement: String) {
        val weakContext = WeakReference(context)
        AdManager.getInstance().adController.preloadAd(weakContext.get(), adPlacement)
    }


    /**
     * 加载广告
     */
    fun loadInterstitialAd(
        context: Context,
        adPlacement: String,
        requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) = loadAdApi().loadAd(context, adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result is AdResult.Success) {
                requestAdResult(result)
            }
        }, {

        })


    fun loadInterstitialAd(
        context: Context,
        adPlacement: String
    ) = loadAdApi().loadAd(context, adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())


    /**
     * 加载广告
     */
    fun loadInterstitialAd(
        adPlacement: String,
        requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) = loadAdApi().loadAd(adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result is AdResult.Success) {
                requestAdResult(result)
            }
        }, {

        })

    /**
     * 显示广告
     */
    fun showInterstitialAd(
        activity: Activity,
        requestAdResult: AdResult.Success,
        interstitialAdListener: AdEventListener
    ) {
        val adEventListener = WeakReference(interstitialAdListener)
        val act = WeakReference(activity)
        // The listener passed in receives the ad's events from the provider's
        // showRewardedInterstitialAd.
        loadAdApi().showRewardedInterstitialAd(
            act.get(),
            requestAdResult.data,
            requestAdResult.adBean3,
            adEventListener.get()
        )
    }

    /**
     * 显示广告
     */
    fun showInterstitialAd(
        activity: Activity,
        requestAdResult: AdResult.Success,
        adListener: DefaultAdListener.() -> Unit
    ) =
        showInterstitialAd(
            activity,
            requestAdResult,
            DefaultAdListener().also { adListener(it) })


    /**
     * 视频激励广告
     *
     * @param requestAdResult
     */
    fun showRewardedVideoAd(
        fragmentActivity: Activity,
        requestAdResult: AdResult.Success,
        interstitialAdListener: AdEventListener
    ) {
        // The caller's listener is passed on as is.
        loadAdApi().showRewardedAd(
            fragmentActivity,
            requestAdResult.data,
            requestAdResult.adBean3,
            interstitialAdListener
        )
    }


    fun showRewardedInterstitialAd(
        fragmentActivity: Activity,
        requestAdResult: AdResult.Success,
        adListener: DefaultAdListener.() -> Unit
    ) {
        // Same receiver-lambda pattern as showInterstitialAd: the configured DefaultAdListener is
        // handed to the overload below.
        showRewardedInterstitialAd(
            fragmentActivity,
            requestAdResult,
            DefaultAdListener().also { adListener(it) })
    }

    fun showRewardedInterstitialAd(
        fragmentActivity: Activity,
        requestAdResult: AdResult.Success,
        adListener: DefaultAdListener
    ) {

        loadAdApi().showAppOpenAd(
            fragmentActivity,
            requestAdResult.data,
            requestAdResult.adBean3,
            adListener
        )
    }

    /**
     * 视频激励广告
     */
    fun loadRewardedVideoAd(
        activity: Activity,
        adPlacement: String,
        requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) =
        loadAdApi().loadAd(activity, adPlacement)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only Success reaches the callback; other results and errors are dropped.
                if (it is AdResult.Success) {
                    requestAdResult(it)
                }
            }, {

            })

    /**
     * 视频激励广告
     */
    fun loadRewardedVideoAdStatus(
        activity: Activity,
        adPlacement: String,
        requestAdResult: (requestAdResult: AdResult) -> Unit
    ) =
        loadAdApi().loadAd(activity, adPlacement)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unlike loadRewardedVideoAd, every emitted AdResult reaches the callback, Failure
                // included.
                requestAdResult(it)
            }, {
                // An error becomes a Failure with an empty AdBean and code 2, using the
                // throwable's message or an empty string when it has none.
                requestAdResult(AdResult.Failure(AdBean(), 2, it.message ?: ""))
            }, {
                // Completion is also reported as a Failure with code 2 and "no fill", in addition
                // to any value emitted before it.
                requestAdResult(AdResult.Failure(AdBean(), 2, "no fill"))
            })


    /**
     * 启动页
     */
    fun loadSplash(
        adPlacement: String, requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) = loadAdApi().loadAd(adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result is AdResult.Success) {
                requestAdResult(result)
            }
        }, {
            // Errors are only logged at info level under the tag shown; the callback is not
            // invoked.
            AdLog.i("广告", it.message ?: "")
        })

    /**
     * 启动页
     */
    fun loadSplash(
        context: Context,
        adPlacement: String, requestAdResult: (requestAdResult: AdResult.Success) -> Unit
    ) = loadAdApi().loadAd(adPlacement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result is AdResult.Success) {
                requestAdResult(result)
            }
        }, {
            AdLog.i("广告", it.message ?: "")
        })


    /**
     * Returns the main-thread Observable for the caller to subscribe to and dispose.
     */
    fun loadSplash2(
        context: Context,
        adPlacement: String
    ): Observable<AdResult> {
        val ctx = WeakReference(context)
        return loadAdApi().loadAd(ctx.get(), adPlacement)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 启动页
     */
    fun showSplash(
        activity: Activity,
        requestAdResult: AdResult.Success,
        splashAdListener: RewardListener
    ) {
        val activityWeakReference = WeakReference(activity)

        loadAdApi().showInterstitialAd(
            activityWeakReference.get(),
            requestAdResult.adBean3,
            requestAdResult.data,
            splashAdListener
        )
    }


    /**
     * 启动页
     *
     * @param splashViewGroup
     * @param splashAdListener
     */
    fun showSplash(
        activity: Activity,
        splashViewGroup: ViewGroup,
        successRequestAdResult: AdResult.Success,
        splashAdListener: RewardListener
    ) {

        val activityWeakReference = WeakReference(activity)
        val listener = WeakReference(splashAdListener)

        // showNativeAd receives the whole Success along with the container the splash is shown in.
        loadAdApi().showNativeAd(
            activityWeakReference.get(),
            splashViewGroup,
            successRequestAdResult,
            listener.get()
        )
    }

    /**
     * 广告缓存
     */
    fun adCache(): Cache<AdResult.Success> {
        // The same controller's cache that hasCacheAd and getAdRequest read.
        return AdManager.getInstance().adController.adCache
    }

    fun loadAdApi(): AdProvider {
        // The controller object serves as the AdProvider for every load, render and show call
        // here.
        return AdManager.getInstance().adController
    }

    /**
     * 获取广告视图
     */
    fun getAdView(
        result: AdResult,
        nativeAdContentView: NativeAdContentView,
    ): View? {
        // Accepts any AdResult, so a caller can pass a loadAd emission without checking its type
        // first; anything but Success gives null.
        return if (result is AdResult.Success) {
            loadAdApi().createNativeAdView(
                result.data,
                result.adBean,
                nativeAdContentView
            )
        } else {
            null
        }
    }


    /**
     * With no observeOn or subscribeOn, bannerAd runs on whichever thread the provider's
     * Observable emits on.
     */
    fun loadBannerAdView(
        adPlacement: String,
        nativeAdContentView: NativeAdContentView = NativeAdContentView(),
        bannerAd: (AdResult.Success, View) -> Unit
    ): Disposable = loadAdApi().let { adProvider ->
        adProvider.loadAd(adPlacement)
            .subscribe({ result ->
                if (result is AdResult.Success) {
                    // bannerAd is called only when the provider builds a non-null view; a null
                    // view is dropped silently.
                    adProvider.createNativeAdView(result.data, result.adBean, nativeAdContentView)
                        ?.let {
                            bannerAd(result, it)
                        }
                }
            }, {

            })
    }

    fun loadBannerAdView(
        context: Context,
        adPlacement: String,
        nativeAdContentView: NativeAdContentView = NativeAdContentView(),
        bannerAd: (AdResult.Success, View) -> Unit
    ): Disposable {
        // Same flow as the overload above, with the context passed to loadAd; the callback thread
        // again depends on the provider.
        val ctx = WeakReference(context)
        return loadAdApi().let { adProvider ->
            adProvider.loadAd(ctx.get(), adPlacement)
                .subscribe({ result ->
                    if (result is AdResult.Success) {
                        adProvider.createNativeAdView(
                            result.data,
                            result.adBean,
                            nativeAdContentView
                        )
                            ?.let {
                                bannerAd(result, it)
                            }
                    }
                }, {

                })
        }
    }

    /**
     * Gives the caller only the built View, not the Success it came from.
     */
    fun loadBannerAdView(
        context: Context,
        adPlacement: String,
        nativeAdContentView: NativeAdContentView = NativeAdContentView(),
        bannerView: (View) -> Unit
    ): Disposable = loadAdApi().let { adProvider ->
        adProvider.loadAd(context, adPlacement)
            .subscribe({ result ->
                if (result is AdResult.Success) {
                    adProvider.createNativeAdView(
                        result.data,
                        result.adBean,
                        nativeAdContentView
                    )?.let {
                        bannerView(it)
                    }
                }
            }, {

            })
    }

    /**
     * run only returns the chained Observable; nothing loads until the caller subscribes.
     */
    fun loadNativeAdView(context: Context, adPlacement: String) = run {
        val ctx = WeakReference(context)
        loadAdApi()
            .loadAd(ctx.get(), adPlacement)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * let on the object just evaluates the block, so the Disposable from subscribe is what
     * returns.
     */
    fun loadNativeAdView(
        nativeAdContentView: NativeAdContentView,
        adPlacement: String,
        view: (View) -> Unit
    ): Disposable = let {
        loadAdApi().let { adProvider ->
            adProvider.loadAd(adPlacement)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result is AdResult.Success) {
                        // The view is built on the main thread because of observeOn above, and
                        // view is called only when it is non-null.
                        adProvider.createNativeAdView(
                            result.data,
                            result.adBean,
                            nativeAdContentView
                        )?.let {
                            view(it)
                        }
                    }

                }, {})
        }
    }

    /**
     * Same as the overload above, with the context passed through to loadAd.
     */
    fun loadNativeAdView(
        context: Context,
        nativeAdContentView: NativeAdContentView,
        adPlacement: String,
        view: (View) -> Unit
    ): Disposable = let {
        loadAdApi().let { adProvider ->
            adProvider.loadAd(context, adPlacement)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result is AdResult.Success) {
                        adProvider.createNativeAdView(result.data, result.adBean, nativeAdContentView)?.let {
                            view(it)
                        }
                    }

                }, {})
        }
    }
}
