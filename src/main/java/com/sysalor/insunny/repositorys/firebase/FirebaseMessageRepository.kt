/*
 * Reports the device's push token to a server, and skips the upload when the stored version,
 * language and UUID still match the current ones. uploadPushToken derives a locale with
 * getLanguageCode and a number with parseVersionCode, then posts an encrypted JSON map through
 * TokenUploadSubscriber. On a 200 response it stores those values and then the token, and the next
 * upload sends that token as oldPushId. Failures are only logged.
 */
package com.sysalor.insunny.repositorys.firebase

import android.text.TextUtils
import app.ref.holder.RefHolder
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.Encryption
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.google.gson.Gson
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class FirebaseMessageRepository {
    companion object {
        /**
         * The getter is renamed for Java so that it does not clash with the explicit getInstance()
         * below.
         */
        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: FirebaseMessageRepository by lazy {
            FirebaseMessageRepository()
        }

        fun getInstance() = instance
    }

    /**
     * Chinese always keeps a region ("zh" with "CN" gives "zh_CN", any other country gives
     * "zh_TW"), English keeps the appended country ("en" with "US" gives "en_US"), and every other
     * language is cut back to its bare code ("fr" with "FR" gives "fr").
     */
    fun getLanguageCode(): String {
        val countryCode = AppUtil.getSetCountryCode(App.instance.getContext())
        var languageCode = AppUtil.getSetLanguageCode(App.instance.getContext())
        if (languageCode == "zh") {
            languageCode = if (countryCode == "CN")
                "zh_CN"
            else
                "zh_TW"
        }
        if (!languageCode.contains("_") && !countryCode.isNullOrEmpty()) {
            languageCode += "_$countryCode"
        }
        val languageCodeArray = languageCode.split("_")
        if (languageCodeArray.isNotEmpty()) {
            if (languageCodeArray[0] != "zh" && languageCodeArray[0] != "en") {
                languageCode = languageCodeArray[0]
            }
        }
        return languageCode
    }

    // Pads each version part to a fixed width and joins them into one number
    fun parseVersionCode(versionName: String): Int {
        try {
            if (!TextUtils.isEmpty(versionName)) {
                val verSb = StringBuffer("")
                val verNums = versionName.split("\\.".toRegex()).toTypedArray()
                var maxVerLen = 9
                var eachVerLen = 3
                if (verNums.size > 3) {
                    maxVerLen = 8
                    eachVerLen = 2
                }
                for ((index, verStr) in verNums.withIndex()) {
                    if (index > 3) {
                        break
                    }
                    val verPartSb = StringBuffer("")
                    // From the third part on, only the leading digits count, so "3-beta" becomes
                    // 3. The first two parts are used whole, so a non-digit there makes toInt
                    // throw and the method return 0.
                    if (index > 1) {
                        for (i in 0 until verStr.length) {
                            val xx = verStr[i].toString()
                            if (TextUtils.isDigitsOnly(xx)) {
                                verPartSb.append(xx)
                            } else if (xx != ".") {
                                break
                            }
                        }
                    } else {
                        verPartSb.append(verStr)
                    }
                    while (verPartSb.length < eachVerLen) {
                        verPartSb.insert(0, 0)
                    }
                    verSb.append(verPartSb)
                }
                if (verSb.length < maxVerLen) {
                    for (i in 0 until maxVerLen - verSb.length) {
                        verSb.append(0)
                    }
                }
                // A part wider than its slot is not cut, so the string can exceed Int range. The
                // catch turns that into 0, as it does for an empty name.
                return verSb.toString().toInt()
            }
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
    /**
     * The server base comes from the insunny.server system property, with a built-in default, and
     * the report path is appended.
     */
    private val reportUrl: String = System.getProperty("insunny.server", "https://push.server.example/") + "vsPush/1.0.1/pushClient/reportRegistToken.html?"

    /**
     * Returns an already-finished Disposable when there is no token, no UUID or no change. No
     * scheduler is applied, so the request runs on the calling thread before this returns.
     */
    fun uploadPushToken(pushId: String?): Disposable {
        if (pushId.isNullOrEmpty()) {
            return Observable.empty<String>().subscribe()
        }
        val uuid = EnjoyStaInternal.getInstance().getUuid(false)
        if (uuid.isEmpty()) {
            return Observable.empty<String>().subscribe()
        }
        val language = getLanguageCode()
        val versionName = AppUtil.getAppVersionName(App.instance.getContext()) ?: ""
        // The comparison uses this parsed number, while the request sends the platform version
        // code.
        val versionCode: Int = parseVersionCode(versionName)
        val lastVersionCode: String = SPUtil.getSP("sp_last_topic_version_name","0")
        val lastLanguageCode: String = SPUtil.getSP("sp_last_topic_language_code", "")
        val lastUUID: String = SPUtil.getSP("sp_last_uuid", "")
        val lastId: String = SPUtil.getSP("sp_firebase_message_token", "") ?: ""
        // Each flag is set when the stored value still matches, so true means unchanged. The
        // stored language and UUID only need to begin with the current ones.
        var versionCodeChange = false
        val versionCodeToString = versionCode.toString()
        if (versionCodeToString == lastVersionCode) {
            versionCodeChange = true
        }
        var languageCodeChanged = false

        if (lastLanguageCode.startsWith(language)) {
            languageCodeChanged = true
        }

        var uuidChanged = false
        if (lastUUID.startsWith(uuid)) {
            uuidChanged = true
        }

        if (versionCodeChange && languageCodeChanged && uuidChanged) {
            return Observable.empty<String>().subscribe()
        }

        if (!versionCodeChange) {
            Timber.tag("firebase").d( "版本号已修改----")
        }

        if (!languageCodeChanged) {
            Timber.tag("firebase").d("语言编码已修改----")
            Timber.tag("firebase").d( "新语言：%s", language)

        }

        if (!uuidChanged) {
            Timber.tag("firebase").d("uuid已修改----")
        }

        // The server gets the hyphen form ("zh_TW" becomes "zh-TW"), while the underscore form is
        // what gets stored for the next comparison.
        val replace = language.replace("_", "-")
        Timber.tag("firebase").d("需要上传token。 language:%s, versionName:%s, uuId:%s",replace,versionCodeToString,uuid)
        val pkgName = AppUtil.getPackageName(App.instance.getContext())
        val strVersionName = AppUtil.getAppVersionName(App.instance.getContext()) ?: ""
        val strVersionCode = AppUtil.getAppVersionCode(App.instance.getContext()).toString()
        val strUserId = SPUtil.getSP("SP_USER_ID","") ?: ""
        val strPhoneModel = AppUtil.getOSModel() ?: ""
        val strOSVersion = AppUtil.getOSVersion() ?: ""

        // oldPushId is the token saved after the previous successful upload, or empty on the first
        // one.
        val params = hashMapOf(
            Pair("osType", "1"),
            Pair("pushId", pushId), // push token
            Pair("platformType", "5"),
            Pair("oldPushId", lastId),
            Pair("pkgName", pkgName),
            Pair("lang", replace),
            Pair("channelName", "GOOGLEPLAY"),
            Pair("versionName", strVersionName),
            Pair("versionCode", strVersionCode),
            Pair("userId", strUserId),
            Pair("uuId", uuid),
            Pair("phoneModel", strPhoneModel),
            Pair("osVersion", strOSVersion),
        )

        // The subscriber emits exactly one value on a 200 response, and an error on a non-200
        // response or any exception.
        return Observable.create(TokenUploadSubscriber<String>(params,reportUrl))
            .doOnNext {
                /* 保存数据 */
                SPUtil.setSP("sp_last_topic_version_name", versionCodeToString)
                // These are stored after a successful upload, and the early return reads only these
                // three, not the saved token.
                SPUtil.setSP("sp_last_uuid", uuid)
                // doOnNext runs ahead of the subscriber's onNext, so these keys are written before
                // TokenSaveConsumer stores the token.
                SPUtil.setSP("sp_last_topic_language_code", language)
            }
            .subscribe(TokenSaveConsumer(pushId), ErrorLogConsumer)
    }

    /**
     * Saves the token that was sent, which becomes oldPushId next time. The cast holds because the
     * stream emits String.
     */
    class TokenSaveConsumer(private val token: String) : Consumer<Any> {
        override fun accept(t: Any) {
            Timber.tag("firebase").d(t as String)
            SPUtil.setSP("sp_firebase_message_token", token) // 成功标志
        }
    }

    /**
     * Only logs. Nothing is stored, so the next call sees the old values and uploads again.
     */
    object ErrorLogConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            Timber.tag("firebase").e(t as Throwable)
        }
    }

    /**
     * Performs one blocking POST. It serialises the params map to JSON with Gson, encrypts it,
     * writes it as an octet-stream body, and emits the whole response.
     */
    class TokenUploadSubscriber<T>(private val params: Map<String, String>, private val url: String) : ObservableOnSubscribe<String> {

        override fun subscribe(emitter: ObservableEmitter<String>) {
            var result = ""
            val paramJStr = Gson().toJson(params)
            val refHolder = RefHolder.instance
            try {
                val key = Encryption.getIntance().generateKey("YOUR_SECRET_KEY", 3)
                val postArray = Encryption.getIntance().encryptMode(key.toByteArray(charset("UTF-8")), paramJStr.toByteArray(charset("UTF-8")))
                // A null from encrypt throws here and falls through to the catch, which emits the
                // error.
                val postLength = postArray!!.size
                val url = URL(url)
                val conn = url.openConnection() as HttpURLConnection
                // Connecting and reading each wait at most 20 seconds before throwing, which ends
                // in onError.
                conn.connectTimeout = 20000
                conn.readTimeout = 20000
                conn.doOutput = true
                conn.doInput = true
                conn.useCaches = false
                conn.requestMethod = "POST"
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.setRequestProperty("Charset", "UTF-8")
                conn.setRequestProperty("Content-Length", postLength.toString())
                conn.setRequestProperty("Content-Type", "application/octet-stream")
                val uuId = EnjoyStaInternal.getInstance().getUuid(false)
                conn.setRequestProperty("x-uuId", uuId)
                conn.setRequestProperty("x-userid", SPUtil.getSP("SP_USER_ID",""))
                try {
                    conn.connect()
                    DataOutputStream(conn.getOutputStream()).use { outStream ->
                        outStream.write(postArray, 0, postLength)
                        outStream.flush()
                    }
                    val respCode = conn.getResponseCode()
                    if (respCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader(InputStreamReader(conn.getInputStream())).use { `in` ->
                            val resultBuffer = StringBuffer("")
                            var inputLine: String? = ""
                            // readLine drops line breaks, so a multi-line body is joined with no
                            // separator.
                            while ((`in`.readLine().also { inputLine = it }) != null) {
                                resultBuffer.append(String(inputLine!!.toByteArray(), charset("utf-8")))
                            }
                            result = resultBuffer.toString()
                        }
                    } else {
                        throw IOException("HTTP $respCode")
                    }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The disposed check keeps the error from reaching RxJava's global error handler
                // once the subscriber is gone.
                if (!emitter.isDisposed) emitter.onError(e)
                return
            }
            // Reached only after a 200, so an empty body still counts as success. onComplete is
            // never called.
            emitter.onNext(result)
        }
    }
}
