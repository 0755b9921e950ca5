package com.sysalor.common.exception.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.sysalor.common.exception.UncaughtExceptionHandler
import io.reactivex.plugins.RxJavaPlugins
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

/**
 * Sends crashes from the main looper, other threads and RxJava to the activity registered last, if
 * there is one.
 */
class ExceptionManager private constructor() {

    /**
     * Weak, so the manager never keeps a closed activity alive. Reads return null once the
     * activity is collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    private val lock = Object()

    @Volatile
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ExceptionManager()
        }
    }

    private fun getCurrentActivity() =
        synchronized(lock) {
            activityRef?.get()
        }

    fun setCurrentActivity(activity: Activity) {
        synchronized(lock) {
            activityRef = WeakReference(activity)
        }
    }

    private fun uncaughtException(thread: Thread, e: Throwable) {
        val currentActivity = getCurrentActivity()
        // Only an activity implementing UncaughtExceptionHandler receives the error. Otherwise it
        // goes to the previous default handler.
        if (currentActivity != null && currentActivity is UncaughtExceptionHandler) {
            try {
                currentActivity.uncaughtException(thread, e)
            } catch (e: Throwable) {
                // If the activity's own handler throws, finishing the activity is the fallback.
                currentActivity.finish()
            }
        } else {
            val previous = defaultHandler
            if (previous != null) {
                previous.uncaughtException(thread, e)
            } else {
                Log.e("ExceptionManager", "Uncaught exception in " + thread.name, e)
            }
        }
    }

    /**
     * RxJava errors go no further. They only finish the current activity, if any.
     */
    private fun uncaughtRxException(thread: Thread, e: Throwable) {
        val currentActivity = getCurrentActivity()
        currentActivity?.finish()
    }

    fun initCrashHandler() {
        RxJavaPlugins.setErrorHandler { e -> uncaughtRxException(Thread.currentThread(), e) }
        // Keep the main looper running after a crash on the main thread
        Handler(Looper.getMainLooper()).post {
            // Looper.loop() rethrows an error from a message. Catching it and looping again keeps
            // the main thread running; main-thread errors reach the previous default handler only
            // when no activity handles them.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    uncaughtException(Thread.currentThread(), e)
                }
            }
        }
        try {
            if (defaultHandler == null) {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            }
            Thread.setDefaultUncaughtExceptionHandler { t, e -> uncaughtException(t, e) }
        } catch (e: Throwable) {
            uncaughtException(Thread.currentThread(), e)
        }
    }
}
