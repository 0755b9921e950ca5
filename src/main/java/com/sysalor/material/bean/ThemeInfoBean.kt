/*
 * Wraps one theme entry from ThemePkg's nested theme list type.
 */
package com.sysalor.material.bean

data class ThemeInfoBean(
        var theme: ThemePkg.DataBean.ThemePackageListBean.ThemeListBean
)
