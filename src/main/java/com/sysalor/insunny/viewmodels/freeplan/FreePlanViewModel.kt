/*
 * Exposes free-plan state and local image-use recordings to the UI. It hands the work to
 * repository singletons and to the database's free-plan DAO. The suspend methods must be called
 * from a coroutine. The LiveData getter reads from the database instead of the repository.
 */
package com.sysalor.insunny.viewmodels.freeplan

import android.app.Application
import androidx.lifecycle.LiveData
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.db.bean.FreePlanInfoBean
import com.sysalor.insunny.db.repository.ImgUseUploadRecordingRepository
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.viewmodels.LifecycleAndroidViewModel

class FreePlanViewModel(application: Application) : LifecycleAndroidViewModel(application) {
    /**
     * Held once here, though several methods below fetch the instance again themselves.
     */
    private var freePlanInfoRepository: FreePlanInfoRepository =
        FreePlanInfoRepository.getInstance()

    /**
     * Answers true when no free-plan info is stored, and otherwise returns the stored flag.
     */
    suspend fun checkExcitationHasNotifyUsers(): Boolean {
        val bean = freePlanInfoRepository.getFreePlanInfoData()
        return if (bean != null) {
            bean.excitationHasNotifyUsers
        }else{
            true
        }
    }

    /**
     * Asks the database for a fresh DAO reference on each call.
     */
    fun getFreePlanInfoLiveData(): LiveData<FreePlanInfoBean> =
        InSunnyDatabase.getInstance(getApplication<Application>()).getFreePlanDao().getLiveData()

    suspend fun getFreePlanInfo(): FreePlanInfoBean? {
        return FreePlanInfoRepository.getInstance().getFreePlanInfoData()
    }

    suspend fun incrementFreePlanUseCount() {
        FreePlanInfoRepository.getInstance().updateFreePlanUseCount()
    }

    /**
     * The config refresh itself happens inside the repository's updateFreePlanConfig.
     */
    suspend fun updateFreePlanInfoConfig() {
        val userId = InSunnyApi.getUserId()

        val repository =
            FreePlanInfoRepository.getInstance()
        repository.updateFreePlanConfig()
    }

    suspend fun hasLocalImgUseRecording(): Boolean {
        val recordingRepository = ImgUseUploadRecordingRepository.getInstance()
        val allLocalImgUseRecordingList = recordingRepository.getAll()
        // A null list from the repository counts as no recordings, just as an empty one does.
        return allLocalImgUseRecordingList?.isNotEmpty() == true
    }

    /**
     * The whole upload is handed to the recording repository.
     */
    suspend fun uploadLocalImgUseRecording() {
        ImgUseUploadRecordingRepository.getInstance().uploadLocalImgUseRecording()
    }

}
