package com.sysalor.insunny

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.sysalor.common.ui.BaseApplication

/**
 * The app's Application class: it keeps the process-wide state its callers read (VIP flag, the
 * free uses left, the number of live activities, whether attribution has answered) and runs the
 * start-up init of the SDKs and singletons.
 */
class App : BaseApplication() {

    /** Whether the user holds a subscription; set after the purchase check, read everywhere. */
    @JvmField
    var vip: Boolean = false

    val isVip: Boolean
        get() = vip

    fun setVip(vip: Boolean) {
        this.vip = vip
    }

    /** Free-plan uses left, as last read by the home screen. */
    var freeCount: Int = 0

    /** Activities created and not yet destroyed. */
    var activityCount: Int = 0

    /** Set once the install attribution has answered; the free plan waits for it. */
    var firstRun: Boolean = false

    @JvmField
    val context: Context = this

    fun getContext(): Context = this

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        activityCount--
    }

    companion object {
        private lateinit var app: App

        val instance: App
            @JvmName("instanceValue") get() = app

        fun instance(): App = app

        fun getInstance(): App = app

        fun getApp(): App = app

        fun getApplication(): App = app

        fun getContext(): Context = app

        fun getAppContext(): Context = app

        val context: Context
            @JvmName("contextValue") get() = app
    }
}
