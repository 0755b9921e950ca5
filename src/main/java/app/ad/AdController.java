/*
 * Loads, caches, shows and releases ads per placement, routing each ad by its advertiser string to
 * a provider from findAdapter. Only "admob" gets a provider. Loads enter through loadAd or
 * loadSplashAd and reach loadAds, which serves from readyCache when the first bean's placement is
 * there; otherwise it asks the provider and puts each successful result into pendingCache.
 * preloadAd also stores successes in readyCache. The show methods evict both caches when a
 * placement has no config, else hand the ad to the provider and notify AdManager.listener.
 */
package app.ad;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.admob.AdMobProvider;
import app.ad.config.AdConfigManager;
import app.ad.config.AdResult;
import app.ad.cache.AdCache;
import app.ad.cache.BaseAdSource;
import app.ad.listener.AdEventListener;
import app.ad.listener.AdProvider;
import app.ad.listener.RewardListener;

import com.sysalor.ad.adbase.NativeAdContentView;
import com.sysalor.ad.adbase.bean.AdBean;
import com.google.android.gms.ads.MobileAds;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util2.CommonUtil;

import io.reactivex.Observable;

/**
 * 广告加载控制器
 */
@SuppressWarnings("ALL")
public final class AdController extends BaseAdSource {

    /**
     * Log tag passed to every CommonUtil.i call in this class.
     */
    public String tag = "广告加载";

    /**
     * AdManager.getAdController sets this with double-checked locking on Companion; volatile makes
     * the published instance visible to other threads.
     */
    public static volatile AdController instance;

    /**
     * Holds no state; AdManager.getAdController uses it as the lock object when creating the
     * instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Starts the ad SDK with the context that AdManager.init kept.
     */
    @Override
    public void init() {
        // Completion goes to InitializationListener, whose callback does nothing, so loads do not
        // wait for initialization to finish.
        MobileAds.initialize(AdManager.appContext, InitializationListener.INSTANCE);
    }

    /**
     * Empties the backing maps of both caches directly. loadAds calls AdManager's clearCache
     * instead, which does not touch these caches.
     */
    @Override
    public void clearCache() {
        pendingCache.cache.clear();
        readyCache.cache.clear();
    }

    /**
     * 缓存广告
     *
     * @param adPlacement 广告位id
     */
    @NotNull
    @Override
    public Disposable preloadAd(@NotNull Context context, @NotNull String adPlacement) {
        CommonUtil.i(tag, "缓存广告, 广告位:" + adPlacement);

        // On a readyCache hit no request is made: the cached result is emitted synchronously to a
        // consumer that ignores it, so the returned Disposable is already finished.
        if (readyCache.contains(adPlacement)) {
            CommonUtil.i(tag, "缓存中已经存在该广告， 不再请求");
            Disposable subscribe = Observable
                .just(readyCache.get(adPlacement))
                .subscribe(LoadedAdConsumer.INSTANCE, ErrorIgnoringConsumer.ignoringInstance, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            return subscribe;
        }
        // loadAds has already put each success into pendingCache; this subscriber also puts it
        // into readyCache, so a later loadAds for the placement is served without the provider.
        // Errors are swallowed.
        Disposable subscribe = loadAd(context, adPlacement)
            .subscribe((AdResult it) -> {
                if (it instanceof AdResult.Success) {
                    readyCache.cache.put(adPlacement, (AdResult.Success) it);
                }
            }, ErrorIgnoringConsumer.ignoringInstanceAlt, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            );
        return subscribe;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showInterstitialAd(@Nullable Activity activity, @Nullable AdBean adBean, @NotNull Object obj,
        @NotNull RewardListener rewardListener) {
        // A null bean shows nothing and notifies nobody.
        if (adBean == null) {
            return;
        }
        String advertiser = adBean.getAdvertiser();
        if (advertiser != null) {
            // Only "admob" yields a provider; for any other advertiser nothing is shown, yet the
            // global listener is still told the ad loaded.
            AdProvider adProvider = findAdapter(advertiser);
            if (adProvider != null) {
                // Delegates to the provider's reward video display with the caller's listener.
                adProvider.showRewardVideo(activity, obj, rewardListener);
            }
            AdEventListener globalListener = AdManager.listener;
            if (globalListener != null) {
                globalListener.onAdLoaded(adBean);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showAppOpenAd(@Nullable Activity activity, @NotNull Object obj, @Nullable AdBean adBean,
        @NotNull AdEventListener adEventListener) {
        // A null bean does nothing, including no cache eviction.
        if (adBean != null) {
            String placement = adBean.getPlacement();
            String placementKey;
            if (placement != null) {
                placementKey = placement;
            } else {
                // A missing placement is looked up as the empty string.
                placementKey = "";
            }
            // Only a null config evicts; an empty list passes and the ad is shown. Evicting both
            // caches drops ads held for a placement that is no longer configured.
            if (AdConfigManager.Companion.getInstance().getAds(placementKey) == null) {
                pendingCache.remove(placementKey);
                readyCache.remove(placementKey);
                return;
            }
            String advertiser = adBean.getAdvertiser();
            // Throws NullPointerException when the bean has no advertiser, before any provider is
            // looked up.
            Intrinsics.checkNotNullExpressionValue(advertiser, "it.advertiser");
            AdProvider adProvider = findAdapter(advertiser);
            if (adProvider != null) {
                adProvider.showFullscreen(activity, obj, adEventListener);
            }
            AdEventListener globalListener = AdManager.listener;
            if (globalListener != null) {
                globalListener.onAdLoaded(adBean);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showNativeAd(@Nullable Activity activity, @Nullable ViewGroup viewGroup,
        @NotNull AdResult.Success success, @NotNull RewardListener rewardListener) {
        // A result without a bean, or a bean without an advertiser, shows nothing.
        AdBean adBean = success.adBean;
        if (adBean != null) {
            String advertiser = adBean.getAdvertiser();
            if (advertiser != null) {
                AdProvider adProvider = findAdapter(advertiser);
                if (adProvider != null) {
                    // success.data is the ad object the provider loaded; showBanner gets it
                    // together with the target container.
                    adProvider.showBanner(activity, viewGroup, success.data, rewardListener);
                }
                AdEventListener globalListener = AdManager.listener;
                if (globalListener != null) {
                    globalListener.onAdLoaded(success.adBean);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showRewardedAd(@Nullable Activity activity, @NotNull Object obj, @Nullable AdBean adBean,
        @NotNull AdEventListener adEventListener) {
        String placementKey;

        String placement;
        if (adBean != null) {
            placement = adBean.getPlacement();
        } else {
            placement = null;
        }

        String advertiser;
        if (placement != null) {
            placementKey = placement;
        } else {
            placementKey = "";
        }
        // Unlike showAppOpenAd, this config check runs even for a null bean, using the empty
        // string as the key, and can evict that key's entries.
        if (AdConfigManager.Companion.getInstance().getAds(placementKey) == null) {
            pendingCache.remove(placementKey);
            readyCache.remove(placementKey);
            return;
        }
        if (adBean != null) {
            advertiser = adBean.getAdvertiser();
            Intrinsics.checkNotNullExpressionValue(advertiser, "it.advertiser");
            AdProvider adProvider = findAdapter(advertiser);
            if (adProvider != null) {
                // Delegates to the provider's interstitial display.
                adProvider.showInterstitial(activity, obj, adEventListener);
            }
            AdEventListener globalListener = AdManager.listener;
            if (globalListener != null) {
                globalListener.onAdLoaded(adBean);
            }
        }
    }

    @Override
    public void releaseAd(@NotNull String str) {
        AdResult.Success success;

        AdProvider admobAdapter;
        String str2;
        AdBean adBean;

        Object content = null;
        // Only pendingCache is consulted. A placement held only in readyCache is neither destroyed
        // nor removed, and falls through to the log with a null advertiser.
        if ((success = pendingCache.get(str)) != null) {
            adBean = success.adBean;
        } else {
            adBean = null;
        }
        if (adBean != null) {
            str2 = adBean.getAdvertiser();
        } else {
            str2 = null;
        }

        if (str2 != null) {
            int hashCode = str2.hashCode();
            // The hash comparison only gates the equals test; each branch runs only when the
            // advertiser equals its literal.
            if (hashCode != 92668925) {
                // Ads from "chuanshanjia" lose both cache entries without a destroy call, since
                // findAdapter has no provider for that advertiser.
                if (hashCode == 1732951811 && str2.equals("chuanshanjia")) {
                    pendingCache.remove(str);
                    readyCache.remove(str);
                    return;
                }
            } else if (str2.equals("admob")) {
                // For admob the provider frees the loaded ad object before the entries are dropped
                // from both caches.
                admobAdapter = findAdapter(str2);
                if (admobAdapter != null) {
                    if (success != null) {
                        content = success.data;
                    }
                    admobAdapter.destroyAd(content);
                }
                pendingCache.remove(str);
                readyCache.remove(str);
                return;
            }
        }
        // Reached for a missing pending entry or any other advertiser; both caches are left
        // untouched.
        CommonUtil.i(tag, "不存在的广告商：" + str2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Observable<AdResult> loadSplashAd(@NotNull Activity activity, @NotNull String str) {
        List<AdBean> adBeans = AdConfigManager.Companion.getInstance().getAds(str);
        boolean z = true;
        // A null or empty config leaves z true and yields an empty Observable.
        if (adBeans != null && !adBeans.isEmpty()) {
            z = false;
        }
        if (!z) {
            Intrinsics.checkNotNull(adBeans);
            List<AdBean> _allAd = CollectionsKt.toMutableList(adBeans);
            // The activity serves as the load context; loadAds gets a mutable copy of the
            // configured list.
            return loadAds(activity, _allAd);
        }
        Observable<AdResult> observableEmpty = Observable.empty();
        Intrinsics.checkNotNullExpressionValue(observableEmpty, "Observable.empty()");
        return observableEmpty;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public View createNativeAdView(@NotNull Object obj, @NotNull AdBean adBean, @NotNull NativeAdContentView nativeAdContentView) {
        View view = null;
        // While ads are disabled, returns null without touching the caches.
        if (!AdManager.adEnabled) {
            return null;
        }
        // A null config evicts both caches for the placement and returns null.
        if (AdConfigManager.Companion.getInstance().getAds(adBean.getPlacement()) == null) {
            pendingCache.remove(adBean.getPlacement());
            readyCache.remove(adBean.getPlacement());
            return null;
        }
        AdProvider adProvider = findAdapter(adBean.getAdvertiser());
        if (adProvider != null) {
            view = adProvider
                .inflateNativeView(
                    obj, nativeAdContentView
                );
        }
        // The listener hears only about views that were created; a non-admob advertiser gives no
        // provider and so a null view.
        if (view != null) {
            AdEventListener globalListener = AdManager.listener;
            if (globalListener != null) {
                globalListener.onAdLoaded(adBean);
            }
        }
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NotNull
    public Observable<AdResult> loadAd(@NotNull Context context, @NotNull String adPlacement) {
        CommonUtil.i(tag, "从网络获取广告:" + adPlacement);
        List<AdBean> ads = AdConfigManager.Companion.getInstance().getAds(adPlacement);
        boolean z = false;
        // A null or empty config logs and returns an Observable that completes without emitting.
        if ((ads == null || ads.isEmpty())) {
            z = true;
        }
        if (z) {
            CommonUtil.i(tag, "广告配置不存在" + adPlacement);
            Observable<AdResult> observableEmpty = Observable.empty();
            Intrinsics.checkNotNullExpressionValue(observableEmpty, "Observable.empty()");
            return observableEmpty;
        }
        // The caller's context is passed on to the provider's load.
        return loadAds(context, CollectionsKt.toMutableList(ads));
    }

    /**
     * 加载广告
     */
    @Override
    @NotNull
    public Observable<AdResult> loadAd(@NotNull String adPlacement) {
        CommonUtil.i(tag, "从网络获取广告:" + adPlacement);
        List<AdBean> ads = AdConfigManager.Companion.getInstance().getAds(adPlacement);
        boolean z = false;
        if (ads == null || ads.isEmpty()) {
            z = true;
        }
        if (z) {
            CommonUtil.i(tag, "广告配置不存在" + adPlacement);
            Observable<AdResult> observableEmpty = Observable.empty();
            Intrinsics.checkNotNullExpressionValue(observableEmpty, "Observable.empty()");
            return observableEmpty;
        }
        // This overload uses the application context kept by AdManager.init;
        // checkNotNullExpressionValue throws if init has not run.
        Context context = AdManager.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "AdManager.getContext()");
        return loadAds(context, CollectionsKt.toMutableList(ads));
    }

    /**
     * {@inheritDoc}
     */
    @NotNull
    public Observable<AdResult> loadAds(@NotNull Context context, @NotNull List<AdBean> list) {
        // AdManager's clearCache only fires its close callback; it does not empty readyCache or
        // pendingCache. It fires here, on subscribe, on each result, on completion and on error.
        AdManager.getInstance().clearCache();
        boolean adEnabled = AdManager.adEnabled;
        if (!adEnabled) {
            Observable<AdResult> observableEmpty = Observable.empty();
            Intrinsics.checkNotNullExpressionValue(observableEmpty, "Observable.empty()");
            return observableEmpty;
        }

        // list.get(0) below runs whatever this flag holds, so list must be non-empty; the callers
        // in this class only pass non-empty lists.
        boolean readyContains1 = !(list.isEmpty());

        if (readyContains1) {
            AdCache cache = readyCache;
            String placement1 = list.get(0).getPlacement();
            Intrinsics.checkNotNullExpressionValue(placement1, "adBeans!![0].placement");

            // A readyCache hit on the first placement short-circuits: one cached result is emitted
            // and the provider is never called. Example: after preloadAd(ctx, "home") succeeds,
            // loadAd("home") returns that result without a request.
            if (cache.contains(placement1)) {
                CommonUtil.i(tag, "缓存中存在广告， 从缓存中获取");
                AdCache cache2 = readyCache;
                String placement2 = list.get(0).getPlacement();
                Intrinsics.checkNotNullExpressionValue(placement2, "adBeans[0].placement");
                Observable observableJust = Observable.just(cache2.get(placement2));;
                Intrinsics.checkNotNullExpressionValue(observableJust, "Observable.just(cacheAdV…Ad(adBeans[0].placement))");
                return observableJust;
            }
        }
        AdBean bean = list.get(0);

        String advertiser = "";
        if (bean != null) {
            advertiser = bean.getAdvertiser();
            if (advertiser == null) {
                advertiser = "";
            }
        }
        // The provider is chosen by the first bean's advertiser only; a null advertiser becomes
        // "", which gives no provider.
        AdProvider iAdAdapter = findAdapter(advertiser);

        if (iAdAdapter != null) {
            // The whole list goes to the provider; subscription and delivery both happen on the
            // Android main thread.
            return iAdAdapter.loadAds(
                    context, list)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DisposeConsumer.INSTANCE)
                .doOnNext(it ->
                    {
                        AdManager.getInstance().clearCache();
                        // Only Success results with non-null data are cached, each keyed by its
                        // own bean's placement, which need not match the first bean's.
                        if ((it instanceof AdResult.Success) && ((AdResult.Success) it).data != null) {
                            CommonUtil.i(tag, new StringBuilder().append("广告加载完成，添加到列表 广告位置:")
                                .append(it.getAdBean().getPlacement()).append(", 广告商：").append(
                                    it.getAdBean().getAdvertiser())
                                .toString());

                            AdCache cache3 = pendingCache;
                            String placement = it.getAdBean().getPlacement();
                            Intrinsics.checkNotNullExpressionValue(placement, "it.adBean.placement");
                            cache3.cache.put(placement, (AdResult.Success) it);
                        }
                    })
                .doOnComplete(() -> {
                        CommonUtil.i(tag, "doOnComplete 设置语言");
                        AdManager.getInstance().clearCache();
                    })
                .doOnError((it) -> {
                        CommonUtil.i(tag, it.getMessage());
                        AdManager.getInstance().clearCache();
                    });

            } else {
            // No provider for the first advertiser gives an Observable that completes without
            // emitting.
            Observable<AdResult> observableEmpty2 = Observable.empty();

            Intrinsics.checkNotNullExpressionValue(observableEmpty2, "Observable.empty()");
            return observableEmpty2;
        }
    }

    @Override
    public void saveAds(@Nullable List<AdResult.Success> list) {
        // Destroys each given ad through its provider, then drops its placement from both caches.
        // A null list or null entry is skipped, and an ad whose advertiser has no provider is only
        // evicted.
        if (list != null) {
            for (AdResult.Success it : list) {
                if (it != null) {
                    String advertiser = it.adBean.getAdvertiser();
                    AdProvider iAdAdapter = advertiser != null ? findAdapter(advertiser) : null;
                    if (iAdAdapter != null) {
                        iAdAdapter.destroyAd(it.data);
                    }
                    pendingCache.remove(it.adBean.getPlacement());
                    readyCache.remove(it.adBean.getPlacement());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showRewardedInterstitialAd(@Nullable Activity activity, @NotNull Object obj, @NotNull AdBean adBean,
        @NotNull AdEventListener adEventListener) {
        // While ads are disabled, returns without showing, evicting or notifying.
        if (!AdManager.adEnabled) {
            return;
        }
        if (AdConfigManager.Companion.getInstance().getAds(adBean.getPlacement()) == null) {
            pendingCache.remove(adBean.getPlacement());
            readyCache.remove(adBean.getPlacement());
            return;
        }
        AdProvider adProvider = findAdapter(adBean.getAdvertiser());
        if (adProvider != null) {
            // Hands the bean to the provider's open-ad display along with the caller's listener.
            adProvider
                .showOpenAd(activity, adBean,
                    obj, adEventListener
                );
        }
        // Notified even when no provider matched and nothing was shown.
        AdEventListener globalListener = AdManager.listener;
        if (globalListener != null) {
            globalListener.onAdLoaded(adBean);
        }
    }

    /**
     * Returns the shared AdMobProvider for "admob", created on first request, and null for every
     * other string, including the "" that loadAds passes when an advertiser is missing.
     */
    public final AdProvider findAdapter(@NotNull String advertisers) {
        Intrinsics.checkNotNullParameter(advertisers, "advertisers");
        if (advertisers.hashCode() == 92668925 && advertisers.equals("admob")) {
            // 懒加载的单例
            AdMobProvider.Companion companion = AdMobProvider.Companion;
            AdMobProvider provider = AdMobProvider.instance;
            if (provider == null) {
                // Double-checked locking on AdMobProvider.Companion ensures racing threads create
                // only one provider.
                synchronized (companion) {
                    provider = AdMobProvider.instance;
                    if (provider == null) {
                        provider = new AdMobProvider();
                        AdMobProvider.instance = provider;
                    }
                }
            }
            return provider;
        }
        return null;
    }

    /**
     * Holds no state and only serves as a lock; the marker argument is ignored.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {

        }
    }

}
