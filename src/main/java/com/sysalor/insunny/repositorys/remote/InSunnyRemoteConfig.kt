/*
 * Holds remote key/value configuration locally through the DAO. getRemoteListByService fetches
 * settings from the service, flattens them into key/value beans, replaces the stored rows and
 * saves the insert time in shared preferences. The typed getters read one key at a time on the IO
 * dispatcher. They return the caller's default when a value is missing, empty, unparsable or the
 * read throws. One shared instance is created lazily by getInstance.
 */
package com.sysalor.insunny.repositorys.remote

import android.text.TextUtils
import app.api.InSunnyService
import app.db.bean.RemoteBean
import app.db.dao.RemoteDao
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.api.RetrofitClient
import com.sysalor.insunny.db.InSunnyDatabase
import com.google.gson.Gson
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class InSunnyRemoteConfig(private val dao: RemoteDao) {
    private val logTag = "MagiCutCNRemoteConfig"
    /**
     * Shared-preferences key under which insertData saves the time of the last successful
     * replacement, in milliseconds.
     */
    private val insertTimeKey = "sp_insert_data_time"

    companion object {
        private var config: InSunnyRemoteConfig? = null

        val instance: InSunnyRemoteConfig
            @JvmName("instance") get() = getInstance()

        @Synchronized
        fun getInstance(): InSunnyRemoteConfig {
            // Built on the first call only. Being synchronized keeps two threads from each
            // creating an instance with its own DAO reference.
            if (config == null) {
                val dao = InSunnyDatabase.getInstance(App.getInstance()).remoteDao
                config = InSunnyRemoteConfig(dao)
            }
            return config!!
        }
    }

    /**
     * 批量插入
     */
    private suspend fun insertData(list: List<RemoteBean>) {
        try {
            // An empty list leaves the stored rows untouched, so a failed or keyless fetch keeps
            // the previous configuration. A non-empty list replaces every row.
            if (list.isNotEmpty()) {
                dao.clear()
                Timber.tag(logTag).d("插入数据")
                dao.insertAll(list)
                val insertTime = System.currentTimeMillis()
                Timber.tag(logTag).d("插入数据完成 时间%s", DateUtil.formatDate(insertTime, "yyyy-MM-dd HH:mm:ss"))
                // Reached only if clear and insertAll did not throw, so the saved time marks a
                // completed replacement.
                SPUtil.setSP(insertTimeKey, insertTime)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 获取string
     */
    suspend fun getString(key: String, defValue: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val value = dao.getValue(key)
                // A stored empty string counts as missing, so the caller always gets defValue for
                // it.
                if (value.isNullOrEmpty())
                    defValue else value
            } catch (e: Exception) {
                defValue
            }
        }
    }

    /**
     * 获取int
     */
    suspend fun getInt(key: String, defValue: Int): Int {
        // The default is passed as text so a missing key parses back to defValue. A stored value
        // such as "12a" throws and also yields defValue.
        val string = getString(key, defValue.toString())
        try {
            return string.toInt()
        } catch (e: Exception) {
        }
        return defValue
    }

    /**
     * 获取boolean
     */
    suspend fun getBoolean(key: String, defValue: Boolean): Boolean {
        val string = getString(key, defValue.toString())
        try {
            // toBoolean never throws. Any value other than "true" in any letter case becomes
            // false, not defValue: "yes" gives false.
            return string.toBoolean()
        } catch (e: Exception) {
        }
        return defValue
    }

    /**
     * 获取实体类
     */
    suspend fun <T> getAsBean(key: String, bean: Class<T>): T? {
        try {
            val string = getString(key, "")
            // An empty or missing value gives null. Malformed JSON is caught below and also gives
            // null.
            return if (TextUtils.isEmpty(string)) null else Gson().fromJson(string, bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 从服务器获取数据
     */
    suspend fun getRemoteListByService(): List<RemoteBean> {
        return withContext(Dispatchers.IO) {
            analysis(App.getInstance(), "后台_策略请求")
            Timber.tag(logTag).d("从服务器更新新的配置文件")
            val map = HashMap<String, String>()
            map.putAll(InSunnyApi.buildCommonParams())
            try {
                val remoteWrapper = RetrofitClient.getInstance()
                    .createService(InSunnyService::class.java)
                    .getAbTestingConfig(map)
                    .toString()
                val jsonObject = JSONObject(remoteWrapper)
                val remoteList = mutableListOf<RemoteBean>()
                if (jsonObject.has("keyInfo")) {
                    analysis(App.getInstance(), "后台_请求成功")
                    val array = jsonObject.getJSONArray("keyInfo")
                    val length = array.length()
                    for (i in 0 until length) {
                        val data: JSONObject = array.getJSONObject(i)
                        // Each element of keyInfo may hold several keys. For example,
                        // [{"a":"1","b":"2"},{"c":"3"}] gives three beans.
                        val keys = data.keys()
                        while (keys.hasNext()) {
                            val key: String = keys.next()
                            val value: String = data.getString(key)
                            remoteList.add(RemoteBean(key, value))
                        }
                    }
                }
                // If keyInfo is absent, the list is empty, so the stored rows stay as they were.
                insertData(remoteList)
                remoteList
            } catch (e: Exception) {
                mutableListOf<RemoteBean>()
            }
        }
    }
}
