/*
 * Logs at error level only when AppConfig.useCustomHost is true.
 */
package com.sysalor.material.util

import android.util.Log
import app.config.AppConfig

fun log(tag: String = "MaterialManager", msg: String?) {
    if (AppConfig.useCustomHost) {
        Log.e(tag, msg ?: "")
    }
}
