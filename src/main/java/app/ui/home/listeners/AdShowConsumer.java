/*
 * Receives an ad loading result and, only on success, builds an ad view with the content view of a
 * new ActivityMaterialProvider and adds it to the home fragment's ad container. Any other result
 * is ignored.
 */
package app.ui.home.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.sysalor.ad.AdLoad;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.fragment.home.HomeFragment;

import app.ad.config.AdResult;
import app.material.provider.ActivityMaterialProvider;

import io.reactivex.functions.Consumer;

public final class AdShowConsumer<T> implements Consumer {
    public final Activity activity;
    public final HomeFragment fragment;

    public AdShowConsumer(Activity activity, HomeFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        AdResult adResult = (AdResult) obj;
        if (adResult instanceof AdResult.Success) {
            ActivityMaterialProvider provider = new ActivityMaterialProvider(activity, 2131558448);
            View adView = AdLoad.INSTANCE.getAdView(adResult, provider.contentView);
            // The container is looked up through the fragment's view cache each time a successful
            // result arrives.
            LinearLayout ll_ad_content = (LinearLayout) fragment.findCachedView(R.id.ll_ad_content);
            AdLoad.INSTANCE.addAdView(ll_ad_content, adView);
        }
    }
}
