/*
 * Runs the splash screen's startup work and the checks that decide what follows it. initData
 * starts one coroutine that reads VIP status, refreshes ad config on the IO dispatcher and
 * publishes the app-open ad flag. Inside it, a child coroutine fetches the user id and remote
 * list, then updates the free plan config. A second coroutine reports launch statistics. The other
 * members give splash images and the second-day VIP promotion check.
 */
package com.sysalor.insunny.viewmodels.splash

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.sysalor.ad.AdLoad
import com.sysalor.insunny.App
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.pay.google.InSunnyPay
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import com.sysalor.insunny.repositorys.splash.SplashRepository
import com.sysalor.insunny.viewmodels.LifecycleAndroidViewModel
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("BlockingMethodInNonBlockingContext")
class SplashViewModel(application: Application) : LifecycleAndroidViewModel(application) {
    fun initData() {
        //加载application的数据
        viewModelScope.launch {
            //远程配置
            viewModelScope.launch {
                // This child coroutine is not awaited, so the VIP and ad steps below may finish
                // before the remote list and free plan update.
                InSunnyApi.getUserId()
                val remoteConfig = InSunnyRemoteConfig.getInstance()
                withContext(Dispatchers.IO) {
                    remoteConfig.getRemoteListByService()
                }

                //更新免费配置
                FreePlanInfoRepository.getInstance().updateFreePlanConfig()
            }

            // The VIP status is stored on the App singleton before the ad config refresh starts.
            val isVip = GooglePayManager.getInstance().isVip()
            App.getInstance().vip = isVip

            withContext(Dispatchers.IO){
                InSunnyApi.updateAdConfig()
            }
            // Observers see null until this assignment, which runs only after updateAdConfig
            // returns.
            appOpenAdEnabled.value = AdLoad.hasAdConfig("appOpenAD_switch")

            val inSunnyBilling = InSunnyPay()
            //谷歌监听
            inSunnyBilling.queryMyPurchases()
        }

        // Runs on the calling thread right after both launches are scheduled, without waiting for
        // either.
        RemoteConfig.getInstance().init()

        //app流程->>第一次进入非第一次进入
        viewModelScope.launch {
            //统计
            val isFirst = isFirstLaunch()
            // Both branches register the device and report app_open; only a repeat launch also
            // reports an active device.
            if (isFirst) {
                EnjoyStaInternal.getInstance().eventRegisterDevice(null)
                EnjoyStaInternal.getInstance().eventReportNormal("app_open")
            } else {
                EnjoyStaInternal.getInstance().eventRegisterDevice(null)
                EnjoyStaInternal.getInstance().eventReportActiveDevice()
                EnjoyStaInternal.getInstance().eventReportNormal("app_open")
            }
        }
    }

    /**
     * SplashActivity-> 引导页\广告\主页
     */
    suspend fun isFirstLaunch(): Boolean {
        return SplashRepository.getInstance().showGuidePage()
    }

    /**
     * 闪屏页图片列表
     */
    val splashImageIds: List<Pair<Int, Int>>
        get() = SplashRepository.getInstance().getSplashImageIds()

    /**
     * Null means the ad check has not run yet, which is different from false.
     */
    val appOpenAdEnabled = MutableStateFlow<Boolean?>(null)

    //显示第二天VIP宣传
    suspend fun showNextDayVipPropaganda(hotSplash: Boolean): Boolean {
        // Returns false when there is no record for today.
        val todayAppDataInfo = AppDataInfoRepository.getInstance().getTodayData() ?: return false
        val checkSubscribed = GooglePayManager.getInstance().isVip()
        // For example, a second entry today (numberOfEntries 2), a hot splash or a VIP user each
        // gives false.
        if (todayAppDataInfo.numberOfEntries == 1 && !hotSplash && !checkSubscribed) {
            return true
        }
        return false
    }
}
