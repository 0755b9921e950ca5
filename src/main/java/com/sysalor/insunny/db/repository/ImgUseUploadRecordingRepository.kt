/*
 * Uploads locally stored image-use records to the free-plan service and removes the ones the
 * server accepts. A lazily created singleton holds one DAO from the app database.
 * uploadLocalImgUseRecording reads all rows and makes one service call per row. It deletes a row
 * when the status is "success", and once the flow ends it refreshes free-plan info if the table is
 * empty.
 */
package com.sysalor.insunny.db.repository

import app.db.dao.ImgUseUploadRecordingDao
import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.repositorys.freeplan.service.ServiceFreePlanInfoRepository
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import timber.log.Timber

class ImgUseUploadRecordingRepository {
    val recordingDao: ImgUseUploadRecordingDao =
        InSunnyDatabase.getInstance(App.context)
            .imgUseUploadRecordingDao

    companion object {
        /**
         * Renaming the getter keeps this property's accessor from clashing on the JVM with the
         * getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance by lazy {
            ImgUseUploadRecordingRepository()
        }

        fun getInstance() = instance
    }

    suspend fun getAll(): List<ImgUseUploadRecordingBean> = recordingDao.getAll()

    suspend fun uploadLocalImgUseRecording() {
        if (!NetWorkUtil.isNetWorkAvailable(App.context)) {
            //无网络连接
            return
        }
        //获取本地是否有存储的
        val allRecording = recordingDao.getAll()
        if (!allRecording.isNullOrEmpty()) {
            allRecording.asFlow()
                .onCompletion {
                    val all = recordingDao.getAll()
                    if (all.isNullOrEmpty()) {
                        Timber.tag("免费计划").d("所有本地记录上传成功，刷新免费计划")
                        FreePlanInfoRepository.getInstance().updateFreePlanInfoByServiceData(null)
                    }
                }.map {
                    val updateFreePlanImageCount =
                        ServiceFreePlanInfoRepository.instance.updateFreePlanImageCount()
                    // Any other status or a null response keeps the row, so a later call picks it
                    // up again.
                    if ("success" == updateFreePlanImageCount?.status) {
                        Timber.tag("免费计划").d("本地使用记录上传成功")
                        true to it
                    } else {
                        false to it
                    }
                }.collect { (status, bean) ->
                    if (status) {
                        recordingDao.deleteAll(bean)
                    }
                }
        }
    }
}
