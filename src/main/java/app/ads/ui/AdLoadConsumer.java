/*
 * Handles an ad load result for the editor screen. On success it builds a native ad content view
 * and asks AdLoad for the ad view of that result. It then adds that view into the editor's
 * ll_ad_content layout. Any other AdResult is ignored and the layout stays as it was.
 */
package app.ads.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.NativeAdContentView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.EditorActivity;

import app.ad.config.AdResult;
import app.material.provider.ActivityMaterialProvider;

import io.reactivex.functions.Consumer;

public final class AdLoadConsumer<T> implements Consumer<AdResult> {

    /**
     * Serves only as the context for the ad content view; the layout lookup goes through
     * editorActivity.
     */
    public final Activity activity;

    public final EditorActivity editorActivity;

    public AdLoadConsumer(Activity activity, EditorActivity editorActivity) {
        this.activity = activity;
        this.editorActivity = editorActivity;
    }

    @Override
    public final void accept(AdResult it) {
        if (it instanceof AdResult.Success) {
            // 2131558448: layout resource of the ad content view
            NativeAdContentView adContentView =
                    new ActivityMaterialProvider(
                            activity,
                            2131558448).contentView;

            View adView = AdLoad.INSTANCE.getAdView(it, adContentView);
            AdLoad adLoad = AdLoad.INSTANCE;
            // The layout is looked up through the editor's view cache. The not-null check throws,
            // naming the view, if the layout is missing.
            LinearLayout linearLayout = (LinearLayout) editorActivity.findCachedView(R.id.ll_ad_content);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_ad_content");
            adLoad.addAdView(linearLayout, adView);
        }
    }
}
