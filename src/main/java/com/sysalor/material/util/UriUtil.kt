/*
 * Helpers that read a content Uri's display name through the content resolver and take the last
 * path segment of a URL.
 */
package com.sysalor.material.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

object UriUtil {

    /**
     * 获取Uri名称
     */
    fun getUriName(context: Context, imageUri: Uri): String? {
        context.contentResolver.query(
            imageUri, arrayOf(
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE
            ),
            null,
            null,
            null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                // An empty cursor gives the fixed name "import font". A null cursor skips this
                // block and returns null.
                return "import font"
            }
            val mimeType =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))

        }
        return null
    }

    /**
     * 根据url获取文件名
     */
    fun getUrlFileName(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val split: Array<String?> =
            url.split("/").toTypedArray()
        // For example, "a/b/c.png" gives "c.png", and a URL ending in "/" gives an empty string.
        return split[split.size - 1]!!
    }

}
