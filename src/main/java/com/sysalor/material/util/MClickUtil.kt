package com.sysalor.material.util

import android.os.SystemClock

object MClickUtil {
    private var lastId = 0
    private var lastTime = 0L

    /** True when the same view was tapped again within [interval] ms. */
    @JvmStatic
    fun isFastDoubleClick(id: Int, interval: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = id == lastId && now - lastTime < interval
        lastId = id
        lastTime = now
        return fast
    }
}
