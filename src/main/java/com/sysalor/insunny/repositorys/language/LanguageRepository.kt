/*
 * Reads the bundled language config on the IO dispatcher and parses each element of its "language"
 * array into a LanguageBean with Gson. Entries whose code starts with the current language code
 * are marked selected. A missing asset or any parse error gives an empty list.
 */
package com.sysalor.insunny.repositorys.language

import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.AssetsUtil
import com.sysalor.common.util.LanguageSPUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.language.LanguageBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LanguageRepository {
    suspend fun getLanguages(): List<LanguageBean> = withContext(Dispatchers.IO) {
        val json = AssetsUtil.getAssetsFile(App.getContext(), "language/languageConfig.json")
            ?: return@withContext emptyList()
        try {
            val jsonObject = JSONObject(json)
            val array = jsonObject.getJSONArray("language")
            val list = ArrayList<LanguageBean>()
            // The saved code is used, falling back to the device's language and country joined by
            // an underscore.
            var curLanguageCode = LanguageSPUtil.getLanguageCode(
                context = App.getContext(),
                defaultLanguageCode = AppUtil.getLanguageCountryUnderLine(App.getContext())
            )
            // A code such as "en_" with an empty country part loses its underscores and becomes
            // "en".
            if (curLanguageCode.endsWith("_")) {
                curLanguageCode = curLanguageCode.replace("_", "")
            }
            for (i in 0 until array.length()) {
                val obj = array[i]
                val languageBean = Gson().fromJson(obj.toString(), LanguageBean::class.java)
                // Matching is by prefix, so "en" selects both "en_US" and "en_GB".
                languageBean.select = languageBean.getCode().startsWith(curLanguageCode)
                list.add(languageBean)
            }
            list
        } catch (e: Exception) {
            emptyList()
        }
    }
}
