/*
 * Pairs a permission string with icon, title and description resource ids, plus a canCancel flag.
 */
package com.sysalor.insunny.bean.permission

import java.io.Serializable

data class PermissionExplainBean(
    val permission: String,
    var iconResId: Int,
    var title: Int,
    var desc: Int,
    var canCancel: Boolean = false,
) : Serializable {
    companion object
}
