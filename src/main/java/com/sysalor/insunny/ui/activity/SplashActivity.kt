/*
 * Drives the splash screen: on creation it checks a free-plan notice, runs startup data and
 * analytics work, then routes the user to a guide fragment on first launch, to a VIP promotion
 * screen, or to MainActivity after a delay. A separate coroutine collects appOpenAdEnabled and may
 * load and show an open ad whose skip callback jumps to home sooner. Every navigation goes through
 * toHome, which cancels any pending timer so only the latest one starts MainActivity.
 * activityStopped and skipCallback are shared between the lifecycle methods and the ad path.
 */
package com.sysalor.insunny.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import app.ad.config.AdResult
import app.ad.listener.RewardListener
import app.activity.contract.VipActivityContract
import app.util.UuidPoller
import com.sysalor.ad.AdLoad
import com.sysalor.common.util.ThreadPoolUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.fragment.splash.GuideFragment
import com.sysalor.insunny.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.insunny.viewmodels.splash.SplashViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import io.reactivex.internal.functions.Functions
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashActivity : BaseActivity() {

    /**
     * When true, the intent asks only for display: data init and analytics are skipped and the
     * screen goes home after the default 3 s.
     */
    private var extraOnlyShow = false
    private var guideFragment: GuideFragment? = null
    /**
     * Holds the pending navigation so a later toHome call replaces, rather than adds to, an
     * earlier one.
     */
    private var toHomeJob: Job? = null

    private var skippedToMain = false


    private val logTag = "开屏页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extraOnlyShow = intent.getBooleanExtra("extra_only_show", false)
        setContentView(R.layout.activity_splash)
        lifecycle.addObserver(splashViewModel)
        launch {
            // Runs independently of the startup coroutine below, so the notice check does not hold
            // up routing.
            if (!freePlanViewModel.checkExcitationHasNotifyUsers()) {
                //没有提示过用户
                ToastUtil.longTop(this@SplashActivity, com.brarazo.gles.R.string.a254)
                freePlanViewModel.getFreePlanInfo()
            }
        }
        launch { //可能挂起
            if (!extraOnlyShow) {
                splashViewModel.initData()
            }
            if (!extraOnlyShow) {
                ThreadPoolUtil.execute(
                    UuidPoller {
                        setAnalyticsUserId(it as String)
                    }
                )
                EnjoyStaInternal.getInstance().eventReportActiveDevice()
                EnjoyStaInternal.getInstance().eventReportNormal("app_open")
            }
            if (extraOnlyShow) {
                // 直接三秒后进主页
                toHome()
                return@launch
            }

            // On first launch the guide is added after 2 s and the coroutine returns without
            // scheduling toHome.
            val isFirstLaunch = splashViewModel.isFirstLaunch()

            if (isFirstLaunch) {
                delay(2000)
                guideFragment = GuideFragment()
                guideFragment?.let {
                    supportFragmentManager
                        .beginTransaction()
                        .add(fl_guide_content.id, it)
                        .commit()
                }
                return@launch
            }

            // extraOnlyShow is always false at this point because that case returned earlier; VIP
            // users never see the promotion.
            val showNextDayVipPropaganda = splashViewModel.showNextDayVipPropaganda(extraOnlyShow)
            if (showNextDayVipPropaganda && !App.getInstance().isVip) {
                delay(2500)
                homeLauncher.launch(
                    "",
                    ActivityOptionsCompat.makeCustomAnimation(
                        this@SplashActivity,
                        R.anim.slide_enter_right,
                        R.anim.slide_exit_right
                    )
                )
            } else {
                toHome()
            }
        }
        launch {
            splashViewModel.appOpenAdEnabled.collect {
                // Null means the flag is not decided yet; onDestroy also resets it to null.
                if (it == null)
                    return@collect
                Timber.tag("开屏showSplash").d(it.toString())
                if (!it) return@collect
                if (splashViewModel.isFirstLaunch()) // 第一次打开App就不展示open广告了
                    return@collect
                val allDataInfo = AppDataInfoRepository.getInstance().getTodayData()
                // The ad loads only when today's record exists and its entry count is not 1, for
                // example a count of 2 loads and a count of 1 does not.
                if(allDataInfo != null &&allDataInfo.numberOfEntries != 1 ) {
                    Timber.tag(logTag).d("加载开屏广告")
                    disposables.add(
                        AdLoad.loadSplash2(
                            this@SplashActivity, "appOpenAD_switch",
                        ).subscribe(
                            { requestAdResult ->
                                skipCallback?.let {
                                    launch {
                                        delay(500)
                                        // The result is cast to AdResult.Success, and the ad is
                                        // shown 500 ms after loading.
                                        AdLoad.showSplash(
                                            this@SplashActivity,
                                            ll_splash_ad_content,
                                            requestAdResult as AdResult.Success,
                                            it
                                        )
                                    }
                                }
                            },
                            { error ->
                                error.printStackTrace()
                            },
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer(),
                        )
                    )
                }
            }
        }
    }

    val splashViewModel: SplashViewModel by viewModels()
    val freePlanViewModel: FreePlanViewModel by viewModels()
    /**
     * Registered in a property initializer, so the contract exists before the activity starts; its
     * callback goes home with no delay once the promotion returns.
     */
    val homeLauncher = registerForActivityResult(
        VipActivityContract(VipPropagandaActivity::class.java)
    ) {
        toHome(0)
    }

    /**
     * For example, toHome() schedules 3000 ms, and a skip 1 s later calls toHome(300), which
     * cancels it so MainActivity starts at about 1.3 s.
     */
    private fun toHome(delayTime: Long = 3000) {
        toHomeJob?.cancel()
        toHomeJob = launch {
            delay(delayTime)
            val toHomeIntent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                putExtra("start_with_camera", true)
            }
            startActivity(toHomeIntent)
            overridePendingTransition(R.anim.slide_enter_right, R.anim.slide_exit_right)
            finish()
        }
    }


    override fun onStart() {
        super.onStart()
        activityStopped = false
    }

    override fun onStop() {
        super.onStop()
        activityStopped = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag and the callback makes both the collector and any pending ad load do
        // nothing after destruction.
        splashViewModel.appOpenAdEnabled.value = null
        skipCallback = null


    }

    var skipCallback: RewardListener? = object : RewardListener {
        override fun onRewarded() {
            Timber.tag(logTag).i(" 跳过 go to mainActivity")
            // A skip that arrives while the activity is stopped is ignored, so MainActivity is not
            // started from the background.
            if (activityStopped) {
                return
            }
            skippedToMain = true
            toHome(300)
            // Navigation is already scheduled before the ad for this key is destroyed.
            AdLoad.adDestroy("appOpenAD_switch")
        }

        override fun onRewardClosed() {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the guide exists, Back is consumed and every other key returns false without
        // reaching super.
        return if (guideFragment != null) {
            keyCode == KeyEvent.KEYCODE_BACK
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * True between onStop and onStart, and read by the skip callback.
     */
    private var activityStopped = false

    private fun setAnalyticsUserId(userId: String) {
        try {
            FirebaseAnalytics.getInstance(applicationContext).setUserId(userId)
            val instance = FirebaseAnalytics.getInstance(applicationContext)
            // The listener only logs failures, and any exception from the Firebase calls is caught
            // and printed.
            instance.appInstanceId.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    task.exception?.printStackTrace()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
