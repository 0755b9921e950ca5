/*
 * Defines the contract an ad backend fulfils. Ads load as Observable<AdResult> streams keyed by a
 * placement string. Successes can be kept in the Cache returned by getAdCache or stored in bulk
 * with saveAds. Loaded ad objects are passed back as untyped values to the show method for their
 * format.
 */
package app.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sysalor.ad.adbase.NativeAdContentView;
import com.sysalor.ad.adbase.bean.AdBean;

import app.ad.cache.Cache;
import app.ad.config.AdResult;
import app.ad.listener.AdEventListener;
import app.ad.listener.RewardListener;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public interface AdProvider {

    Cache<AdResult.Success> getAdCache();

    void init();

    void clearCache();

    /**
     * Deprecated; the overload below also takes a Context.
     */
    @Deprecated
    Observable<AdResult> loadAd(String placement);

    /**
     * Takes an Activity rather than a plain Context, unlike the general loadAd.
     */
    Observable<AdResult> loadSplashAd(Activity context, String placement);

    Observable<AdResult> loadAd(Context context, String placement);

    /**
     * Returns a Disposable rather than an Observable, so the caller can cancel the preload but
     * does not receive its result directly.
     */
    Disposable preloadAd(Context context, String placement);

    /**
     * The ad is passed as Object, so each implementation has to cast it to the SDK type it loaded.
     */
    void showAppOpenAd(Activity context,
                       Object ads,
                       AdBean adBean,
                       AdEventListener eventListener);

    /**
     * The order here is adBean then ads, unlike the other show methods, and it takes a
     * RewardListener instead of an AdEventListener.
     */
    void showInterstitialAd(Activity context,
                            AdBean adBean,
                            Object ads,
                            RewardListener rewardListener);

    void showRewardedAd(Activity context,
                        Object ads,
                        AdBean adBean,
                        AdEventListener eventListener);

    void showRewardedInterstitialAd(Activity context,
                                    Object ads,
                                    AdBean adBean,
                                    AdEventListener eventListener);

    /**
     * Takes the whole AdResult.Success and the ViewGroup to place the ad in, rather than a
     * separate ad object and bean.
     */
    void showNativeAd(Activity context,
                      ViewGroup container,
                      AdResult.Success successAd,
                      RewardListener rewardListener);

    View createNativeAdView(Object nativeAdResult,
                            AdBean adBean,
                            NativeAdContentView nativeAdView);

    void saveAds(List<AdResult.Success> adResults);

    /**
     * Keyed by placement, like the load methods.
     */
    void releaseAd(String placement);
}
