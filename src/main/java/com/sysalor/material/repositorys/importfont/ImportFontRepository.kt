/*
 * Builds an in-memory font package from a file path, holding one material that points at that
 * file. Nothing is stored here; the caller gets back a package whose ids and titles come from the
 * file name.
 */
package com.sysalor.material.repositorys.importfont

import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialCategory
import java.io.File

/**
 * 导入字体包构建类
 */
class ImportFontRepository {
    companion object {
        val instance by lazy {
            ImportFontRepository()
        }
    }

    fun buildPackage(path: String): MaterialPackageBean {
        val file = File(path)
        val packageBean = MaterialPackageBean()
        packageBean.adLock = 0
        packageBean.categoryId = MaterialCategory.Font.categoryid
        packageBean.themePackageId = "import_font"
        // The theme id depends only on the file name, not its folder, so files with the same name
        // in different folders get the same id.
        packageBean.themeId = "import_font_${file.name}"
        packageBean.themePackageTitle = file.name

        val materialBean = MaterialDbBean()
        materialBean.adLock = packageBean.adLock
        materialBean.id = "import_font_${file.name}"
        // The material's picture is the file's absolute path, so the imported font is used from
        // where it already lies.
        materialBean.pic = file.absolutePath
        materialBean.titleBgColor = "#FC5730"
        materialBean.categoryId = packageBean.categoryId
        materialBean.themeTitle = file.name

        packageBean.materialBeans = arrayListOf(materialBean)
        return packageBean
    }
}
