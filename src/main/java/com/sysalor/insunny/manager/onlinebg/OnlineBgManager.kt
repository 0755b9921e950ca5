/*
 * Gives the OnlineSearch cache directory under the app's files directory, built once on first
 * access.
 */
package com.sysalor.insunny.manager.onlinebg

import com.sysalor.insunny.App
import java.io.File

object OnlineBgManager {
    val ONLINE_RESOUCE_CACHE_DIR: String by lazy {
        buildString {
            append(App.getApp().filesDir.absolutePath)
            append(File.separator)
            append("OnlineSearch")
        }
    }
}
