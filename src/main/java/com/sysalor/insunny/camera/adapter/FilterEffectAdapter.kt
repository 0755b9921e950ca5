/*
 * Binds filter effects held as Any and cast to FilterEffect, so any element of another type throws
 * ClassCastException in convert or getSelectedItem. convert sets margins from the holder position
 * and writes a corner type into the item from a fixed position table. It then uses that corner
 * type for the rounded icon, the edit overlay and the name background, so all three shapes match.
 */
package com.sysalor.insunny.camera.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.CornerType
import com.sysalor.insunny.App
import com.sysalor.insunny.camera.bean.FilterEffect
import com.brarazo.gles.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg

class FilterEffectAdapter(
    layoutResId: Int, data: MutableList<Any>?
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    /**
     * These margins are public and read on each bind, so a change shows only on rows bound
     * afterwards.
     */
    var firstLastMargin = App.instance.resources.getDimensionPixelSize(R.dimen.x59)
    var itemMargin = App.instance.resources.getDimensionPixelSize(R.dimen.x5)
    private val valueItemMargin = App.instance.resources.getDimensionPixelSize(R.dimen.x16)

    /**
     * Returns the first item whose isSelected is true, or null when none is selected or data is
     * empty.
     */
    fun getSelectedItem(): FilterEffect? {
        return data.firstOrNull {
            it as FilterEffect
            it.isSelected
        } as FilterEffect?
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as FilterEffect
        val itemView = holder.itemView
        val layoutParams: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams

        val position = holder.adapterPosition
        // The first-item branch wins in a one-item list, giving start firstLastMargin and end
        // itemMargin.
        if (position == 0) {
            layoutParams.marginStart = firstLastMargin
            layoutParams.marginEnd = itemMargin
        } else if (position == data.size - 1) {
            layoutParams.marginStart = itemMargin
            layoutParams.marginEnd = firstLastMargin
        } else {
            layoutParams.marginStart = itemMargin
            layoutParams.marginEnd = itemMargin
        }
        itemView.layoutParams = layoutParams

        val cover = holder.getView<AppCompatImageView>(R.id.iv_cover)
        val desc: TextView = holder.getView<AppCompatTextView>(R.id.tv_desc)

        // items at these positions get rounded left or right corners
        item.cornerType = when (holder.adapterPosition) {
            in listOf(0, 8, 16, 24, 31, 38, 45, 47, 55, 59) -> {
                // The chosen corner type is stored on the item and reread below for the icon
                // transform, edit overlay and name background.
                CornerType.LEFT
            }
            in listOf(7, 15, 23, 30, 37, 44, 46, 54, 58), data.size - 1 -> {
                // Branches are tried in order: with nine items the last position, 8, matches the
                // LEFT table first, while with twelve items position 11 lands here.
                CornerType.RIGHT
            }
            else -> {
                CornerType.NONE
            }
        }

        // iconNormal is cropped, then rounded at radius 20 on the sides that cornerType names.
        Glide.with(context).load(item.iconNormal)
            .placeholder(R.drawable.bg_round_gray)
            .transform(CenterCrop(), cornerTransformation(20.0f, item.cornerType))
            .into(cover)

        // nameId and color are resource ids, resolved through setText(Int) and
        // ContextCompat.getColor.
        desc.setText(item.nameId)

        // A selected item draws its name in white over the visible edit overlay, and other items
        // use black with the overlay hidden.
        holder.setTextColor(
            R.id.tv_desc,
            if (item.isSelected) Color.WHITE else Color.BLACK
        )

        holder.setVisible(R.id.layout_edit, item.isSelected)

        holder.getView<View>(R.id.layout_edit).cornerBg(if (item.isSelected) ContextCompat.getColor(
                context,
                R.color.c_ff328fff
            ) else ContextCompat.getColor(context, R.color.c_ffcccccc),
            item.cornerType,
            20.0f
        )

        holder.getView<View>(R.id.tv_name_bg).bg(ContextCompat.getColor(context, item.color),
            item.cornerType,
            20.0f
        )
    }
}
