/*
 * Hosts the home screen and manages leaving it: back presses either clear the home list's
 * selection or open an exit dialog, which carries a native ad when one is configured and cached.
 * The ad environment is created in onCreate and torn down in onDestroy or on a confirmed exit.
 * onResume refreshes VIP status and ad config, then preloads ad placements for non-VIP users. A
 * new intent flagged show_back_home_ad shows the cached back_home interstitial, and subscription
 * updates are watched for the account-hold state.
 */
package com.sysalor.insunny.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.facebook.ads
import com.sysalor.ad.AdLoad
import com.sysalor.common.ad.AdEnv
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.resToString
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.bean.vip.VipManager
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.service.vip.wrap.GooglePayAccountHoldWrap
import com.sysalor.insunny.ui.activity.vip.VipRemoveAdTipsActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.dialog.ExitAppAdDialog
import com.sysalor.insunny.ui.dialog.FeedBackOptionDialog
import com.sysalor.insunny.ui.dialog.TipsDialog
import com.sysalor.insunny.ui.fragment.home.HomeFragment
import com.sysalor.insunny.util.AppUseDataConfig
import com.sysalor.insunny.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.insunny.viewmodels.home.HomeMainViewModel
import app.ad.DefaultAdListener
import app.ad.config.AdResult
import app.activity.launcher.VipActivityResultHelper
import app.event.ui.CallbackRegistry
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

/**
 * 首页
 */
class MainActivity : BaseActivity(), CallbackRegistry.Callback {
    private val homeMainViewModel by viewModels<HomeMainViewModel>()

    private val freePlanViewModel by viewModels<FreePlanViewModel>()

    private val vipRemoveAdTipsLauncher =
        VipActivityResultHelper<VipRemoveAdTipsActivity>(this, VipRemoveAdTipsActivity::class.java)

    private var normalAdListener: (DefaultAdListener.() -> Unit)? = {
        setOnCloseCallback {
            // Once the interstitial is dismissed, the back_home ad is released, and the remove-ads
            // screen is offered only after the activity resumes; its Boolean result is ignored.
            AdLoad.adDestroy("back_home")
            lifecycleScope.launchWhenResumed {
                if (AppUseDataConfig.showRemoveAdSubVip()) {
                    vipRemoveAdTipsLauncher.launch("", ActivityResultCallback<Boolean> { })
                }
            }
        }
    }

    /**
     * Overrides the CallbackRegistry.Callback method; it decides on the exit feedback dialog, then
     * stores the date and counter whatever the decision was.
     */
    override fun run() {
        val hasFeedBack = SPUtil.getSP("feedback_num", false)
        val lastFeedBackDate = SPUtil.getSP("last_exit_feed_back_time", "") ?: ""
        val feedBackCount = SPUtil.getSP("show_exit_feed_back_count", 0)
        val isToday = DateUtil.isToday(lastFeedBackDate)
        // The dialog is skipped if feedback was already given or it was shown today. For example,
        // today's date with count 1 skips it, while yesterday's date shows it whatever the count.
        if (!hasFeedBack && !(isToday && feedBackCount >= 1)) {
            FeedBackOptionDialog().show(supportFragmentManager, "FeedBackOptionDialog")
        }

        val date = Date().apply {
            SPUtil.setSP("last_exit_feed_back_time", DateUtil.dateFormat(this))
        }
        Timber.tag("App使用数据")
            .d("更新综合编辑返回键反馈弹窗时间：${DateUtil.dateFormat(date)}")

        // Re-reads the stored count rather than reusing feedBackCount, and increments it even when
        // the dialog was not shown.
        val count = SPUtil.getSP("show_exit_feed_back_count", 0) + 1
        SPUtil.setSP("show_exit_feed_back_count", count)
        Timber.tag("App使用数据")
            .d("更新返回反馈弹窗次数：$count")
    }

    private fun showExitDialog() {
        // The ad dialog needs both a config and a cached ad for exitapp_ad_native; otherwise a
        // plain confirm dialog is used.
        if (AdLoad.hasAdConfig("exitapp_ad_native") &&
            AdLoad.hasCacheAd("exitapp_ad_native")
        ) {
            ExitAppAdDialog().show(supportFragmentManager, "exitAppAdDialog")
        } else {
            TipsDialog.newInstance(getString(R.string.z100, R.string.app_name.resToString()))
                .apply {
                    sureListener = View.OnClickListener {
                        AdEnv.destroy()
                        // super here is the Activity's default back handling, so confirming exits
                        // rather than re-entering this override and reopening the dialog.
                        super.onBackPressed()
                    }
                }.show(supportFragmentManager, "TipsDialog")
        }
    }

    override fun onBackPressed() {
        val homeFragment = supportFragmentManager.findFragmentById(R.id.nav_home)
        if (homeFragment is HomeFragment) {
            // In selection mode, back only clears the draft selection and leaves the mode; the
            // exit dialog comes on the next press.
            if (homeFragment.selectMode) {
                homeFragment.projectDraftAdapter?.resetSelect(
                    homeFragment.requireView().findViewById<RecyclerView>(R.id.rv_project_draft)
                )
                homeFragment.selectMode = false
            } else {
                showExitDialog()
            }
        } else {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ads.get(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Paired with AdEnv.destroy in onDestroy and in the exit confirm listener.
        AdEnv.create(this)
        lifecycle.addObserver(homeMainViewModel)
        // 谷歌订阅：处于账号保留状态时弹出提示
        GooglePayAccountHoldWrap.accountHoldService?.observeVipInfo()?.observe(this) {
            if (it != null) {
                Timber.tag("谷歌订阅").d(it.toString())
                if (it.notificationType == 5) {     // 账号保留状态
                    // The flag is stored asynchronously after the dialog is shown, so the hold
                    // prompt appears only until that flag is saved.
                    if (!it.hasShowAccountHoldTips) {
                        Timber.tag("谷歌订阅").d("处于账号保留状态，弹出提示")
                        GooglePayAccountHoldWrap.accountHoldService
                            ?.showPayDialog(this, supportFragmentManager, it)

                        launch {
                           GooglePayAccountHoldWrap.updateHasShowAccountHoldTips()
                        }
                    }
                }

                // Runs for every non-null update, in account hold or not, refreshing the app-wide
                // VIP flag and then passing the info to startPurchase.
                launch {
                    val isVip = VipManager.isVipkt()
                    App.instance.setVip(isVip)
                }
                GooglePayAccountHoldWrap.accountHoldService?.startPurchase(this, it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdEnv.destroy()
        // Undoes the registration made in onResume.
        CallbackRegistry.callbacks.remove(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("show_back_home_ad", false) == true) {
            val hasAdConfig = AdLoad.hasAdConfig("back_home")
            val hasAdCache = AdLoad.hasCacheAd("back_home")

            // The ad shows only when the placement is configured and cached, a current ad activity
            // exists and the request resolved to AdResult.Success; otherwise nothing is shown.
            if (hasAdConfig && hasAdCache) {
                AdEnv.getActivity()?.let { activity ->
                    (AdLoad.getAdRequest("back_home") as? AdResult.Success)
                        ?.let { adRequest ->
                            normalAdListener?.let {
                                AdLoad.showInterstitialAd(activity, adRequest, it)
                            }
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        launch {
            val isVip = GooglePayManager.getInstance().isVip()
            App.instance.setVip(isVip)

            // Runs before the previews below, which happen only for non-VIP users and only when
            // AdEnv has an activity.
            InSunnyApi.updateAdConfig()

            if(!isVip) {
                AdEnv.getActivity()?.let {
                    AdLoad.previewAd(it, "exitapp_ad_native")
                    AdLoad.previewAd(it, "Mainfunction_ad")
                    AdLoad.previewAd(it, "back_home")
                    AdLoad.previewAd(it, "appOpenAD_switch")
                }
            }

            // Runs for VIP and non-VIP users alike, after the ad work.
            freePlanViewModel.updateFreePlanInfoConfig()
        }

        // Added on every resume and removed only in onDestroy.
        CallbackRegistry.callbacks.add(this)
    }
}
