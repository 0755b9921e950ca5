/*
 * Drives start-up work from lifecycle events, with each event launching a coroutine in
 * viewModelScope that is cancelled when the view model is cleared. On create, the coroutine first
 * runs updateUserIdAndFreePlan, then reads the stored user id and either creates or activates the
 * user. On resume, it refreshes the cutout service identifier and then requests the remote list.
 */
package com.sysalor.insunny.viewmodels.home

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.sysalor.common.util.SPUtil
import com.sysalor.cutout.CutoutLib
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import com.sysalor.insunny.viewmodels.LifecycleAndroidViewModel
import kotlinx.coroutines.launch

class HomeMainViewModel : LifecycleAndroidViewModel {

    constructor(application: Application) : super(application)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        viewModelScope.launch {
            updateUserIdAndFreePlan()

            val sp: String = SPUtil.getSP("SP_USER_ID", "")
            // An empty stored id means no user exists yet, so one is created; any non-empty id is
            // activated instead.
            if (sp.isNullOrEmpty()) {
                InSunnyApi.createUserId()
            } else {
                InSunnyApi.activeUser()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        viewModelScope.launch {
            CutoutLib.INSTANCE.updateCutoutServiceUUid()

            InSunnyRemoteConfig.getInstance()
                .getRemoteListByService()
        }
    }

    /**
     * Fetches the user id before updating the free plan configuration, and can only be called from
     * a coroutine.
     */
    suspend fun updateUserIdAndFreePlan(){
        InSunnyApi.getUserId()
        FreePlanInfoRepository.getInstance().updateFreePlanConfig()
    }
}
