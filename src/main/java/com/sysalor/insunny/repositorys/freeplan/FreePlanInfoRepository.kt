/*
 * Keeps a single locally stored free plan in step with the remote "free_plan" config and the
 * server's image-use and reward-ad counts. updateFreePlanConfig is the main entry: it decides
 * whether to create, rebuild, sync or renew the plan, and hands the writing to addFreePlan.
 * addFreePlan replaces the stored row with one built from the config and the server's counts.
 * updateFreePlanUseCount counts one image use locally, reports it to the server, and then takes
 * the server's counts as the truth. If the report fails, it saves a timestamped record instead.
 */
package com.sysalor.insunny.repositorys.freeplan

import com.sysalor.common.util.DateUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.freeplan.ServiceFreePlanInfoBean
import com.sysalor.insunny.bean.vip.FreePlanBean
import com.sysalor.insunny.db.InSunnyDatabase
import com.sysalor.insunny.db.bean.FreePlanInfoBean
import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean
import com.sysalor.insunny.db.repository.ImgUseUploadRecordingRepository
import com.sysalor.insunny.repositorys.freeplan.service.ServiceFreePlanInfoRepository
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FreePlanInfoRepository {
    companion object {
        /**
         * Renames the property getter for Java so it does not clash with getInstance() below,
         * which would otherwise compile to the same JVM name.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { FreePlanInfoRepository() }

        fun getInstance() = instance

        /** Developer mode (the copyright dialog's free-plan reset): off, and nothing turns it on. */
        const val DEVELOPER_MODE_ON = false
    }

    /**
     * The DAO is resolved when the singleton is first created, so App.getInstance() must already
     * be available by then.
     */
    private val freePlanInfoDao = InSunnyDatabase.getInstance(App.getInstance()).freePlanDao
    private val logTag = "免费计划"

    private fun isPlanChanged(freePlanBean: FreePlanBean, dbFreePlan: FreePlanInfoBean): Boolean {
        return freePlanBean.free_count != dbFreePlan.freeCount || freePlanBean.is_week != dbFreePlan.isWeek
    }

    suspend fun addFreePlan(freePlanBean: FreePlanBean, isNewUser: Boolean) {
        withContext(Dispatchers.IO) {
            Timber.tag(logTag).d("新增免费计划---->")
            // The amount of 5 is fixed; only the unit passed to DateUtil.addDate changes,
            // depending on is_week.
            val (interval, dateType) = 5 to if (freePlanBean.is_week) 7 else 1 //拿到间隔时间：5天 或者 5周
            var serviceFreePlanBean: ServiceFreePlanInfoBean? = null
            // Chooses which server endpoint supplies the start time and counts. Both return the
            // same bean type, so the rest of the method does not depend on which one was used.
            if (!isNewUser) { //已经不是新用户
                Timber.tag(logTag).d("不是新用户，使用getImgNumber接口")
                serviceFreePlanBean = ServiceFreePlanInfoRepository.instance.getFreePlanImageCount()
            } else {
                Timber.tag(logTag).d("是新用户, 使用getNewUser接口")
                serviceFreePlanBean = ServiceFreePlanInfoRepository.instance.getNewUserInfo()
            }
            if (serviceFreePlanBean == null) {
                Timber.tag(logTag).d("添加免费计划失败, 原因：服务器端获取数据失败")
                return@withContext
            }
            val planEndDate = DateUtil.addDate(serviceFreePlanBean.startTime, interval, dateType)
            val dbFreePlan = getFreePlanInfoData() //拿到本地原先的bean
            // 拿到当前看过几次激励广告
            val excitationNumber = serviceFreePlanBean.excitationNumber
            // 服务器端的激励次数大于本地记录时，需要重新提醒用户
            val hasNotifyExcitationUsers = if (dbFreePlan != null
                    && excitationNumber > 0
                    && excitationNumber > dbFreePlan.excitationNumber) false else true
            val freePlanInfoBean = FreePlanInfoBean().apply {
                this.isWeek = freePlanBean.is_week
                this.freeCount = freePlanBean.free_count
                this.useCount = serviceFreePlanBean.imgNumber
                this.excitationNumber = serviceFreePlanBean.excitationNumber
                this.planStartDate = serviceFreePlanBean.startTime
                this.planEndDate = planEndDate
                this.excitationHasNotifyUsers = hasNotifyExcitationUsers
            }
            //先删除所有再重新添加
            freePlanInfoDao.deleteAll()
            freePlanInfoDao.insert(freePlanInfoBean)
            Timber.tag(logTag).d("添加免费计划成功")
            Timber.tag(logTag).d("当前免费计划${freePlanInfoBean}")
        }
    }

    /**
     * 获取当前免费计划数据
     */
    suspend fun getFreePlanInfoData(): FreePlanInfoBean? {
        // Any DAO exception is turned into null, so callers cannot tell a read error from having
        // no plan.
        return try {
            freePlanInfoDao.get()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 测试用：重置服务器端次数后按新用户重新添加免费计划
     */
    suspend fun testResetFreePlan() {
        // The config is fetched before the server reset so that the plan is rebuilt with the
        // current remote settings.
        val freePlanInfoInRemote = InSunnyRemoteConfig.instance
            .getAsBean("free_plan", FreePlanBean::class.java)?.apply { isReady = true }
            ?: FreePlanBean(1, true, false)
        ServiceFreePlanInfoRepository.instance.resetFreePlanImageCount()
        // isNewUser is true here, so addFreePlan takes its start time and counts from the new-user
        // endpoint.
        addFreePlan(freePlanInfoInRemote, true)
    }

    suspend fun updateFreePlanConfig() {
        //判断是否是vip，是的话就不管
        withContext(Dispatchers.IO) {
            // The checks run in a fixed order: VIP, firstRun, config readiness, missing local
            // plan, changed config, then expiry. The first one that matches ends the method.
            if (App.getInstance().vip) {
                Timber.tag(logTag).d("是vip, 不更新免费计划")
                return@withContext
            }
            if (!App.getInstance().firstRun) {
                Timber.tag(logTag).d("appsFlyer 归因回调未完成，不进行更新")
                return@withContext
            }
            //拿到远程配置的免费计划
            val freePlanBean = InSunnyRemoteConfig.instance
                .getAsBean("free_plan", FreePlanBean::class.java)?.apply { isReady = true }
                ?: FreePlanBean(1, true, false)
            // A bean parsed from remote config always has isReady set to true by the apply above.
            // So this stop can only come from the built-in fallback bean.
            if (!freePlanBean.isReady) {
                Timber.tag(logTag).d("未获取到 免费计划配置")
                return@withContext
            }
            Timber.tag(logTag).d("远程配置的免费计划已获取---->")
            //判断本地是否有免费计划，没有则添加免费计划
            val freePlanDbBean = freePlanInfoDao.get()
            // This reads the DAO directly rather than through getFreePlanInfoData, so a read
            // exception here is not turned into null.
            if (freePlanDbBean == null) {
                Timber.tag(logTag).d("本地免费计划为空，开始新增--->")
                addFreePlan(freePlanBean, true)
                return@withContext
            }
            // If the count or the day/week setting differs from the stored row, the plan is
            // rebuilt from the server. The server's start time is kept, because isNewUser is
            // false.
            if (isPlanChanged(freePlanBean, freePlanDbBean)) {
                Timber.tag(logTag).d("远程配置的免费计划已更新，重新配置免费计划---->")
                addFreePlan(freePlanBean, false)
                return@withContext
            }
            val serviceFreePlanBean = ServiceFreePlanInfoRepository.instance.getFreePlanImageCount() ?: return@withContext
            // 拿到服务器端返回的当前时间和计划结束的时间进行比较

            if (freePlanDbBean.planEndDate >= serviceFreePlanBean.currentTime) { //当前时间还在本地计划结束时间以内
                Timber.tag(logTag).d("免费计划还在有效期内，当前时间${DateUtil.formatDate(serviceFreePlanBean.currentTime, "yyyy-MM-dd HH:mm:ss")}, " +
                        "到期时间${DateUtil.formatDate(freePlanDbBean.planEndDate, "yyyy-MM-dd HH:mm:ss")}")
                // While the plan is valid, only a higher reward-ad count on the server causes a
                // local sync.
                if (serviceFreePlanBean.excitationNumber > freePlanDbBean.excitationNumber) {
                    updateFreePlanInfoByServiceData(serviceFreePlanBean)
                }
                return@withContext
            } else {
                Timber.tag(logTag).d("当前计划已过期：当前时间:${DateUtil.formatDate(serviceFreePlanBean.currentTime, "yyyy-MM-dd HH:mm:ss")}, " +
                        "记录的到期时间:${DateUtil.formatDate(freePlanDbBean.planEndDate, "yyyy-MM-dd HH:mm:ss")}")
                // The async is awaited at once, so this runs in sequence. With no uses left, the
                // server count is reset; otherwise only the start time is moved forward.
                val status = async(Dispatchers.IO) {
                    (
                            if (freePlanDbBean.availableCount() <= 0) {
                                Timber.tag(logTag).d("可用次数已用完，重置次数及时间")
                                ServiceFreePlanInfoRepository.instance.resetFreePlanImageCount()
                            } else {
                                Timber.tag(logTag).d("还存在可用的次数，刷新起始时间")
                                ServiceFreePlanInfoRepository.instance.updateFreePlanStartTime()
                            }
                        )?.status
                }.await()
                // If the server call fails or returns null, the status is not "success". The
                // expired plan is then left as it is until the next call.
                if ("success" == status) {
                    Timber.tag(logTag).d("重置成功，重新刷新免费计划信息")
                    addFreePlan(freePlanBean, false)
                }
            }
        }
    }

    //同步到本地数据库
    suspend fun updateFreePlanInfoByServiceData(serviceBean: ServiceFreePlanInfoBean?) {
        // A null argument makes the method fetch the counts itself. If that fetch also fails, it
        // returns without writing anything.
        var freePlanImgCount = serviceBean
        if (freePlanImgCount == null) {
            freePlanImgCount = ServiceFreePlanInfoRepository.instance.getFreePlanImageCount() ?: return
        }
        val currentLocalPlan = getFreePlanInfoData()
        if (currentLocalPlan != null) {
            // The use count always comes from the server. The reward-ad count only goes up, never
            // down.
            currentLocalPlan.useCount = freePlanImgCount.imgNumber
            //服务器端激励次数更多时，以服务器端为准
            if (freePlanImgCount.excitationNumber > currentLocalPlan.excitationNumber) {
                currentLocalPlan.excitationNumber = freePlanImgCount.excitationNumber
                currentLocalPlan.excitationHasNotifyUsers = false //需要提示用户，所以设置成false
            }
            freePlanInfoDao.insert(currentLocalPlan)
        }
    }

    /**
     * Marks the reward reminder as shown. If there is no stored plan, it does nothing.
     */
    suspend fun updateNotifyExcitationStatus() {
        val localFreePlanInfo = getFreePlanInfoData()
        if (localFreePlanInfo != null) {
            localFreePlanInfo.excitationHasNotifyUsers = true
            freePlanInfoDao.insert(localFreePlanInfo)
        }
    }

    suspend fun updateFreePlanUseCount() {
        //更新本地免费计划使用次数，并同步到服务器端
        withContext(Dispatchers.IO) {
            if (App.getInstance().vip) {
                return@withContext
            }
            val freePlanData = freePlanInfoDao.get()
            // With no plan, updateFreePlanConfig may create one, but freePlanData stays null here.
            // So this use is not added locally.
            if (freePlanData == null) {
                updateFreePlanConfig()
            } else {
                //拿到本地的免费计划使用计数
                freePlanData.useCount += 1
                freePlanData.useCount = freePlanData.useCount
            }
            freePlanData?.let { freePlanInfoDao.insert(it) }
            // The local increment is written before the server is told. A failed report therefore
            // still leaves the local count raised by one.
            val freePlanBean = ServiceFreePlanInfoRepository.instance.updateFreePlanImageCount()
            if ("success" != freePlanBean?.status) {
                //保存这个数据到本地
                Timber.tag(logTag).d("上传图片使用次数统计失败，保存到本地")
                // Each failed report stores one row holding the current time, so the number of
                // rows matches the number of unreported uses.
                val imgUseCountRepository = ImgUseUploadRecordingRepository.instance
                imgUseCountRepository.recordingDao.insertAll(
                    ImgUseUploadRecordingBean().apply {
                        this.recordingDate = System.currentTimeMillis()
                    }
                )
                return@withContext
            } else {
                Timber.tag(logTag).d("服务器端记录次数成功")
            }
            // 服务器端更新成功，把服务器端的次数更新到本地
            if (freePlanData == null) {
                updateFreePlanConfig()
                return@withContext
            }
            val freePlanCurrentCount =
                ServiceFreePlanInfoRepository.instance.getFreePlanImageCount()
            if (freePlanCurrentCount != null) {
                Timber.tag(logTag).d("从服务器端获取图片次数成功${freePlanCurrentCount}")
                // The server count replaces the local increment. For example, local 3 becomes 4
                // before the report; if the server then returns 4, 4 is stored.
                freePlanData.useCount = freePlanCurrentCount.imgNumber
                freePlanData.excitationNumber = freePlanCurrentCount.excitationNumber
                freePlanInfoDao.insert(freePlanData)
            }
        }
    }
}
