/*
 * Function object that clears an item's selection and refreshes its row; items that are already
 * unselected are skipped, with no refresh.
 */
package com.sysalor.insunny.adapter.vip

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.vip.VipSubItemBean

class VipMainSubAdapterSelect3(private val adapter: VipMainSubAdapter) :
    (VipSubItemBean, Int, BaseViewHolder?) -> Unit {
    override fun invoke(t: VipSubItemBean, pos: Int, holder: BaseViewHolder?) {
        if (t.select) {
            t.select = false
            // Without a holder, notifyItemChanged(pos) has the adapter rebind that position; with
            // one, convert updates the views at once.
            if (holder == null) {
                adapter.notifyItemChanged(pos)
            } else {
                adapter.convert(holder, t)
            }
        }
    }
}
