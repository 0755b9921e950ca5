/*
 * Holds one entry of a multi-type list: a saved project draft or an add-photos tile, told apart by
 * itemType; select and isSelectMode keep selection state.
 */
package com.sysalor.insunny.bean.home

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sysalor.common.bean.MaterialLoadSealed
import java.io.Serializable

data class ProjectDraftBean(
    var path: String,
    var previewImage: MaterialLoadSealed?,
    var sourceImage: String,
    var select: Boolean = false,
    override val itemType: Int,
    var isSelectMode: Boolean = false,
    var lastModified: Long,
) : MultiItemEntity, Serializable {
    /**
     * itemType takes one of these values, and MultiItemEntity lets a multi-type adapter choose
     * each row's layout from it.
     */
    companion object {
        const val ITEM_PROJECT_DRAFT = 2
        const val ITEM_ADD_PHOTOS = 1
    }
}
