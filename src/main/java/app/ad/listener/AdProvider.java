/*
 * Contract for an ad provider. loadAds turns a list of AdBeans into an Observable of AdResult, and
 * the show, inflate and destroy methods take the loaded ad as an untyped Object. Interstitial,
 * open and fullscreen ads report through AdEventListener, while reward video and banner use
 * RewardListener.
 */
package app.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.config.AdResult;

import com.sysalor.ad.adbase.NativeAdContentView;
import com.sysalor.ad.adbase.bean.AdBean;

import java.util.List;

import io.reactivex.Observable;

public interface AdProvider {


    Observable<AdResult> loadAds(Context context, List<AdBean> list);

    void showInterstitial(Activity activity, Object ad, AdEventListener listener);

    void showRewardVideo(Activity activity, Object ad, RewardListener listener);

    void showOpenAd(Activity activity, AdBean adBean, Object ad, AdEventListener listener);

    View inflateNativeView(Object ad, NativeAdContentView contentView);

    void destroyAd(Object ad);
    public void showBanner(Activity activity, ViewGroup root, Object ad, RewardListener listener);

    public void showFullscreen(Activity activity, Object ad, AdEventListener listener);

}
