/*
 * Keeps one database row of app-usage counters per calendar day, keyed by today's date formatted
 * as yyyy-MM-dd. A lazily created singleton opens the database once and holds its DAO. Reads and
 * writes run on Dispatchers.IO. Each ad counter reads today's row, increments it and saves it
 * under one shared mutex. Today's row is created only after the privacy flag in shared preferences
 * is set, so until then the counters do nothing.
 */
package com.sysalor.insunny.db.repository

import app.db.bean.AppDataInfoBean
import app.db.dao.AppDataDao
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.db.InSunnyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppDataInfoRepository {
    companion object {
        /**
         * The JVM getter is renamed so it does not clash with getInstance below; by lazy is
         * synchronized by default, so only one instance is built.
         */
        @get:JvmName("instanceValue")
        private val instance: AppDataInfoRepository by lazy {
            AppDataInfoRepository()
        }

        fun getInstance() = instance
    }

    var appDataDao: AppDataDao

    private val adCountMutex = Mutex()

    init {
        val inSunnyDatabase = InSunnyDatabase.getInstance(App.getInstance())
        appDataDao = inSunnyDatabase.appDataDao()
    }

    /**
     * Creates today's row when it is missing, then queries again, so it returns null if
     * initTodayInfo wrote nothing because the privacy flag is false.
     */
    suspend fun getTodayData(): AppDataInfoBean? {
        return withContext(Dispatchers.IO) {
            val inTime = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
            val dbDataInfo = appDataDao.getByInTime(inTime)
            if (dbDataInfo == null) {
                initTodayInfo()
            }
            appDataDao.getByInTime(inTime)

        }
    }

    suspend fun initTodayInfo() {
        withContext(Dispatchers.IO) {
            // The flag defaults to false, so nothing is stored before it has been set.
            if (SPUtil.getSP("sp_has_agree_guide_privacy", false)) {

                val inTime = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                val dbDataInfo = appDataDao.getByInTime(inTime)
                // An existing row means the app was already entered today, so numberOfEntries 2
                // becomes 3.
                if (dbDataInfo != null) {
                    dbDataInfo.apply {
                        dbDataInfo.numberOfEntries = dbDataInfo.numberOfEntries + 1
                    }
                    saveAppDataInfo(dbDataInfo)
                } else {
                    val newDataInfo = AppDataInfoBean()
                    newDataInfo.apply {
                        this.inTime = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                        this.numberOfEntries = 1
                    }
                    saveAppDataInfo(newDataInfo)
                }
            }
        }
    }

    suspend fun addShowBannerAdCount() {
        withContext(Dispatchers.IO) {
            // The mutex makes concurrent increments wait for each other, so two calls that both
            // start from a count of 4 end at 6, not 5.
            adCountMutex.withLock {
                val dataInfoBean = getTodayData()
                dataInfoBean?.apply {
                    this.showBannerAdCount++
                    saveAppDataInfo(dataInfoBean)
                }
            }
        }
    }

    suspend fun addShowInterstitialCount() {
        withContext(Dispatchers.IO) {
            adCountMutex.withLock {
                val dataInfoBean = getTodayData()
                dataInfoBean?.apply {
                    this.showInterstitialCount++
                    saveAppDataInfo(dataInfoBean)
                }
            }
        }
    }

    suspend fun addShowNativeAdCount() {
        withContext(Dispatchers.IO) {
            adCountMutex.withLock {
                val dataInfoBean = getTodayData()
                dataInfoBean?.apply {
                    this.showNativeCount++
                    saveAppDataInfo(dataInfoBean)
                }
            }
        }
    }

    suspend fun getAppDataInfoList(): List<AppDataInfoBean> {
        return withContext(Dispatchers.IO) {
            appDataDao.getAll()
        }
    }

    suspend fun saveAppDataInfo(dataInfoBean: AppDataInfoBean) {
        // Has no dispatcher switch of its own; every caller in this class invokes it from
        // Dispatchers.IO. Both new beans and already stored beans are written through insert.
        appDataDao.insert(dataInfoBean)

        Timber.tag("App \u4f7f\u7528\u6570\u636e").d(dataInfoBean.toString())
    }

}
