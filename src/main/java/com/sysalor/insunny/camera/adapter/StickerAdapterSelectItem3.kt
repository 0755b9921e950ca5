/*
 * Clears a selected sticker and refreshes its row, through convert with a holder or
 * notifyItemChanged without one. Unselected items are left alone.
 */
package com.sysalor.insunny.camera.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.BaseMaterial

class StickerAdapterSelectItem3(private val adapter: StickerAdapter) :
    (BaseMaterial, Int, BaseViewHolder?) -> Unit {
    override fun invoke(item: BaseMaterial, pos: Int, holder: BaseViewHolder?) {
        if (item.isSelected) {
            item.isSelected = false
            if (holder != null) {
                adapter.convert(holder, item)
            } else {
                adapter.notifyItemChanged(pos)
            }
        }
    }
}
