/*
 * Mutable serializable image record that also serves as an adapter item through MultiItemEntity.
 */
package com.sysalor.insunny.bean.gallery

import android.net.Uri
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class GalleryImage(
    var uri: Uri? = null,
    var date: Long = 0,
    var type: String = "",
    var name: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var path: String = "",
    var size: Long = 0,
    var folder: String = "",
    override var itemType: Int = ITEM_TYPE_IMAGE
) : Serializable, MultiItemEntity {
    companion object {
        /**
         * Default itemType, which a multi-type adapter reads to choose this entry's view type.
         */
        const val ITEM_TYPE_IMAGE = 1
    }
}
