/*
 * Initializes the shared BaseContext with a server URL and fills in the app type, global flag,
 * channel and saved user id. The URL comes from the "insunny.server" system property, with a
 * default used when it is unset.
 */
package com.sysalor.insunny.init

import android.content.Context
import app.sdk.initializer.SdkInitializerService
import com.sysalor.common.util.BaseContext
import com.sysalor.common.util.SPUtil
import timber.log.Timber

class BaseContextInit : SdkInitializerService {
    override fun init(context: Context) {
        Timber.tag("SDK Init").d("BaseContext 初始化")

        BaseContext.getInstance().apply {
            init(context, System.getProperty("insunny.server", "https://server.example/")) {
                mAppType = 16
                isGlobal = true
                mflavorChannel = "googleplay"
                // Appending "" turns the stored value into a String.
                userId = SPUtil.getSP("SP_USER_ID", "") + ""
            }
        }
    }
}
