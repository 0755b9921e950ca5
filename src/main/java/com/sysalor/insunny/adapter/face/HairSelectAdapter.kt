package com.sysalor.insunny.adapter.face

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.face.HairSelectBean
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Hair colours of the face panel. At most one item is selected; the selected item's icon gets the
 * selection frame.
 */
class HairSelectAdapter(layoutResId: Int, data: MutableList<HairSelectBean>?) :
    BaseQuickAdapter<HairSelectBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: HairSelectBean) {
        val icon = holder.getView<AppCompatImageView>(R.id.aivIcon)
        Glide.with(context).load(item.iconNormal)
            .transform(CenterCrop(), RoundedCornersTransformation(100, 0, RoundedCornersTransformation.CornerType.ALL))
            .into(icon)
        if (item.isSelect) {
            val padding = context.resources.getDimensionPixelSize(R.dimen.x3)
            icon.setPadding(padding, padding, padding, padding)
            icon.setBackgroundResource(R.drawable.bg_effect_item_selected)
        } else {
            icon.setPadding(0, 0, 0, 0)
            icon.setBackgroundResource(0)
        }
    }

    /** The selected item, or null when none is selected. */
    fun getSelectedBean(): HairSelectBean? = data.firstOrNull { it.isSelect }

    /** Selects the item at [position] and clears every other selection. */
    fun selectItem(position: Int) {
        data.forEachIndexed { index, bean ->
            val select = index == position
            if (bean.isSelect != select) {
                bean.isSelect = select
                notifyItemChanged(index)
            }
        }
    }

    /** Selects the item whose hairIndex is [hairIndex]; no item matches, none stays selected. */
    fun selectHair(hairIndex: Int) {
        selectItem(data.indexOfFirst { it.hairIndex == hairIndex })
    }
}
