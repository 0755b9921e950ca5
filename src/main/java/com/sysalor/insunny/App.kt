package com.sysalor.insunny

import com.google.firebase.FirebaseApp
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.ad.config.AdResult
import app.ad.listener.RewardListener
import app.analytics.InSunnyAnalytics
import app.export.task.PreviewCopier
import app.sdk.initializer.SdkInitializerService
import app.util.LogTree
import app.vip.state.AppSingleton
import app.vip.state.VipFlags
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.sysalor.ad.AdLoad
import com.sysalor.common.ui.BaseApplication
import com.sysalor.common.util.AppFolder
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.EnvironmentUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.cutout.CutoutLib
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import com.sysalor.insunny.init.AdSdkInit
import com.sysalor.insunny.init.BaseContextInit
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.material.MaterialManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.ServiceLoader

/**
 * The app's Application class: it keeps the process-wide state its callers read (VIP flag, the
 * free uses left, the number of live activities, whether attribution has answered) and runs the
 * start-up init of the SDKs and singletons.
 */
class App : BaseApplication() {

    /** Whether the user holds a subscription; set after the purchase check, read everywhere. */
    @JvmField
    var vip: Boolean = false

    val isVip: Boolean
        get() = vip

    fun setVip(vip: Boolean) {
        this.vip = vip
    }

    /** Free-plan uses left, as last read by the home screen. */
    var freeCount: Int = 0

    /** Activities created and not yet destroyed. */
    var activityCount: Int = 0

    /** Set once the install attribution has answered; the free plan waits for it. */
    var firstRun: Boolean = false

    @JvmField
    val context: Context = this

    fun getContext(): Context = this

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(this)
        Timber.plant(LogTree())
        // The default Firebase app (messaging topics, push token) from the google-services values.
        FirebaseApp.initializeApp(this)
        AppSingleton.instance.context = this
        // The app server's base URL and identity go first: the preferences and requests below read them.
        BaseContextInit().init(this)
        VipFlags.tag = "googleplay"
        VipFlags.value = SPUtil.getSP("SP_USER_ID", "") + ""
        PreviewCopier.rootDir = EnvironmentUtil.getInternalStorageDirectory(this, AppFolder.MyWorks).absolutePath
        // The SDK inits registered for ServiceLoader (the statistics SDK).
        ServiceLoader.load(SdkInitializerService::class.java, classLoader).forEach { it.init(this) }
        AdSdkInit().init(this)
        MaterialManager.getInstance().init(this)
        MaterialManager.getInstance().setAnalyticsEntity(InSunnyAnalytics())
        CutoutLib.init(this, InSunnyApi.buildCommonParams(), AppUtil.getSetLanguageCode(this), VipFlags.tag)
        RemoteConfig.getInstance().init()
        GooglePayManager.getInstance().startConnection()
        // The free plan waits for the install attribution to answer, whatever it says.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                // An install from a friend's invite link: the free plan's first request names the inviter.
                conversionData?.get("af_referrer_customer_id")?.let { SPUtil.setSP("SP_APPS_FLYER_REFERRER_CUSTOM_ID", it.toString()) }
                firstRun = true
            }

            override fun onConversionDataFail(error: String?) {
                firstRun = true
            }
        }, this)
        AppsFlyerLib.getInstance().start(this)
        // Counts this start in today's usage record (nothing is kept until the guide's consent).
        GlobalScope.launch { AppDataInfoRepository.getInstance().initTodayInfo() }
    }

    /** Back from the background: the app-open ad MainActivity cached shows over the resumed screen, then is released. */
    override fun appResumeContent(activity: Activity) {
        (AdLoad.getAdRequest("appOpenAD_switch") as? AdResult.Success)?.let {
            AdLoad.showSplash(activity, it, object : RewardListener {
                override fun onRewarded() = AdLoad.adDestroy("appOpenAD_switch")

                override fun onRewardClosed() {
                }
            })
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        activityCount--
    }

    companion object {
        private lateinit var app: App

        val instance: App
            @JvmName("instanceValue") get() = app

        fun instance(): App = app

        fun getInstance(): App = app

        fun getApp(): App = app

        fun getApplication(): App = app

        fun getContext(): Context = app

        fun getAppContext(): Context = app

        val context: Context
            @JvmName("contextValue") get() = app
    }
}
