/*
 * Reads system RAM figures from ActivityManager.MemoryInfo and derives a total in MiB and a
 * low-memory flag with a margin over the system threshold.
 */
package com.sysalor.common.util

import android.app.ActivityManager
import android.content.Context

/**
 * 内存 工具类
 */
class MemoryUtil {

    companion object {
        @JvmStatic
        fun getMemoryInfo(context: Context): LongArray {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // The order is fixed as total, available and threshold, all in bytes; isLowMemory
            // reads them by position.
            return longArrayOf(mi.totalMem, mi.availMem, mi.threshold)
        }

        @JvmStatic
        fun getRamMemory(context: Context): Float {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            return mi.totalMem / 1024F / 1024F
        }

        @JvmStatic
        fun isLowMemory(context: Context): Boolean {
            // Memory counts as low when available is under threshold plus 10% of total; e.g. total
            // 8000 and threshold 200 give a limit of 1000.
            val memoryInfo = getMemoryInfo(context)
            // 当前系统可用内存 memoryInfo[1]
            // 系统内存低于 memoryInfo[2] 即为系统内存不足
            return memoryInfo[1] < memoryInfo[2] + 0.1F * memoryInfo[0]
        }
    }

}
