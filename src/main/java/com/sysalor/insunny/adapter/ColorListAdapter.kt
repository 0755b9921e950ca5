/*
 * Tints each preset swatch with the colour parsed from its item text.
 */
package com.sysalor.insunny.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.R

/**
 * The preset colours of ColorPickerDialog: one swatch per "#RRGGBB" name.
 */
class ColorListAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // Color.parseColor takes "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // other text, which fails the bind.
        holder.getView<ImageView>(R.id.iv_color).imageTintList = ColorStateList.valueOf(Color.parseColor(item))
    }
}
