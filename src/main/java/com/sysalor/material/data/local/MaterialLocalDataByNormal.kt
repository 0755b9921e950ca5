package com.sysalor.material.data.local

import app.material.theme2.ThemePackageManager
import com.sysalor.material.bean.db.MaterialPackageBean
import com.google.gson.Gson

class MaterialLocalDataByNormal {

    companion object {

        val instance by lazy { MaterialLocalDataByNormal() }

    }

    /** Returns the stored package as JSON, or an empty string when none is found. */
    fun getPackageJson(themeId: String, pic: String): String {
        val packageBean: MaterialPackageBean? = ThemePackageManager.getSharedInstance().findPackage(themeId, pic)
        if (packageBean != null) {
            // Default Gson omits null properties, so unset fields such as themeImage are absent
            // from the JSON.
            return Gson().toJson(packageBean) ?: ""
        }
        return ""
    }

    /** The background and frame lists ask for the stored package JSON under these names. */
    fun getMaterialJson(themeId: String, pic: String): String = getPackageJson(themeId, pic)

    fun queryMaterialPackage(themeId: String, pic: String): String = getPackageJson(themeId, pic)
}
