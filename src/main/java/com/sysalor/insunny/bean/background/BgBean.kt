/*
 * Mutable, serializable list item whose itemType picks its kind from the ITEM_ constants below.
 * Its other fields track selection, corner style, VIP status, download state and progress, image
 * size and the material sources. Selection and corner type are the StatusEntity properties it
 * overrides.
 */
package com.sysalor.insunny.bean.background

import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.bean.StatusEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import java.io.Serializable

data class BgBean(
    var materialLoadSealed: MaterialLoadSealed? = null,
    var iconMaterialLoadSealed: MaterialLoadSealed? = null,

    var isVipMaterial: Boolean = false,
    override var isSelect: Boolean = false,
    override var cornerType: CornerType = CornerType.ALL,
    var itemType: Int,
    var title: String = "",

    var isDownloading: Boolean = false,

    var imageWidth: Int = 100,
    var imageHeight: Int = 100,

    var materialPackageBean: MaterialPackageBean? = null,

    var isExists: Boolean = false,

    var progress: Int = 0,
) : StatusEntity, Serializable {
    /**
     * Allowed itemType values; itemType has no default, so every construction must pass one.
     */
    companion object {
        const val ITEM_TITLE = 1
        const val ITEM_GALLERY = 2
        const val ITEM_SINGLE = 3
        const val ITEM_GROUP_IMAGE = 4
        const val ITEM_COLOR_PALETTE = 5
        const val ITEM_ONLINE_IMAGE = 6
        const val ITEM_TRANSPARENT = 7
    }
}
