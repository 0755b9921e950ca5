/*
 * Receives an ad load result. On success it builds a native ad view and adds it to the gallery
 * screen's ad container; any other result is ignored.
 */
package app.gallery.listener;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.NativeAdContentView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.gallery.GalleryActivity;

import app.ad.config.AdResult;
import app.material.provider.ActivityMaterialProvider;

import io.reactivex.functions.Consumer;

public final class GalleryAdConsumer implements Consumer {
    public final Activity activity;
    public final GalleryActivity galleryActivity;

    public GalleryAdConsumer(Activity activity, GalleryActivity galleryActivity) {
        this.activity = activity;
        this.galleryActivity = galleryActivity;
    }

    @Override
    public void accept(Object value) {
        AdResult adResult = (AdResult) value;
        if (adResult instanceof AdResult.Success) {
            // 2131558448 is the layout of the native ad content
            NativeAdContentView nativeAdContentView = new ActivityMaterialProvider(this.activity, 2131558448).contentView;
            // getAdView combines the result with that content view to produce the view added
            // below.
            View adView = AdLoad.INSTANCE.getAdView(adResult, nativeAdContentView);
            AdLoad adLoad = AdLoad.INSTANCE;
            // The container is looked up through the gallery activity, which is held separately
            // from the activity used to build the ad content.
            LinearLayout linearLayout = (LinearLayout) this.galleryActivity.findCachedView(R.id.ll_ad_content);
            adLoad.addAdView(linearLayout, adView);
        }
    }
}
