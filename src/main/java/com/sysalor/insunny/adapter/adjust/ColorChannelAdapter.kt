package com.sysalor.insunny.adapter.adjust

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.adjust.ColorChannelBean

/**
 * The HSL channel dots of the adjust panel: each dot shows its channel colour, and only the
 * selected one shows the selection mark.
 */
class ColorChannelAdapter(layoutResId: Int, data: MutableList<ColorChannelBean>?) :
    BaseQuickAdapter<ColorChannelBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ColorChannelBean) {
        holder.getView<ImageView>(R.id.iv_bg).imageTintList = ColorStateList.valueOf(item.channelColor)
        holder.getView<ImageView>(R.id.iv_selected).isVisible = item.isSelect
    }

    /** Selects the item at [position] (zero-based) and clears every other selection. */
    fun select(position: Int) {
        data.forEachIndexed { index, bean ->
            val select = index == position
            if (bean.isSelect != select) {
                bean.isSelect = select
                notifyItemChanged(index)
            }
        }
    }
}
