package com.sysalor.insunny.repositorys.theme

import android.text.TextUtils
import app.material.theme.AssetThemeLoader
import app.material.theme.ThemeMaterialParser
import com.google.gson.Gson
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.bean.template.TemplateBean
import com.sysalor.material.data.service.MaterialServiceData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ThemeRepository {
    companion object {
        /**
         * Lazy singleton built on first access; the default lazy mode is synchronized, so only one
         * instance exists.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { ThemeRepository() }

        fun getInstance() = instance
    }

    /**
     * One server page of template frames, two packages a page like the frame and atmosphere lists,
     * read on the IO scheduler and delivered on the main thread.
     */
    fun getThemeMaterial(page: Int): Observable<List<BaseMaterial>> =
        MaterialServiceData.instance
            .requestMaterials("Template_Material", page, 2)
            .map(ThemeMaterialParser.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /** The themes shipped under assets/theme. */
    fun getLocalThemeMaterial(): Observable<List<BaseMaterial>> =
        Observable.create(AssetThemeLoader.INSTANCE)

    /**
     * Like FrameRepository.loadFrameInfo: the folder holding the template's JSON paired with the
     * parsed template, or null when none is found. A pic starting with "theme" names an assets
     * folder, any other pic a downloaded folder, searched below for its JSON file.
     */
    fun getTemplateFrameInfoData(material: BaseMaterial): Pair<String?, TemplateBean?>? {
        val pic = material.materialPackageBean?.materialBeans?.firstOrNull()?.pic ?: return null
        try {
            return if (!pic.startsWith("theme")) {
                val jsonFile = findJsonFile(File(pic)) ?: return null
                val json = FileUtil.readFile(jsonFile.absolutePath, "UTF-8")
                if (TextUtils.isEmpty(json)) return null
                Pair(jsonFile.parent, Gson().fromJson(json.toString(), TemplateBean::class.java))
            } else {
                val name = App.getContext().assets.list(pic)?.firstOrNull { it.endsWith(".json") } ?: return null
                val json = FileUtil.readAssetsFile("$pic${File.separator}$name")
                if (TextUtils.isEmpty(json)) return null
                Pair(pic, Gson().fromJson(json.toString(), TemplateBean::class.java))
            }
        } catch (e: Exception) {
            return null
        }
    }

    // Depth-first, files of a folder before its subfolders, as FileUtil.searchFile1 does
    private fun findJsonFile(dir: File): File? {
        val children = dir.listFiles() ?: return null
        children.firstOrNull { it.isFile && it.name.endsWith(".json") }?.let { return it }
        return children.filter { it.isDirectory }.firstNotNullOfOrNull { findJsonFile(it) }
    }
}
