/*
 * Handles the splash ad result. It first hands any pending toHomeJob to p.o. On success it sizes
 * the ad to the splash container and then either takes the skip-callback path or goes home after
 * 1000 ms. A result that is not a success also goes home after 1000 ms.
 */
package app.ads.ui;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import a0.s.b.p;

import android.widget.LinearLayout;

import kotlinx.coroutines.Job;

import app.ad.config.AdResult;
import app.ad.listener.RewardListener;

import com.sysalor.ad.adbase.type.AdSize;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.SplashActivity;
import com.sysalor.insunny.ui.activity.SplashActivity$loadSplashAd$1$$special$$inlined$let$lambda$1;

import io.reactivex.functions.Consumer;

public final class SplashAdConsumer<T> implements Consumer<AdResult> {

    public final SplashActivity activity;

    public SplashAdConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(AdResult adResult) {
        Job toHomeJob = this.activity.toHomeJob;
        if (toHomeJob != null) {
            p.o(toHomeJob, null, 1, null);
        }
        Timber.tag(this.activity.logTag).d("开始调用加载广告");
        if (adResult instanceof AdResult.Success) {
            LinearLayout linearLayout = (LinearLayout) this.activity._$_findCachedViewById(R.id.ll_splash_ad_content);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_splash_ad_content");
            // The ad size is the container's measured width and height, so the layout must already
            // have been measured, since both are 0 before that. For example, a 1080 by 1500
            // container gives AdSize(1080, 1500).
            int measuredWidth = linearLayout.getMeasuredWidth();
            LinearLayout linearLayout2 = (LinearLayout) this.activity._$_findCachedViewById(R.id.ll_splash_ad_content);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "ll_splash_ad_content");
            adResult.getAdBean().setAdSize(new AdSize(measuredWidth, linearLayout2.getMeasuredHeight()));
            SplashActivity splashActivity = this.activity;
            RewardListener rewardListener = splashActivity.skipCallback;
            // With a skip callback set, the listener, this consumer and the ad result go to the
            // generated lambda, and no timed home jump is scheduled here. Without a skip callback
            // the screen goes home after 1000 ms.
            if (rewardListener != null) {
                p.Y(splashActivity, null, null, new SplashActivity$loadSplashAd$1$$special$$inlined$let$lambda$1(rewardListener, null, this, adResult), 3, null);
                return;
            } else {
                splashActivity.toHome2(1000L);
                return;
            }
        }
        this.activity.toHome2(1000L);
    }
}
