/*
 * Rebinds one row by passing the material and its holder to the adapter's convert, refreshing its
 * views from the item.
 */
package com.sysalor.insunny.camera.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.BaseMaterial

class CameraThemeAdapterSelectItem2(private val adapter: CameraThemeAdapter) :
    (BaseMaterial, BaseViewHolder) -> Unit {
    override fun invoke(item: BaseMaterial, holder: BaseViewHolder) {
        adapter.convert(holder, item)
    }
}
