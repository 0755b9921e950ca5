/*
 * Function object that rebinds one row by passing the item and holder to the adapter's convert, so
 * the views reflect the item's current fields.
 */
package com.sysalor.insunny.adapter.vip

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.vip.VipSubItemBean

class VipMainSubAdapterSelect2(private val adapter: VipMainSubAdapter) :
    (VipSubItemBean, BaseViewHolder) -> Unit {
    override fun invoke(t: VipSubItemBean, holder: BaseViewHolder) {
        adapter.convert(holder, t)
    }
}
