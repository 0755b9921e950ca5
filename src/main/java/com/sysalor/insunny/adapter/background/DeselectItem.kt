/*
 * Clears the previous selection for ReplaceBgTitleAdapter. It resets isSelect and then rebinds the
 * visible holder, or notifies the adapter when the row has no holder.
 */
package com.sysalor.insunny.adapter.background

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.background.BgTitleBean

class DeselectItem(private val adapter: ReplaceBgTitleAdapter) : Function3<BgTitleBean, Int, BaseViewHolder?, Unit> {
    override fun invoke(lastItem: BgTitleBean, lastIndex: Int, lastHolder: BaseViewHolder?) {
        // Items that are already unselected are left untouched.
        if (lastItem.isSelect) {
            lastItem.isSelect = false
            if (lastHolder != null) {
                adapter.convert(lastHolder, lastItem)
            } else {
                adapter.notifyItemChanged(lastIndex)
            }
        }
    }
}
