/*
 * Runs the GooglePayManager singleton's isVip check on the IO dispatcher, so callers suspend
 * instead of blocking their own thread.
 */
package com.sysalor.insunny.bean.vip

import com.sysalor.insunny.pay.google.GooglePayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VipManager {

    /**
     * 保证在IO线程执行
     */
    suspend fun isVipkt(): Boolean = withContext(Dispatchers.IO) {
        GooglePayManager.getInstance().isVip()
    }
}
