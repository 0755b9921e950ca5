/*
 * Shows a horizontal list of crop ratio choices in a multi-type adapter. Type 10 is a normal ratio
 * item; type 11 is an empty-state item that only gets margins. convert sets margins from the
 * adapter position, binds the title and corner backgrounds, and then calls updateItemState to
 * paint the selection look. Selection lives on each bean's isSelect flag, so the flag must change
 * before a rebind. unselectAll does this for the first selected bean.
 */
package com.sysalor.insunny.adapter.crop

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.util.cornerBg
import com.sysalor.common.util.dimenToInt
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.crop.CropRatioBean

class CropRatioAdapter(list: MutableList<CropRatioBean>?) :
    BaseMultiItemQuickAdapter<CropRatioBean, BaseViewHolder>(list) {

    /**
     * One radius is shared by the title, selection and static icon backgrounds so their corners
     * line up.
     */
    val cornerRadius = 20f

    init {
        addItemType(10, R.layout.rv_item_layout_crop_ratio)
        addItemType(11, R.layout.rv_item_layout_crop_ratio_none)
    }

    override fun convert(holder: BaseViewHolder, item: CropRatioBean) {
        // This margin applies only to the outer edge of the first and last items; the inner edges
        // use a fixed 5px.
        val marginNormal = dimenToInt(com.brarazo.gles.R.dimen.x40, context)

        // Position is checked before item type, so an empty-state item at either end gets edge
        // margins instead of the wider x16 ones. With one item, position 0 matches first and only
        // its start margin is set here.
        when (holder.adapterPosition) {
            0 -> {
                //第一个
                holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                    marginStart = marginNormal
                    marginEnd = 5
                }
            }
            // Evaluated on every bind: with 5 items, position 4 lands here.
            data.size - 1 -> {
                //最后一个
                holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                    marginEnd = marginNormal
                    marginStart = 5
                }
            }
            else -> {
                //中间项
                when (item.itemType) {
                    11 -> {
                        //如果是空状态距离变长一点
                        holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                            marginStart = dimenToInt(com.brarazo.gles.R.dimen.x16, context)
                            marginEnd = dimenToInt(com.brarazo.gles.R.dimen.x16, context)
                        }
                    }
                    else -> {
                        holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                            marginStart = 5
                            marginEnd = 5
                        }
                    }
                }
            }
        }

        //空状态项无需绑定内容
        if (item.itemType == 11) {
            return
        }

        holder.setText(R.id.tv_title, item.title)
        holder.getView<android.view.View>(R.id.tv_title_bg).cornerBg(
            item.titleBgColor,
            item.cornerType,
            cornerRadius
        )
        holder.getView<android.view.View>(R.id.iv_select_bg).cornerBg(
            ContextCompat.getColor(context, R.color.colorPrimary),
            item.cornerType,
            cornerRadius
        )

        // Selection visuals are kept separate so they can be reapplied without redoing margins and
        // backgrounds.
        updateItemState(holder, item)
    }

    /**
     * When selected, the title is white and the select background shows. The rotate icon shows
     * only when the item is both selected and rotatable.
     */
    fun updateItemState(holder: BaseViewHolder, bean: CropRatioBean) {
        holder.setTextColor(
            R.id.tv_title,
            if (bean.isSelect) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        )

        holder.setVisible(
            R.id.iv_select_bg,
            bean.isSelect
        )

        holder.setVisible(
            R.id.iv_layout_crop_ratio_rotate,
            bean.isSelect && bean.canRotate
        )
            .setImageResource(
                R.id.iv_layout_crop_ratio_rotate,
                R.drawable.selector_common_crop_ratio_rotate
            )

        if (bean.isSelect) {
            if (bean.canRotate) {
                // Clearing the drawable with 0 leaves the shape background from cornerBg as the
                // only visible content.
                holder.setImageResource(R.id.iv_icon, 0)
                holder.getView<android.view.View>(R.id.iv_icon).cornerBg(
                    ContextCompat.getColor(context, R.color.res_common_shape_color),
                    bean.cornerType,
                    cornerRadius
                )
            } else {
                // A selected item that cannot rotate, for example isSelect true and canRotate
                // false, shows its normal icon just like an unselected one.
                Glide.with(context)
                    .load(bean.normalIconResId)
                    .into(holder.getView<ImageView>(R.id.iv_icon))
            }
        } else {
            Glide.with(context)
                .load(bean.normalIconResId)
                .into(holder.getView<ImageView>(R.id.iv_icon))
        }
    }

    /**
     * Only the first selected bean found is cleared, so at most one item is reset per call.
     */
    fun unselectAll(rv: RecyclerView) {
        var selectPosition = -1
        for (i in 0 until data.size) {
            if (data[i].isSelect) {
                selectPosition = i
                break
            }
        }
        // If nothing is selected, nothing is rebound.
        if (selectPosition < 0) {
            return
        }
        // The flag is cleared before rebinding so convert reads the unselected state. If the row
        // has no attached holder, notifyItemChanged defers the rebind.
        data[selectPosition].isSelect = false
        (rv.findViewHolderForLayoutPosition(selectPosition) as BaseViewHolder?)?.let { holder ->
            convert(holder, data[selectPosition])
        } ?: notifyItemChanged(selectPosition)
    }
}
