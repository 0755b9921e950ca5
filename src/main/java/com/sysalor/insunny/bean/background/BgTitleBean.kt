/*
 * Describes one background category tab: its title, an optional icon, VIP and theme-package flags,
 * selection and corner state, and a bgType code for the background's source.
 */
package com.sysalor.insunny.bean.background

import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.bean.StatusEntity
import java.io.Serializable

data class BgTitleBean(
    var title: String,
    var isVipFun: Boolean = false,
    var themePackageId: String = "",
    var icon: MaterialLoadSealed? = null,
    override var isSelect: Boolean = false,
    override var cornerType: CornerType = CornerType.NONE,
    var bgType: Int,
) : StatusEntity, Serializable {
    /**
     * These are the bgType codes, but the constructor takes any Int, so nothing limits bgType to
     * these three values.
     */
    companion object {
        const val LOCAL_BG = 1      //本地背景
        const val ONLINE_BG = 2     //线上背景
        const val SERVICE_BG = 3    //服务器背景
    }
}
