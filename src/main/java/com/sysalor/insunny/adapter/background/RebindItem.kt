/*
 * Rebinds a title item by calling the adapter's convert on the given holder directly.
 */
package com.sysalor.insunny.adapter.background

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.background.BgTitleBean

class RebindItem(private val adapter: ReplaceBgTitleAdapter) : Function2<BgTitleBean, BaseViewHolder, Unit> {
    override fun invoke(item: BgTitleBean, holder: BaseViewHolder) {
        adapter.convert(holder, item)
    }

}
