/*
 * The object talks to the backend through RetrofitClient's InSunnyService and attaches a shared
 * set of device, locale and user parameters, built by buildCommonParams, to every request.
 * updateAdConfig decides whether ads run. For non-VIP users with the remote switch on, it fetches
 * the ad config and loads it into AdManager; otherwise it clears cached ads and disables the cache
 * manager. The user identity is kept under the "SP_USER_ID" preference: getUserId reads it and
 * falls back to createUserId, which registers the device and stores the id it gets back. Network
 * failures are caught and turned into empty results instead of being thrown.
 */
package com.sysalor.insunny.api

import timber.log.Timber
import android.os.Build
import app.api.InSunnyService
import app.ad.AdManager
import app.ad.cache.AdManager as CacheAdManager
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.AdConfigBean
import com.sysalor.insunny.bean.AdisplayReportBean
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.appsflyer.AppsFlyerLib
import com.sysalor.common.util.BaseContext
import app.vip.state.VipFlags
import com.google.gson.JsonObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InSunnyApi {
    suspend fun updateAdConfig() {
        withContext(Dispatchers.IO) {
            // The remote switch defaults to true, so ads stay on when remote config holds no value
            // for "ADSystemSwitch".
            if (!App.getApp().isVip && RemoteConfig.getInstance().getBoolean("ADSystemSwitch", true)) {
                CacheAdManager.setAdEnabled(true)

                // getAdConfig does not throw; on failure it returns a bean with an empty
                // JsonObject, and that empty config is still passed to loadConfig.
                val adResp = getAdConfig()
                AdManager.getInstance().getConfig().loadConfig(adResp.getAdListJson())
            } else {
                // This branch runs for VIP users or when the switch is off: the config is marked
                // online, cached ads are cleared and the cache manager is disabled.
                val adManager = AdManager.getInstance()
                adManager.getConfig().setOnline(true)
                adManager.getAdController().clearCache()

                CacheAdManager.setAdEnabled(false)
            }
        }
    }

    suspend fun getAdConfig(): AdConfigBean {
        return try {
            RetrofitClient.getInstance().createService(InSunnyService::class.java).getAdConfig(buildCommonParams())
        } catch (e: Exception) {
            AdConfigBean(JsonObject(), "")
        }
    }

    suspend fun adisplayReport(adStrategyId: String, adPositonFlag: String): AdisplayReportBean {
        val params = HashMap<String, String>()
        // The common parameters go in first, so the two report-specific keys overwrite any entry
        // with the same name.
        params.putAll(buildCommonParams())
        params["AdstrategyId"] = adStrategyId
        params["adPositionFlag"] = adPositonFlag
        return try {
            RetrofitClient.getInstance().createService(InSunnyService::class.java).postAdPosition(params)
        } catch (e: Exception) {
            AdisplayReportBean()
        }
    }

    suspend fun getUserId(): String {
        // 确保有 userid
        return if (!SPUtil.getSP("SP_USER_ID", "").isNullOrEmpty()) {
            SPUtil.getSP("SP_USER_ID", "") ?: ""
        } else {
            createUserId()
        }
    }

    suspend fun activeUser(): String {
        var userId = ""
        try {
            //  用户唯一标识
            val params: HashMap<String, String> = HashMap<String, String>()
            params["gaid"] = SPUtil.getSP("gaid", "") + ""
            // 手机型号
            params["phonemodel"] = Build.MODEL
            // 手机品牌
            params["phonebrand"] = Build.BRAND
            // 手机系统版本
            params["phoneversion"] = Build.VERSION.RELEASE
            // 公共参数
            params.putAll(buildCommonParams())

            val insuunyService = RetrofitClient.getInstance().createService(InSunnyService::class.java)
            // The response of getActiveUser is discarded. The returned id is read from preferences
            // after the call, and an exception returns "" before that read happens.
            insuunyService.getActiveUser(params)
        } catch (e: Exception) {
            return userId
        }

        try {
            userId = SPUtil.getSP("SP_USER_ID", "") ?: ""
        } catch (ex: Exception) {
        }

        return userId
    }

    suspend fun createUserId(): String {
        return withContext(Dispatchers.IO) {
            var userId = ""
            try {
                //  用户唯一标识
                val params: HashMap<String, String> = HashMap<String, String>()
                params["gaid"] = SPUtil.getSP("gaid", "") + ""
                // 手机型号
                params["phonemodel"] = Build.MODEL
                // 手机品牌
                params["phonebrand"] = Build.BRAND
                // 手机系统版本
                params["phoneversion"] = Build.VERSION.RELEASE
                // 公共参数
                params.putAll(buildCommonParams())

                val insunnyService = RetrofitClient.getInstance().createService(InSunnyService::class.java)
                val createUserBean = insunnyService.createUserId(params)
                // Only a non-empty id is saved and propagated; otherwise nothing is stored and ""
                // is returned.
                if (!createUserBean.data.userid.isNullOrEmpty()) {
                    val id = createUserBean.data.userid

                    SPUtil.setSP("SP_USER_ID", id)
                    Timber.tag("用户ID").d(id)

                    BaseContext.getInstance().setUserId(id)
                    VipFlags.value = id

                    // The id is read back from preferences, which holds the value written just
                    // above.
                    AppsFlyerLib.getInstance()
                        .setCustomerUserId(SPUtil.getSP("SP_USER_ID", ""))
                    userId = id
                }
            } catch (e: Exception) {
            }

            return@withContext userId
        }
    }

    fun buildCommonParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["verCode"] = "${AppUtil.getAppVersionCode(App.getApp())}"
        params["ADsupport"] = ""
        // Appending "" turns a null preference value into the text "null" instead of leaving a
        // null in the map.
        params["userid"] = SPUtil.getSP("SP_USER_ID", "") + ""
        params["batchId"] = AppUtil.getFactoryBatchId(App.getApp()) + ""
        // 语言
        params["countryCode"] = AppUtil.getSetLanguageCode(App.getApp())
        // Both "country" and "languagecode" get the same value from getSetLanguageCountry.
        params["country"] = AppUtil.getSetLanguageCountry(App.getApp()) + ""
        params["languagecode"] = AppUtil.getSetLanguageCountry(App.getApp()) + ""
        params["pver"] = AppUtil.getOSRelease() + ""
        params["appType"] = "16"
        params["vercode"] = "${AppUtil.getAppVersionCode(App.getApp())}"
        // 安卓ID
        params["androidid"] = AppUtil.getAndroidId(App.getApp()) + ""
        // 语言国家码
        params["language"] = AppUtil.getSetLanguageCode(App.getApp())
        // 分辨率
        params["resolution"] = DimenUtil.getPhoneResolution(App.getApp())
        // 手机型号
        try {
            // If encoding throws, the "osModel" key is left out of the map entirely.
            params["osModel"] = URLEncoder.encode(AppUtil.getOSModel(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // 手机品牌
        params["osBrand"] = AppUtil.getOSBrand() + ""
        // A new map is built on every call, so callers can add or overwrite keys without affecting
        // other requests.
        return params
    }
}
