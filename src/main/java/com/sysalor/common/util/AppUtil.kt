/*
 * Reads facts about the running app, the device, its network, its locale and the current process
 * state, each through a stateless function of the AppUtil object that mostly takes a Context and
 * asks one platform service for one value. Several helpers build on each other. The operator, MCC,
 * MNC and MSIN helpers all slice the string returned by getIMSI. The foreground checks reuse
 * getPackageName and getTopActivityName, and the locale helpers combine getLanguage and getCountry
 * with the locale supplied by LanguageUtil. Most lookups catch platform exceptions and fall back
 * to null, an empty string, zero or false, so callers must treat those values as failure.
 */
package com.sysalor.common.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale
import org.json.JSONObject

object AppUtil {
    /**
     * Logs one of three fixed error-level messages when the IMSI starts with one of the listed
     * five-digit prefixes. Any other prefix, or a null or empty IMSI, logs nothing, and the result
     * is never returned to the caller.
     */
    fun judgeOperator(context: Context) {
        if (null != getIMSI(context)) {
            // The IMSI is read a second time here, so the emptiness test below applies to this
            // second read, not to the one checked above.
            val IMSI = getIMSI(context)
            if (IMSI == null || IMSI.isEmpty()) {
                return
            }
            // Prefixes are tested in order, and the first two share the same message.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                Log.e("", "中国移动>>>>>>>>>>")
            } else if (IMSI.startsWith("46001")) {
                Log.e("", "中国联通>>>>>>>>>>")
            } else if (IMSI.startsWith("46003")) {
                Log.e("", "中国电信>>>>>>>>>>")
            }
        }
    }

    /**
     * 获取当前应用的名称
     */
    fun getAppName(context: Context?): String? {
        // Returns null without throwing when there is no Context or no PackageManager.
        if (context == null || context.packageManager == null) {
            return null
        }
        val mPackageManager = context.packageManager
        context.applicationInfo.loadLabel(mPackageManager)
        // loadLabel falls back to the package name when the app declares no label, so a non-null
        // Context always yields some text.
        return context.applicationInfo.loadLabel(mPackageManager).toString()
    }

    /**
     * 获取当前应用的版本号
     */
    fun getAppVersionCode(context: Context): Long {
        // Returns 0 both when the package facts are missing and when the lookup fails, so a 0
        // cannot be told apart from a failure.
        if (context.packageManager == null || context.packageName == null) {
            return 0
        }
        var versionCode: Long = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28, longVersionCode carries the full 64-bit code. Earlier releases only
            // have the int versionCode, which is widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                versionCode = packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    fun getAppVersionName(context: Context): String? {
        if (context.packageManager == null || context.packageName == null) {
            return null
        }
        // Stays null when the lookup throws, or when the manifest declares no versionName.
        var versionName: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Any exception yields an empty string instead of propagating.
     */
    fun getPackageName(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads the string stored under the JOY7_CHANNEL meta-data key of this app. Returns null when
     * that key is absent. Returns an empty string when anything throws, including the case where
     * the app has no meta-data bundle at all.
     */
    fun getFactoryBatchId(context: Context): String? {
        var appInfo: ApplicationInfo? = null
        return try {
            appInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            appInfo.metaData.getString("JOY7_CHANNEL")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 读取网卡 MAC 地址，读不到时以 ANDROID_ID 作为 device_id
     */
    @SuppressLint("HardwareIds")
    fun getDeviceInfo(context: Context): String? {
        // Builds a JSON string with up to two keys. mac is the first line of the wlan0 address
        // file, or of the eth0 file if wlan0 does not exist. device_id is that MAC, or the
        // ANDROID_ID secure setting when no MAC was read. Any exception outside the inner read
        // makes the whole result null.
        return try {
            val json = JSONObject()
            var android_id: String?
            var mac: String? = null
            // If the eth0 file is also missing, its FileNotFoundException escapes to the outer
            // catch and the method returns null.
            val fileReader: FileReader = try {
                FileReader("/sys/class/net/wlan0/address")
            } catch (fe: FileNotFoundException) {
                FileReader("/sys/class/net/eth0/address")
            }
            var br: BufferedReader? = null
            try {
                br = BufferedReader(fileReader, 1024)
                // Only the first line is read. An IOException is swallowed and leaves mac null.
                mac = br.readLine()
            } catch (e: IOException) {
            } finally {
                // The reader and its wrapper are closed in separate try blocks, so a failing close
                // on one does not skip the other.
                try {
                    fileReader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    br?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            // org.json removes the key when the value is null, so the mac key is absent from the
            // output when nothing was read.
            json.put("mac", mac)
            android_id = mac
            if (!TextUtils.isEmpty(null))
                android_id = null
            // ANDROID_ID is only consulted when mac is null or empty, so device_id equals mac
            // whenever a MAC line was read.
            if (TextUtils.isEmpty(android_id))
                android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            json.put("device_id", android_id)
            json.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取设备的ANDROID_ID
     */
    fun getAndroidId(context: Context): String? {
        return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * 获取当前应用签名
     */
    fun getAppSignature(context: Context?): String? {
        if (context == null || context.packageManager == null || context.packageName == null) {
            return null
        }
        val sign: String?
        try {
            // GET_SIGNATURES fills the signatures array. Only the first entry is returned, encoded
            // as hex characters by toCharsString.
            val pis = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            sign = pis.signatures!![0].toCharsString()
            return sign
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 获取当前应用的图标
     */
    fun getAppIcon(context: Context): Drawable? {
        if (context.packageManager == null || context.packageName == null) {
            return null
        }
        // Stays null when the lookup fails. Otherwise loadIcon returns the app icon, or the
        // platform default icon when none is set.
        var icon: Drawable? = null
        try {
            val packageManager = context.packageManager
            val info = packageManager.getApplicationInfo(context.packageName, 0)
            icon = info.loadIcon(packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return icon
    }

    /**
     * 获取IP地址
     */
    val ipByGPRS: String?
        get() {
            // Walks every network interface and each of its addresses in enumeration order. Null
            // when no address qualifies or when enumeration throws a SocketException.
            try {
                run {
                    val en = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress) {
                                if (inetAddress is Inet4Address) {
                                    // Returns the first address that is IPv4 and not loopback, as
                                    // dotted text. IPv6 addresses are skipped. Because run is
                                    // inline, this return leaves the getter itself.
                                    return inetAddress.getHostAddress()
                                }
                            }
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * 获取IP地址
     */
    @SuppressLint("MissingPermission")
    fun getIpByWifi(context: Context?): String? {
        // Returns null when there is no Context or no Wi-Fi service. A null connectionInfo or
        // Wi-Fi switched off also gives null.
        if (context == null || context.applicationContext.getSystemService(Context.WIFI_SERVICE) == null) {
            return null
        }
        var ip: String? = null
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wm.connectionInfo != null) {
            if (!wm.isWifiEnabled) {
                return ip
            }
            val wifiInfo = wm.connectionInfo
            val ipAddress = wifiInfo.ipAddress
            ip = intToIp(ipAddress)
        }
        return ip
    }

    /**
     * Takes the lowest byte as the first octet and moves upward. For example, 0x0101A8C0 gives
     * 192.168.1.1.
     */
    private fun intToIp(i: Int): String? {
        return (i and 0xFF).toString() + "." +
                ((i shr 8) and 0xFF) + "." +
                ((i shr 16) and 0xFF) + "." +
                (i shr 24 and 0xFF)
    }

    /**
     * Scans the running processes for the entry whose pid matches this process and returns its
     * name. Returns null without a Context or when no entry matches.
     */
    fun getCurProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (procInfo in activityManager.runningAppProcesses) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName
            }
        }
        return null
    }

    /**
     * 获取IMEI
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String? {
        // API 26 and later use the imei getter, and earlier releases use deviceId. The permission
        // lint is suppressed, so holding the phone-state permission is left to the caller.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val id: String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = tm.imei
        } else {
            @Suppress("DEPRECATION")
            id = tm.deviceId
        }
        return id
    }

    /**
     * 获取IMSI
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMSI(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // May be null. The operator, MCC, MNC and MSIN helpers all take their input from this
        // value.
        return telephonyManager.subscriberId
    }

    /**
     * 获取MCC
     */
    fun getMCC(context: Context): String? {
        // Returns the first three characters of the IMSI, so 123456789012345 gives 123. A null or
        // empty IMSI gives null.
        if (null != getIMSI(context)) {
            val mcc = getIMSI(context)
            if (mcc != null && mcc.isNotEmpty()) {
                return mcc.substring(0, 3)
            }
        }
        return null
    }

    /**
     * 获取MNC
     */
    fun getMNC(context: Context): String? {
        // Takes the characters at indices 3 and 4, a fixed two-character width, so 123456789012345
        // gives 45.
        if (null != getIMSI(context)) {
            val mnc = getIMSI(context)
            if (mnc != null && mnc.isNotEmpty()) {
                return mnc.substring(3, 5)
            }
        }
        return null
    }

    /**
     * 获取MSIN
     */
    fun getMSIN(context: Context): String? {
        // Takes indices 5 through 14, the last ten characters of a 15-character IMSI, so
        // 123456789012345 gives 6789012345.
        if (null != getIMSI(context)) {
            val msin = getIMSI(context)
            if (msin != null && msin.isNotEmpty()) {
                return msin.substring(5, 15)
            }
        }
        return null
    }

    /**
     * 获取SIM卡序列号
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSimSerialNumber(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.simSerialNumber
    }

    /**
     * 获取栈顶 Activity 的类名
     */
    fun getTopActivityName(context: Context): String? {
        var activityName: String? = null
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Asks for at most one task, the front one. Returns null when no task is listed.
        val appList = activityManager.getRunningTasks(1)
        if (appList != null && appList.isNotEmpty()) {
            val topActivity = appList[0].topActivity
            // className is fully qualified, which lets isRunningForeground test it with contains
            // against a package name.
            activityName = topActivity!!.className
        }

        return activityName
    }

    /**
     * return true 运行在前台
     */
    fun isCurAppTop(context: Context?): Boolean {
        // True only when both the top and the base activity of the front task belong to this
        // package. A task that mixes in another app's activity gives false, as does an empty task
        // list.
        if (context == null) {
            return false
        }

        val packName = context.packageName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val rti = activityManager.getRunningTasks(1)
        if (rti != null && rti.size > 0) {
            val task = rti[0]
            val topPackage = task.topActivity!!.packageName
            val basePackage = task.baseActivity!!.packageName
            if (topPackage == packName && basePackage == packName) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否运行在前台
     */
    fun isRunningForeground(context: Context): Boolean {
        val packageName = getPackageName(context)
        val topActivityClassName = getTopActivityName(context)
        Log.d("TAG", "packageName=$packageName,topActivityClassName=$topActivityClassName")
        // Counts as foreground when the top class name contains this package name or the fixed
        // com.sysalor.quickart text. Because contains is used rather than equality, classes in
        // subpackages also match.
        return if (topActivityClassName != null && (topActivityClassName.contains(packageName) || topActivityClassName.contains("com.sysalor.quickart"))) {
            Log.d("TAG", "---> isRunningForeGround")
            true
        } else {
            Log.d("TAG", "---> isRunningBackGround")
            false
        }
    }

    /**
     * 进程是否在后台
     */
    fun isAppIsInBackground(context: Context): Boolean {
        // Reports background unless some process with IMPORTANCE_FOREGROUND lists this package in
        // its pkgList. Any exception returns false.
        return try {
            var isInBackground = true
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = am.runningAppProcesses
            for (processInfo in runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in processInfo.pkgList) {
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }
            isInBackground
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 将文本内容放到系统剪贴板里。
     */
    fun copyToClipboard(context: Context, text: String?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is a fixed string, and the new clip replaces whatever the primary clip held
        // before.
        val clip = ClipData.newPlainText("label", text)
        manager.setPrimaryClip(clip)
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    fun checkApkExist(context: Context, packageName: String?): Boolean {
        // A null or empty package name returns false without asking the PackageManager.
        if (packageName == null || "" == packageName) {
            return false
        }
        var info: ApplicationInfo? = null
        return try {
            // The uninstalled-packages flag also matches apps removed while keeping their data, so
            // those count as existing too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                info = context.packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
            } else {
                @Suppress("DEPRECATION")
                info = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            }
            info != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Takes a snapshot of this process's Java heap, not device RAM. Each value carries a KB
     * suffix.
     */
    fun getMemoryData(): Map<String, String> {
        val hashMap = HashMap<String, String>()
        // Values are in KB, and used is the current heap total minus free memory. For example,
        // total 262144 and free 10240 report UsedMemory 251904KB.
        val maxMemory = Runtime.getRuntime().maxMemory() / 1024
        val totalMemory = Runtime.getRuntime().totalMemory() / 1024
        val freeMemory = Runtime.getRuntime().freeMemory() / 1024
        val usedMemory = totalMemory - freeMemory
        hashMap["MaxMemory"] = "" + maxMemory + "KB"
        hashMap["UsedMemory"] = "" + usedMemory + "KB"
        hashMap["FreeMemory"] = "" + freeMemory + "KB"
        return hashMap
    }

    fun getCountry(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = context.resources.configuration
            // The country of the first configured locale, which is empty when that locale has no
            // region.
            configuration.locales[0].country
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.country
        }
    }

    fun getLanguage(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = context.resources.configuration
            configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.language
        }
    }

    fun languageIsCN(context: Context): Boolean {
        val languageCode = getSetLanguageCode(context)
        return "CN" == languageCode
    }

    /**
     * Collects the package of every activity that resolves the home intent, meaning every
     * launcher. Duplicates are kept.
     */
    private fun getHomes(context: Context): List<String> {
        val names = ArrayList<String>()
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)
        for (ri in resolveInfo) {
            names.add(ri.activityInfo.packageName)
        }
        return names
    }

    /**
     * 当前界面是桌面
     */
    fun isHome(context: Context?): Boolean {
        val mActivityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val rti = mActivityManager.getRunningTasks(1)
        // True when the front task's top activity belongs to any launcher package. False when no
        // launcher or no task is listed.
        return if (ListUtil.isEmpty(getHomes(context!!)) || ListUtil.isEmpty(rti)) {
            false
        } else getHomes(context).contains(rti[0].topActivity!!.packageName)
    }

    fun getOSSdk(): String {
        return "" + Build.VERSION.SDK_INT.toString()
    }

    fun getOSBrand(): String? {
        return Build.BRAND
    }

    fun getOSModel(): String? {
        return Build.MODEL
    }

    fun getOSManufacturer(): String? {
        return Build.MANUFACTURER
    }

    fun getOSRelease(): String? {
        return Build.VERSION.RELEASE
    }

    /**
     * Returns the same value as getOSRelease.
     */
    fun getOSVersion(): String? {
        return Build.VERSION.RELEASE
    }

    fun getLanguageCountry(context: Context): String {
        // Joins language and country with an underscore, for example en_US. The result ends in a
        // bare underscore when the locale has no country.
        return getLanguage(context) + "_" + getCountry(context)
    }

    fun getLanguageCountryUnderLine(context: Context?): String {
        // Same as getLanguageCountry but with a hyphen, for example en-US.
        return getLanguage(context!!) + "-" + getCountry(context)
    }

    fun getSetCountryCode(context: Context): String? {
        var country: String?
        val locale = LanguageUtil.getSetLanguageLocale(context)
        if (TextUtils.isEmpty(locale.country)) {
            country = getCountry(context)
        } else {
            country = locale.country
        }
        return country
    }

    fun getSetLanguageCode(context: Context): String {
        val locale = LanguageUtil.getSetLanguageLocale(context)
        return locale.language
    }

    /**
     * Joins language and region with an underscore, for example zh_TW. Returns just the language
     * when neither the chosen locale nor the configuration supplies a region.
     */
    fun getSetLanguageCountry(context: Context): String {
        var language = LanguageUtil.getSetLanguageLocale(context).language
        var country = getSetCountryCode(context)
        if (TextUtils.isEmpty(country)) {
            country = getCountry(context)
        }
        return if (TextUtils.isEmpty(country)) {
            getSetLanguageCode(context)
        } else "" + (getSetLanguageCode(context) + "_" + getSetCountryCode(context))
    }

    fun getSystemLocal(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the default locale rather than this Context's resources, so the result can
            // differ from getLanguage and getCountry.
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
    }

    fun isRtl(): Boolean {
        // Depends on BaseContext.instance being set up before the call. Returns true for
        // right-to-left scripts such as Arabic or Hebrew.
        val localeStr = LanguageUtil.getSetLanguageLocale(BaseContext.instance.context)
        val directionality = TextUtils.getLayoutDirectionFromLocale(localeStr)
        return directionality == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Turns on JavaScript, DOM storage, script-opened windows and automatic image loading. Turns
     * off file access, the app cache and the on-screen zoom controls.
     */
    fun setDefaultWebSettings(webView: WebView) {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true//适应屏幕大小
        webSettings.loadWithOverviewMode = false
        webSettings.displayZoomControls = false
        // This later assignment sets the final value, so wide viewport mode ends up off.
        webSettings.useWideViewPort = false//适应屏幕大小
        webSettings.allowFileAccess = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true  //加载图片
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(false)
    }
}
