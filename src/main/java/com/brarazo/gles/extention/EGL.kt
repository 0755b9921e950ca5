/*
 * Turns the device's reqGlEsVersion from ActivityManager's configuration info into a major version
 * number or an ES 2.0 check.
 */
package com.brarazo.gles.extention

import android.app.ActivityManager
import android.content.Context

const val OPENGL_VERSION = 2

fun getOpenGLESVersion(context: Context): Int {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val version = activityManager?.deviceConfigurationInfo?.reqGlEsVersion ?: 0x20000
    // Anything below 0x30000, even 0x10001, gives 2; 0x30002 gives 3.
    return if (version >= 0x30000) 3 else 2
}

fun supportsOpenGLES2(context: Context): Boolean {
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val configurationInfo = activityManager.deviceConfigurationInfo
    return configurationInfo.reqGlEsVersion >= 0x20000
}
