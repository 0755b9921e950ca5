package com.sysalor.common.util

import android.content.Context

/**
 * Keeps the language code the user chose (e.g. "en-US"), in the app's own preferences.
 */
object LanguageSPUtil {

    private const val SP_NAME = "sp_language"
    private const val KEY_LANGUAGE_CODE = "language_code"

    /**
     * The chosen language code, or defaultLanguageCode when none was chosen.
     */
    @JvmStatic
    fun getLanguageCode(context: Context, defaultLanguageCode: String): String {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE_CODE, null) ?: defaultLanguageCode
    }

    @JvmStatic
    fun setLanguageCode(context: Context, languageCode: String) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE_CODE, languageCode).apply()
    }
}
