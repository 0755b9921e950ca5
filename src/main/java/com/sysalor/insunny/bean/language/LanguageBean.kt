/*
 * Describes one selectable language option and builds its locale-style code from language and an
 * optional country.
 */
package com.sysalor.insunny.bean.language

import android.text.TextUtils
import java.io.Serializable

data class LanguageBean(
    var select: Boolean = false,
    var displayName: String,
    var language: String,
    var country: String = "",
) : Serializable {
    /**
     * Returns language alone when country is empty, so "en" with "" gives "en", while "zh" with
     * "CN" gives "zh-CN".
     */
    fun getCode(): String {
        return if (TextUtils.isEmpty(country)) {
            language
        } else {
            "${language}-${country}"
        }
    }
}
