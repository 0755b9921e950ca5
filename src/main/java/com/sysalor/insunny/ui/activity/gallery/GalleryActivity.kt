/*
 * Runs an image-picking screen. It reads picking options from the launch intent and loads gallery
 * folders on a background thread, handing them to GalleryTabsConsumer on the main thread. When its
 * container is still empty, it also requests a banner ad into ll_ad_content. Every subscription is
 * added to disposables. onDestroy logs a page-close event unless hasPicked was set, then removes
 * and destroys the banner.
 */
package com.sysalor.insunny.ui.activity.gallery

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ad.DefaultAdListener
import app.activity.launcher.VipActivityResultHelper
import app.gallery.GalleryFolderLoader
import app.gallery.ImageQuery
import app.gallery.listener.GalleryAdConsumer
import app.gallery.listener.GalleryIgnoreErrorConsumer
import app.gallery.listener.GalleryPrintErrorConsumer
import app.gallery.listener.GalleryTabsConsumer
import app.viewmodel.gallery.GalleryViewModel
import com.sysalor.ad.AdLoad
import com.sysalor.common.ad.AdEnv
import com.sysalor.common.analytics.analysis
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.gallery.GalleryFolder
import com.sysalor.insunny.bean.gallery.GalleryOptions
import com.sysalor.insunny.ui.activity.vip.VipRemoveAdTipsActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.util.AppUseDataConfig
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_gallery.*
import kotlinx.coroutines.launch

class GalleryActivity : BaseActivity(), View.OnClickListener {
    private val viewModel: GalleryViewModel by viewModels()

    /**
     * Exposed as a plain JVM field so other classes can read or replace it directly; starts empty.
     */
    @JvmField var folders: MutableList<GalleryFolder> = mutableListOf()
    /**
     * Defaults stay in place when the launch intent carries no options extra.
     */
    @JvmField var options = GalleryOptions()
    var hasPicked = false // 是否成功选择了图片

    /**
     * On ad close, destroys the ad under its key. Then, inside a coroutine, it opens the VIP
     * screen only if the config allows it. A true result from that screen removes the gallery
     * banner.
     */
    private val onNormalAdListener: (DefaultAdListener) -> Unit = { adListener ->
        adListener.setOnCloseCallback {
            AdLoad.adDestroy("Mainfunction_ad")
            launch {
               if (AppUseDataConfig.showRemoveAdSubVip()) {
                   vipLauncher.launch("") {
                       if (it) {
                           releaseAds(this@GalleryActivity)
                       }
                   }
               }
            }
        }
    }
    /**
     * Performs the same removal and destroy pair as onDestroy, keyed by "gallery_ad_banner".
     */
    private fun releaseAds(context: GalleryActivity) {
        AdLoad.removeAdView(context.ll_ad_content)
        AdLoad.adDestroy("gallery_ad_banner")
    }

    /**
     * Opens VipRemoveAdTipsActivity; the callback receives a Boolean result.
     */
    val vipLauncher = VipActivityResultHelper<VipRemoveAdTipsActivity>(this, VipRemoveAdTipsActivity::class.java)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        // A null extra keeps the default options, and any non-GalleryOptions value makes the cast
        // throw ClassCastException.
        val intent = intent.getSerializableExtra("extra_gallery_options")
        if (intent != null) {
            options = intent as GalleryOptions
        }

        tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
        analysis(2131886655, R.string.anal_main, R.string.anal_page_start)

        iv_back.setOnClickListener(this)

        // Folder querying runs on the IO scheduler. Results reach the main thread for the tab UI,
        // and errors go to the printing consumer.
        viewModel.run { Observable.create(GalleryFolderLoader<Any>(ImageQuery.get())) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GalleryTabsConsumer(this), GalleryPrintErrorConsumer.INSTANCE)
            .addTo(disposables)

        // 请求广告
        if (ll_ad_content.visibility != View.VISIBLE || ll_ad_content.childCount <= 0) {
            // Requests a banner only when the container is hidden or empty. A null AdEnv activity
            // skips the ad entirely.
            AdEnv.getActivity()?.let {
                AdLoad.loadAd(it, "gallery_ad_banner")
                    .subscribe(GalleryAdConsumer(it, this), GalleryIgnoreErrorConsumer.INSTANCE)
                    .addTo(disposables)
            }
        }
    }

    /**
     * Delegates to findViewById, so it returns null for ids absent from the current layout.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onDestroy() {
        if (!hasPicked) {
            //如果没有选择图片，则记录页面关闭
            analysis(2131886655, R.string.anal_main, R.string.anal_page_close)
        }
        // Releases the banner before super.onDestroy, while the activity still holds it.
        AdLoad.removeAdView(ll_ad_content)
        AdLoad.adDestroy("gallery_ad_banner")
        super.onDestroy()
    }
}
