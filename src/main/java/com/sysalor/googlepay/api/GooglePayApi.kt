/*
 * Reports Google Play purchases to a remote purchase server and asks it whether a VIP purchase is
 * valid, keeping purchase records in a local database through the repositories. Each public call
 * builds its own parameters and merges in the device and app fields from getCommonParams. It then
 * hands the map to encryptApi on Dispatchers.IO. That method sends the map as DESede-encrypted
 * JSON in a POST and returns the response body, or null on any failure. The two account-hold
 * checks do no network work here: they read stored records and pass a list to
 * GooglePayVerifyVipInfoRepository.
 */
package com.sysalor.googlepay.api

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.util2.CommonUtil
import app.vip.state.AppSingleton
import app.vip.state.VipFlags
import com.sysalor.googlepay.bean.VerifyPurchaseVipInfoBean
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.googlepay.db.repository.GooglePayDbRepository
import com.sysalor.googlepay.db.repository.GooglePayVerifyVipInfoRepository
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random
import com.sysalor.common.util.Encryption
import timber.log.Timber

object GooglePayApi {

    /**
     * Makes a blocking network call, so callers run it on Dispatchers.IO. It serializes the map to
     * JSON, encrypts the UTF-8 bytes and posts the raw ciphertext. It returns the joined response
     * lines only for HTTP 200 and returns null otherwise.
     */
    private fun encryptApi(params: Map<String, String>, url: String): String? {
        val gson = Gson()
        val jsonContent = gson.toJson(params)

        try {
            // 密钥
            val secretKey: String = Encryption.getIntance().generateKey("YOUR_SECRET_KEY", 3)
            Timber.tag("http").d(url)
            Timber.tag("http").d("jsonContent:$jsonContent")
            val keyBytes = secretKey.toByteArray(charset("UTF-8"))
            val content = jsonContent.toByteArray(charset("UTF-8"))
            //加密
            var cipherText: ByteArray? = null
            try {
                // If building the key or encrypting throws, the inner catches leave cipherText
                // null. The !! on the next log line then throws, and the outer catch turns that
                // into a null return without sending anything.
                val key: SecretKey = SecretKeySpec(keyBytes, "DESede")
                val cipher: Cipher =
                    Cipher.getInstance("DESede")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                cipherText = cipher.doFinal(content)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Timber.tag("http").d("加密后:" + String(cipherText!!))
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 20000
            connection.readTimeout = 20000
            connection.doOutput = true
            connection.doInput = true
            connection.useCaches = false
            connection.requestMethod = "POST"
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Charset", "UTF-8")
            // The length is the encrypted byte count, because the ciphertext is the body rather
            // than the JSON.
            connection.setRequestProperty("Content-Length", "" + cipherText.size)
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            // VipFlags.value travels both in this header and as the uuId entry of the common
            // parameters.
            connection.setRequestProperty(
                "x-uuId", VipFlags.value
            )
            connection.connect()
            val os = DataOutputStream(connection.outputStream)
            os.write(cipherText, 0, cipherText.size)
            os.flush()
            os.close()
            // Any other status is only logged and falls through to the null return, so callers
            // cannot tell a server error from a connection failure.
            if (connection.responseCode == 200) {
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val sb = StringBuffer("")
                var line: String? = ""
                // readLine drops line terminators, so a multi-line response comes back joined into
                // one string without newlines.
                while (reader.readLine().also { line = it } != null) {
                    line = String(line!!.toByteArray(), Charsets.UTF_8)
                    sb.append(line)
                }
                Timber.tag("http").d("reuqest Data: $sb")
                return sb.toString()
            } else {
                Timber.tag("http").d("code:" + connection.responseCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds the device and app fields added to every request. Callers apply it with putAll after
     * their own entries, so on a key clash these values win.
     */
    fun getCommonParams(context: Context = AppSingleton.instance.context): Map<String, String> {
        val clientKey = VipFlags.value
        // From API 24 the first locale of the configuration's list is used, and older versions
        // read the single locale. Both give a string of the form language-country, such as
        // "en-US".
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = context.resources.configuration
            StringBuilder().append(configuration.locales.get(0).language).append("-")
                .append(configuration.locales.get(0).country).toString()
        } else {
            val configuration = context.resources.configuration
            StringBuilder().append(configuration.locale.language).append("-")
                .append(configuration.locale.country).toString()
        }
        // Stays empty when the package lookup fails, so the request still goes out without a
        // version.
        var versionName = ""
        val packageManager = context.packageManager
        val packageName = context.packageName
        if (packageManager != null && packageName != null) {
            try {
                val packInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionName = packInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        val clientChannelName = VipFlags.tag

        // Read again from PackageInfo, and left empty if the lookup throws.
        var pkgName = ""
        try {
            val packInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pkgName = packInfo.packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val myVersion = android.os.Build.VERSION.RELEASE
        val phoneModel = android.os.Build.MODEL

        // The random number from 0 to 9999 is appended as digits without padding. A nanoTime of
        // 123456789 with 42 gives "12345678942", so the length of the id varies.
        var requestId = "" + System.nanoTime()
        requestId += Random.nextInt(10000)

        return hashMapOf(
            "osType" to "1",
            "uuId" to clientKey,
            "lang" to language,
            "versionName" to versionName,
            "channelName" to clientChannelName,
            "pkgName" to pkgName,
            "osVersion" to myVersion,
            "phoneModel" to phoneModel,
            "requestId" to requestId
        )
    }

    /**
     * 上报购买信息（表中会存储数据）
     */
    suspend fun purchaseReport(
        orderId: String, productId: String, purchaseTime: String, purchaseToken: String,
        appsflyer_id: String, productType: Int
    ) {
        // The record is stored before the report is sent. Any exception ends the whole call
        // silently.
        try {
            GooglePayDbRepository.getInstance().insertProductInfo(GooglePayVipInfoBean().apply {
                this.productType = productType
                this.purchaseToken = purchaseToken
                // A non-numeric purchaseTime throws here, before insertProductInfo runs, so
                // neither the insert nor the report happens.
                this.purchaseTime = purchaseTime.toLong()
                this.productId = productId
                this.orderId = orderId
            })

            // The base URL comes from the system property when it is set. Otherwise
            // VipFlags.debugMode picks the test host or the live host.
            val url = StringBuilder().append(System.getProperty("insunny.server")?.plus("zone/1.0.1/") ?: if (VipFlags.debugMode) "https://sit-buy.shop.example/zone/1.0.1/" else "https://buy.shop.example/zone/1.0.1/").append("googlePay/purchaseReport.html").toString()
            val params = hashMapOf(
                "orderId" to orderId,
                "productId" to productId,
                "purchaseTime" to purchaseTime,
                "purchaseToken" to purchaseToken,
                "appsflyer_id" to appsflyer_id,
                "productType" to "$productType"
            )
            params.putAll(getCommonParams())
            // The server response is discarded, so a failed report leaves the stored record as the
            // only trace.
            withContext(Dispatchers.IO) {
                encryptApi(params, url)
            }
        } catch (e: Exception) {
            // storing or reporting failures are ignored
        }
    }

    /**
     * 验证数据库中的订单状态--是否要进入账号保留期状态
     */
    suspend fun verifyLocalDatabaseVipAccountHoldStatus() {
        // Returns when the repository gives null or an empty list, so the verifier only ever
        // receives records.
        val list = GooglePayDbRepository.getInstance().getAllVipInfo() ?: return
        if (list.isEmpty()) {
            return
        }
        GooglePayVerifyVipInfoRepository.instance.value.verifyVipInfo(list)
    }

    /**
     * 验证数据库中的订单状态--是否要进入账号保留期状态
     */
    suspend fun verifyPurchaseAccountHoldStatus(list: List<GooglePayVipInfoBean>) {
        // Stored records whose productId is absent from the given list are saved again, and only
        // the given list is verified. For example, with A in the list and A and B stored, B is
        // re-saved and A is verified.
        val dbList = GooglePayDbRepository.getInstance().getAllVipInfo()
        val validIdList = list.map { it.productId }
        val validDatabaseList = dbList.filter {
            !validIdList.contains(it.productId)
        }
        validDatabaseList.forEach {
            GooglePayDbRepository.getInstance().saveVipInfo(it)
        }
        GooglePayVerifyVipInfoRepository.instance.value.verifyVipInfo(list)
    }

    /**
     * 验证vip有效性
     */
    suspend fun verifyPurchaseVip(
        orderId: String, productId: String, purchaseTime: String, purchaseToken: String
    ): VerifyPurchaseVipInfoBean = withContext(Dispatchers.IO) {
        // Uses the same base-URL selection as purchaseReport.
        val url = CommonUtil.appendTwoStrings(
            StringBuilder(),
            System.getProperty("insunny.server")?.plus("zone/1.0.1/") ?: if (VipFlags.debugMode) "https://sit-buy.shop.example/zone/1.0.1/" else "https://buy.shop.example/zone/1.0.1/",
            "googlePay/verifyPurchaseVip.html"
        )
        val params = hashMapOf(
            "orderId" to orderId,
            "productId" to productId,
            "purchaseTime" to purchaseTime,
            "purchaseToken" to purchaseToken
        )
        params.putAll(getCommonParams())
        try {
            val response = withContext(Dispatchers.IO) {
                encryptApi(params, url);
            }
            // A null or empty response, like a thrown exception below (a JSON parse error
            // included), produces a default-constructed VerifyPurchaseVipInfoBean instead of
            // propagating.
            if (response == null || response.isEmpty()) {
                VerifyPurchaseVipInfoBean()
            } else {
                Gson().fromJson(
                    response,
                    VerifyPurchaseVipInfoBean::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            VerifyPurchaseVipInfoBean()
        }
    }
}
