/*
 * Base activity that applies the saved app language and keeps push topic subscriptions in step
 * with the current language code and app version. The language is applied in attachBaseContext and
 * again at the end of onCreate. onCreate compares values kept in shared preferences with the
 * current ones, leaves a stale topic and schedules a push token upload. That upload runs under a
 * single Job, which onDestroy cancels and whose Rx disposables it releases.
 */
package com.sysalor.insunny.ui.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sysalor.common.exception.UncaughtExceptionHandler
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageSPUtil
import com.sysalor.common.util.LanguageUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.repositorys.firebase.FirebaseMessageRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess

open class BaseActivity : AppCompatActivity(), CoroutineScope, UncaughtExceptionHandler {
    /**
     * Combines the activity's own Job with the main dispatcher, so every launch here runs on the
     * main thread and all of them are cancelled when scope is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main
    private val scope = Job()
    var disposables = CompositeDisposable()

    override fun attachBaseContext(newBase: Context?) {
        // When the framework passes null, the activity itself is handed on as the base context;
        // otherwise the language-adjusted context is used.
        super.attachBaseContext(newBase?.let {
            LanguageUtil.updateApplicationLanguage(App.getInstance())
            //获取本地存储或手机的本地语言,默认语言
            val defaultLang: String = AppUtil.getLanguageCountryUnderLine(it)
            //获取当前选择的语言
            val mLang = LanguageSPUtil.getLanguageCode(it, defaultLang)
            //更新语言
            LanguageUtil.attachBaseContext(it, mLang)
        } ?: this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = FirebaseMessageRepository.getInstance()
        val languageCode = repository.getLanguageCode()
        val versionName = AppUtil.getAppVersionName(App.getInstance()) ?: ""
        val version = repository.parseVersionCode(versionName).toString()
        // The stored default is "0", so "0" marks a first run with no recorded version topic.
        val lastVersionName = SPUtil.getSP("sp_last_topic_version_name", "0") ?: ""
        val lastLanguageCode = SPUtil.getSP("sp_last_topic_language_code", "") ?: ""
        Timber.tag("firebase").d("语言：$languageCode")
        Timber.tag("firebase").d("版本号：$version")
        // On a first run the current code is only recorded; later, a changed code unsubscribes
        // from the stored one, e.g. stored "en" with current "fr" leaves topic "en". Both current
        // topics are then subscribed on every onCreate.
        if (lastLanguageCode.isEmpty()) {
            SPUtil.setSP("sp_last_topic_language_code", languageCode)
        } else {
            if (lastLanguageCode != languageCode.toString()) {
                Timber.tag("firebase").d("语言更改，解除${lastLanguageCode} 语言的订阅")
                FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic("${lastLanguageCode}")
            }
        }

        if (lastVersionName == "0") {
            SPUtil.setSP("sp_last_topic_version_name", version)
        } else {
            if (lastVersionName != version.toString()) {
                Timber.tag("firebase").d("版本更新，解除${lastVersionName} 版本的订阅")
                FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic("${lastVersionName}")
            }
        }

        FirebaseMessaging.getInstance().subscribeToTopic("${languageCode}")
        FirebaseMessaging.getInstance().subscribeToTopic("${version}")
        Timber.tag("firebase").d("增加订阅主题:${languageCode}, $version")

        // The try block only guards starting the coroutine; exceptions thrown inside it after the
        // delay are not caught here.
        try {
            launch {
                // The two-second wait does not block the main thread; if the activity is destroyed
                // first, scope.cancel() drops the upload.
                delay(2000)
                val uploadRemoteConfig = FirebaseMessageRepository.getInstance()
                    .uploadPushToken(SPUtil.getSP("sp_firebase_message_token", ""))
                disposables.add(uploadRemoteConfig)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        //获取本地存储或手机的本地语言,默认语言
        val defaultLang: String = AppUtil.getLanguageCountryUnderLine(this)
        //获取当前选择的语言
        val mLang = LanguageSPUtil.getLanguageCode(this, defaultLang)
        LanguageUtil.changeAppLanguage(this, mLang)
    }

    override fun onDestroy() {
        scope.cancel()
        disposables.dispose()
        super.onDestroy()
    }


    /**
     * Records the throwable to Crashlytics, then closes this activity and ends the whole process
     * with status 0.
     */
    override fun uncaughtException(t: Thread, throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        finish()
        exitProcess(0)
    }
}
