/*
 * Clears a selected theme material and refreshes its row. It uses convert when a holder is given
 * and notifyItemChanged otherwise. An item that is not selected is left unchanged and nothing is
 * redrawn.
 */
package com.sysalor.insunny.camera.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.BaseMaterial

class CameraThemeAdapterSelectItem3(private val adapter: CameraThemeAdapter) :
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
