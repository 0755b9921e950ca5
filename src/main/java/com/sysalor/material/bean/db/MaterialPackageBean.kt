/*
 * Mutable, serializable record describing one material package and its theme, with materialBeans
 * holding the package's entries.
 */
package com.sysalor.material.bean.db

import java.io.Serializable

class MaterialPackageBean : Serializable, Cloneable {

    var categoryId: Int? = null

    var materialBeans: MutableList<MaterialDbBean>? = null

    var themeImage: String? = null

    var addTime: Long? = 0L

    var themePackageId = ""
    var themeId = ""
    var themePackageTitle: String? = null
    var themePackageDescription: String? = null
    var themePackageStyle = 6
    var themePackageMainPic: String? = null
    var isDownload = false
    var adLock = 0

    /**
     * Object.clone copies shallowly, so the clone shares the same materialBeans list.
     */
    public override fun clone(): MaterialPackageBean {
        return super.clone() as MaterialPackageBean
    }
}
