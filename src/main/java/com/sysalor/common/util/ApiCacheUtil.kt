/*
 * Caches API response text as files under the app's files directory in API/cache, each named by
 * the MD5 of the caller's key. saveApi writes the content and getApiCache reads it back. A file
 * counts as fresh for CACHE_TIME after its last-modified time. Stale, missing or unreadable
 * entries all come back as an empty string.
 */
package com.sysalor.common.util

import android.util.Log
import timber.log.Timber
import java.io.File

object ApiCacheUtil {

    private const val FOLDER = "API/cache"

    private val cacheDir = EnvironmentUtil.buildPath(BaseContext.instance.context.filesDir, FOLDER)

    init {
        cacheDir?.mkdirs()
    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    const val CACHE_TIME = 5 * 60 * 1000

    /**
     * @return 没缓存返回空字符串
     */
    fun getApiCache(fileName: String, ignoreTime: Boolean = false): String {
        val md5FileNameName = getMD5FileName(fileName)
        try {
            val file = FileUtil.getFilePath(cacheDir?.absolutePath+"/", md5FileNameName)
            if (file != null && file.exists()) {
                // Freshness comes from the file's modification time. For example, a file modified
                // at t = 1,000,000 ms stays usable until 1,300,000 ms. ignoreTime skips this check
                // for callers that accept stale data.
                val expireTime = file.lastModified() + CACHE_TIME
                if (System.currentTimeMillis() < expireTime || ignoreTime) {
                    Timber.d("在缓存有效时间内")
                    val builder = FileUtil.readFile(File(cacheDir, md5FileNameName).absolutePath, "utf-8")
                    if (builder != null) {
                        Timber.d("缓存存在--->")
                        return builder.toString()
                    } else {
                        Timber.d("缓存不存在--->")
                        return ""
                    }
                } else {
                    return ""
                }
            } else {
                Timber.d("缓存不存在")
                return ""
            }
        } catch (e: Exception) {
            Log.e("获取接口缓存数据异常", e.message ?: "")
        }
        return ""
    }

    fun getMD5FileName(fileName: String): String {
        return Md5Util.encoder(fileName)
    }

    fun saveApi(fileName: String, content: String): Boolean {
        cacheDir?.mkdirs()
        val md5FileNameName = getMD5FileName(fileName)
        val writeFile = FileUtil.writeFile(File(cacheDir, md5FileNameName).absolutePath, content)
        Timber.d("保存api缓存：${if (writeFile) "成功" else "失败"}")
        return writeFile
    }
}
