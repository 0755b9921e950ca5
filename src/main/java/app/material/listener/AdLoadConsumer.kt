/*
 * Handles ad load results for a material detail fragment. A Success result becomes a native ad
 * view, bound to the fragment's activity with an empty listener, and is placed into the fragment's
 * fl_banner_ad_content frame. Any other result is ignored.
 */
package app.material.listener

import android.widget.FrameLayout
import app.ad.config.AdResult
import app.ad.listener.AdBaseImpl
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.NativeAdContentView
import com.sysalor.material.R
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterDetailFragment
import io.reactivex.functions.Consumer

class AdLoadConsumer<T>(@JvmField val fragment: BaseMaterialCenterDetailFragment) : Consumer<AdResult> {

    override fun accept(adResult: AdResult) {
        if (adResult is AdResult.Success) {
            val view = NativeAdContentView()
            view.setActivity(fragment.activity)
            view.setAdListener(object : AdBaseImpl() {})

            val adView = AdLoad.loadAdApi().createNativeAdView(adResult.data, adResult.adBean, view)
            // When createNativeAdView returns null, the banner frame is left as it is.
            if (adView != null) {
                val fl_banner_ad_content = fragment.`_$_findCachedViewById`(R.id.fl_banner_ad_content) as FrameLayout
                AdLoad.addAdView(fl_banner_ad_content, adView)
            }
        }
    }
}
