/*
 * Wraps Firebase Remote Config in a lazily created singleton. init registers default values,
 * fetches and activates the remote values, and retries on failure, while the getters read keys
 * from the shared FirebaseRemoteConfig instance. After the first successful fetch, the initialized
 * flag makes later init calls return at once, and a background coroutine syncs the free-plan
 * configuration. The getters do not wait for init, so they return whatever values Firebase holds
 * at that moment.
 */
package com.sysalor.insunny.repositorys.firebase

import timber.log.Timber
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.vip.VipStrategyBean
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemoteConfig private constructor() {

    /**
     * Set only in the success listener. It is checked at init entry and again inside the listener,
     * so only the first successful fetch triggers the free-plan sync.
     */
    private var initialized = false

    companion object {

        /**
         * The JvmName keeps the property getter from clashing on the JVM with the explicit
         * getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoteConfig() }

        fun getInstance() = instance
    }

    suspend fun getFeedBackTest(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("feedback_test")
    }

    suspend fun getVipStrategyConfig(): VipStrategyBean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val bannerListJsonStr =
            firebaseRemoteConfig.getString("Configure_payment_ID_by_country")
        Timber.tag("VipStrategyConfig").d(" : ${bannerListJsonStr}")
        // The registered default for this key is empty, so before a remote value arrives, or when
        // the JSON is malformed, callers get a default-constructed VipStrategyBean instead of an
        // exception.
        return if (TextUtils.isEmpty(bannerListJsonStr)) {
            VipStrategyBean()
        } else {
            try {
                Gson().fromJson(bannerListJsonStr, VipStrategyBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                VipStrategyBean()
            }
        }
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        // def is used only when the lookup throws. An unset key yields the registered or Firebase
        // default instead.
        return try {
            FirebaseRemoteConfig.getInstance().getBoolean(key)
        } catch (e: Throwable) {
            def
        }
    }

    /**
     * 初始化firebase远程配置
     * 失败后重试，最多尝试tryCount次
     */
    fun init(tryCount: Int = 3) {
        if (initialized) {
            return
        }

        // 重试次数用尽
        if (tryCount <= 0) {
            return
        }

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val defaults = hashMapOf<String, Any>()
        // Registering defaults lets the getters answer with known values before any fetch
        // completes.
        defaults["Configure_payment_ID_by_country"] = ""
        defaults["free_plan"] = ""
        defaults["feedback_test"] = true
        defaults["Audit_switch"] = true
        defaults["ADSystemSwitch"] = true

        firebaseRemoteConfig.setDefaultsAsync(defaults)
        // With the default tryCount, only the first attempt logs the request event, because
        // retries arrive with 2 and then 1.
        if (tryCount == 3) {
            App.getAppContext()
                .analysis("Firebase_策略请求")
        }
        // Success is observed on this fetchAndActivate call, and failure only on the next,
        // separate call.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnSuccessListener { updated: Boolean ->
                App.getAppContext()
                    .analysis("Firebase_请求成功")
                if (!initialized) {
                    Timber.tag("Firebase Remote").d("firebase 远程配置获取:" + if (updated) "成功" else "失败")
                    initialized = true

                    GlobalScope.launch {
                        //应用进程起来后，直接对免费的配置信息同步
                        val userId = SPUtil.getSP("SP_USER_ID", "")
                        // The sync runs in GlobalScope and only when a non-empty user id is
                        // stored.
                        if (!userId.isNullOrEmpty()) {
                            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
                        }
                    }
                }
            }
        firebaseRemoteConfig.fetchAndActivate()
            .addOnFailureListener {
                Timber.tag("Firebase Remote")
                    .d("firebase 远程配置失败")
                // Retries on the main thread after 300 ms with one attempt fewer. Starting from 3,
                // repeated failures call init with 2, 1 and then 0, which returns immediately.
                Handler(Looper.getMainLooper()).postDelayed({ init(tryCount - 1) }, 300)
            }
    }
}
