/*
 * Serializable holder pairing a title name with theme package and category ids.
 */
package com.sysalor.material.bean

import java.io.Serializable

data class MaterialTitleBean(
        var titleName: String,
        var themePackageId: String,
        var categoryId: Int
) : Serializable
