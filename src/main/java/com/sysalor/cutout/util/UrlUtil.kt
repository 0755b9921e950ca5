/*
 * Splits a URL into a base part and a query-parameter map, and takes the last path segment as a
 * file name. parse trims the ends, splits at "?" and then at "&" and "=". A null or blank input
 * gives an entity with a null base URL and no parameters.
 */
package com.sysalor.cutout.util

import android.text.TextUtils

object UrlUtil {
    fun parse(url: String?): UrlEntity {
        val entity = UrlEntity()
        if (url == null) {
            return entity
        }
        // 去除字符串首尾无用字符
        var startIndex = 0
        var endIndex = url.length - 1
        var isSubStringFirstUseful = false
        // Trimming first advances the start past characters at or below space, then sets the flag
        // and steps the end back. For example, "  a b " ends with start 2 and end 4, giving "a b".
        while (startIndex <= endIndex) {
            val length: Char = if (isSubStringFirstUseful) url[endIndex] else url[startIndex]
            if (length <= ' ') {
                if (isSubStringFirstUseful) {
                    endIndex--
                } else {
                    startIndex++
                }
            } else {
                if (isSubStringFirstUseful) {
                    break
                }
                isSubStringFirstUseful = true
            }
        }
        var url1 = url.subSequence(startIndex, endIndex + 1).toString()
        if (url1 == "") {
            return entity
        }

        // 分离url参数
        var arr = url1.split(Regex("\\?"))

        // 获取url基地址
        entity.baseUrl = arr[0]

        if (arr.size == 1) {
            return entity
        }

        // 获取url参数
        url1 = arr[1]
        arr = url1.split("&")
        entity.params = HashMap()
        for (param in arr) {
            val keyValue = param.split("=")
            // A pair without "=" maps to an empty string, and a repeated key keeps its last value.
            // Text after a second "=" is dropped, so "a=b=c" stores "b".
            entity.params[keyValue[0]] = keyValue.getOrElse(1) { "" }
        }
        return entity
    }

    class UrlEntity {
        var baseUrl: String? = null
        var params: HashMap<String, String> = HashMap()
    }

    fun getUrlFileName(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        // Returns the text after the last "/", or the whole string if it has none. A trailing "/"
        // yields "".
        val split = url.split("/").toTypedArray()
        return split[split.size - 1]
    }
}
