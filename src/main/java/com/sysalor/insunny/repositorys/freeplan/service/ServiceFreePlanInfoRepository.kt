/*
 * Sends free-plan requests to a server and parses each reply into a ServiceFreePlanInfoBean. Each
 * public request method builds a full address with buildUrl and passes a parameter map to
 * encryptApi. encryptApi merges in the device and app fields from getCommonParams, serializes the
 * map to JSON with Gson, encrypts it with Encryption and POSTs the bytes over HttpURLConnection on
 * the IO dispatcher. It returns the response text only for HTTP 200, and null for any other status
 * or exception. The callers turn a null, empty or unparseable reply into a null bean, and the
 * shared instance keeps no state between calls.
 */
package com.sysalor.insunny.repositorys.freeplan.service

import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.Encryption
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.freeplan.ServiceFreePlanInfoBean
import com.google.gson.Gson
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

class ServiceFreePlanInfoRepository {
    companion object {
        /**
         * Built on first access. Kotlin's default synchronized lazy mode hands every caller the
         * same object.
         */
        val instance by lazy {
            ServiceFreePlanInfoRepository()
        }

        /**
         * Builds a new map on every call, so each request gets its own requestId.
         */
        private fun getCommonParams(): HashMap<String, String> {
            // If getSP returns null, appending "" produces the text "null" rather than a null map
            // value.
            val appsflyerID = SPUtil.getSP("SP_USER_ID", "") + ""
            val uuId = SPUtil.getSP("SP_USER_ID", "") + ""
            val pkgName = AppUtil.getPackageName(App.instance)
            // Joins the language and country codes with a hyphen, so "en" and "US" give "en-US".
            val IP = "" + AppUtil.getSetLanguageCode(App.instance) +
                    "-" + AppUtil.getSetCountryCode(App.instance)
            val versionName = AppUtil.getAppVersionName(App.instance) + ""
            val osType = "1"
            // Concatenates nanoTime with a random number from 0 to 9999 and no separator. For
            // example, 123456789 and 42 give "12345678942".
            var requestId = "" + System.nanoTime() + Random.nextInt(10000)
            var phoneBrand: String = AppUtil.getOSModel() + ""
            var phoneTypeBrand: String = AppUtil.getOSBrand() + ""
            var phoneOSVersion = AppUtil.getOSVersion() + ""
            var paramsMapHead = hashMapOf(
                "osType" to osType,
                "appsflyerID" to appsflyerID,
                "uuId" to uuId,
                "pkgName" to pkgName,
                "lang" to IP,
                "versionName" to versionName,
                "requestId" to requestId,
                "phoneModel" to phoneBrand,
                "phoneBrand" to phoneTypeBrand,
                "osVersion" to phoneOSVersion
            )
            return paramsMapHead
        }
    }

    suspend fun encryptApi(
        apiPath: String,
        paramsMap: HashMap<String, String>
    ): String? {
        return withContext(Dispatchers.IO) {
            // Common fields are added after the caller's entries, so they overwrite any caller key
            // with the same name. The caller's own map is modified as well.
            paramsMap.putAll(getCommonParams())
            val jsonStr: String = Gson().toJson(paramsMap)

            try {
                // The key is generated inside the outer try, so a failure here also makes the call
                // return null.
                val string = Encryption.getIntance().generateKey("YOUR_ENCRYPT_KEY", 3)
                //使用app.util包下的加密方式
                val URL: URL
                try {
                    URL = URL((apiPath))
                    Timber.tag("okhttp").d(apiPath)
                    Timber.tag("okhttp").d("jsonContent:$jsonStr")
                    // Both the key and the JSON are passed as UTF-8 bytes. The encrypted result is
                    // the body that is sent, and its size sets Content-Length.
                    var resultByte = Encryption.getIntance().encryptMode(
                        string.toByteArray(charset("UTF-8")),
                        jsonStr.toByteArray(charset("UTF-8"))
                    )
                    val httpURLConnection: HttpURLConnection =
                        URL.openConnection() as HttpURLConnection
                    // Allows 20 seconds each to connect and to read. A timeout throws, and the
                    // inner catch turns it into null.
                    httpURLConnection.connectTimeout = 20 * 1000
                    httpURLConnection.readTimeout = 20 * 1000
                    httpURLConnection.setDoOutput(true)
                    httpURLConnection.setDoInput(true)
                    httpURLConnection.useCaches = false

                    httpURLConnection.setRequestMethod("POST")
                    //连接
                    httpURLConnection.setRequestProperty("Connection", "Keep-Alive")
                    httpURLConnection.setRequestProperty("Charset", "UTF-8")
                    //请求长度
                    httpURLConnection.setRequestProperty(
                        "Content-Length",
                        resultByte.size.toString()
                    )
                    //类型
                    httpURLConnection.setRequestProperty(
                        "Content-Type",
                        "application/octet-stream"
                    )
                    //header头信息
                    val uuid = EnjoyStaInternal.getInstance().getUuid(false)
                    // This header carries the id from getUuid(false), which is separate from the
                    // uuId body field read from SPUtil.
                    httpURLConnection.setRequestProperty(
                        "x-uuId",
                        uuid
                    )

                    //打开连接
                    httpURLConnection.connect()
                    //向流中写入数据
                    val outputStream = DataOutputStream(httpURLConnection.outputStream)
                    // If a write fails, the connection is dropped before the exception is rethrown
                    // to the inner catch. The finally block closes the stream in both cases.
                    try {
                        outputStream.write(resultByte, 0, resultByte.size)
                        outputStream.flush()
                    } catch (e: Exception) {
                        httpURLConnection.disconnect()
                        throw e
                    } finally {
                        outputStream.close()
                    }

                    // Only exactly 200 counts as success. Any other status is logged and gives
                    // null without reading the body.
                    if (httpURLConnection.responseCode == 200) {
                        val reader = BufferedReader(
                            InputStreamReader(
                                httpURLConnection.inputStream
                            )
                        )
                        val sb = StringBuffer("")
                        var line: String?
                        try {
                            // readLine strips line breaks, so a multi-line body comes back joined
                            // on a single line.
                            while (reader.readLine().also { line = it } != null) {
                                sb.append(String(line!!.toByteArray(), charset("utf-8")))
                            }
                        } finally {
                            reader.close()
                            httpURLConnection.disconnect()
                        }
                        Timber.tag("okhttp").d("reuqest Data: " + sb.toString())
                        // As the last expression of the if branch, this string is the value that
                        // withContext returns.
                        sb.toString()
                    } else {
                        Timber.tag("okhttp").d("异常 code:" + httpURLConnection.responseCode)

                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()

                null
            }
        }

    }

    /**
     * 获取免费的剩余使用图片张数
     */
    suspend fun getFreePlanImageCount(): ServiceFreePlanInfoBean? {
        // Sends only the common fields. A thrown exception, a null or empty reply, and malformed
        // JSON all end in a null result.
        var result: String?
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/getAppsflyer.htm")

            val postParams: HashMap<String, String> = HashMap()
            result = encryptApi(
                url,
                postParams
            )

        } catch (e: Exception) {
            return null
        }
        try {
            var bean: ServiceFreePlanInfoBean? = null
            // isNullOrEmpty covers both a failed request and an empty body. A Gson parse error
            // falls through to the catch below.
            if (!result.isNullOrEmpty()) {
                bean = Gson().fromJson(
                    result,
                    ServiceFreePlanInfoBean::class.java
                )
            }
            return bean
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 获取新用户信息
     */
    suspend fun getNewUserInfo(): ServiceFreePlanInfoBean? {
        var result: String?
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/getNewUserInfo.htm")

            // Sends the id saved under SP_APPS_FLYER_REFERRER_CUSTOM_ID as passiveAppsflyerId.
            // When nothing is saved, the value is the empty default.
            val postParams: HashMap<String, String> = hashMapOf(

                "passiveAppsflyerId" to SPUtil.getSP("SP_APPS_FLYER_REFERRER_CUSTOM_ID", "") + "",

                )

            result = encryptApi(
                url,
                postParams
            )

        } catch (e: Exception) {
            return null
        }
        try {
            var bean: ServiceFreePlanInfoBean? = null
            if (!result.isNullOrEmpty()) {
                bean = Gson().fromJson(
                    result,
                    ServiceFreePlanInfoBean::class.java
                )
            }
            return bean
        } catch (e: Exception) {
            return null
        }

    }

    fun buildUrl(apiPath: String): String {
        // Uses the insunny.server system property as the base, with a built-in default when it is
        // unset. The path is appended with no separator, so the base must end in "/" and the path
        // must not start with one.
        return System.getProperty("insunny.server", "https://api.freeplan.example/") + apiPath

    }

    /**
     * 重置免费的使用张数
     */
    suspend fun resetFreePlanImageCount(): ServiceFreePlanInfoBean? {
        // Follows the same flow as getFreePlanImageCount with an empty parameter map. Only the
        // common fields identify the device to the server.
        var result: String?
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/upAppsflyerById.htm")

            val postParams: HashMap<String, String> = HashMap()
            result = encryptApi(
                url,
                postParams
            )

        } catch (e: Exception) {
            return null
        }
        try {
            var bean: ServiceFreePlanInfoBean? = null
            if (!result.isNullOrEmpty()) {
                bean = Gson().fromJson(
                    result,
                    ServiceFreePlanInfoBean::class.java
                )
            }
            return bean
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 更新免费的使用张数
     */
    suspend fun updateFreePlanImageCount(): ServiceFreePlanInfoBean? {
        // Sends no fields of its own. Only the server address differs from the other empty-map
        // requests.
        var result: String?
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/upImgNumberById.htm")

            val postParams: HashMap<String, String> = HashMap()
            result = encryptApi(
                url,
                postParams
            )

        } catch (e: Exception) {
            return null
        }
        try {
            var bean: ServiceFreePlanInfoBean? = null
            if (!result.isNullOrEmpty()) {
                bean = Gson().fromJson(
                    result,
                    ServiceFreePlanInfoBean::class.java
                )
            }
            return bean
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * 更新免费的使用的起始时间
     */
    suspend fun updateFreePlanStartTime(): ServiceFreePlanInfoBean? {
        // Uses the same empty-map request and null-on-failure handling, aimed at the start-time
        // endpoint.
        var result: String?
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/upStartTimeById.htm")

            val postParams: HashMap<String, String> = HashMap()
            result = encryptApi(
                url,
                postParams
            )

        } catch (e: Exception) {
            return null
        }
        try {
            var bean: ServiceFreePlanInfoBean? = null
            if (!result.isNullOrEmpty()) {
                bean = Gson().fromJson(
                    result,
                    ServiceFreePlanInfoBean::class.java
                )
            }
            return bean
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * 删除所有的服务端数据
     */
    suspend fun resetAllServiceData(): ServiceFreePlanInfoBean? {
        // Uses the same request flow against the delete endpoint. A null result does not show
        // whether the server actually removed anything.
        var result: String?
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/deleteAppsflyerAll.htm")

            val postParams: HashMap<String, String> = HashMap()
            result = encryptApi(
                url,
                postParams
            )

        } catch (e: Exception) {
            return null
        }
        try {
            var bean: ServiceFreePlanInfoBean? = null
            if (!result.isNullOrEmpty()) {
                bean = Gson().fromJson(
                    result,
                    ServiceFreePlanInfoBean::class.java
                )
            }
            return bean
        } catch (e: Exception) {
            return null
        }

    }


}
