/*
 * Binds sticker materials as round thumbnails with a name, a selection mark and download state.
 * Each bind reloads the icon cropped into a fully rounded shape over a white rounded background.
 * It picks the name's color list from the adapter-wide highlighted flag and copies item.isSelected
 * onto both the name view and the selection mark.
 */
package com.sysalor.insunny.camera.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.bean.BaseMaterial
import com.brarazo.gles.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg

class StickerAdapter(layoutResId: Int, dataList: MutableList<BaseMaterial>?) :
    BaseQuickAdapter<BaseMaterial, BaseViewHolder>(layoutResId, dataList), LoadMoreModule {
    /**
     * Read by every convert, so flipping it changes colors only as rows are bound again.
     */
    var highlighted = false
    /**
     * Public so the sticker selection callbacks can rebind a row with its holder.
     */
    public override fun convert(holder: BaseViewHolder, item: BaseMaterial) {
        item.iconMaterialLoadSealed?.let {
            loadMaterial(context, it)
                .placeholder(R.drawable.bg_round_gray)
                .transform(CenterCrop(), RoundedCornersTransformation(100, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.getView<ImageView>(R.id.iv_bg))
        }

        // Radius 100 matches the icon's rounding so the white backdrop and the icon share one
        // outline.
        holder.getView<View>(R.id.iv_bg).cornerBg(context.resources.getColor(R.color.white),
            CornerType.ALL,
            100.0f
        )

        var themeDescriptionTextView: TextView = holder.getView<AppCompatTextView>(R.id.tv_name)
        if (highlighted) {
            themeDescriptionTextView.setTextColor(ContextCompat.getColorStateList(context, R.color.sticker_text_highlight))
        } else {
            themeDescriptionTextView.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.c_ffbfbfbf
                )
            )
        }
        holder.setText(
            R.id.tv_name,
            item.materialPackageBean?.materialBeans?.firstOrNull()?.themeDescription ?: "NONE"
        )

        // Color state lists resolve against view state, so this flag lets the name take a selected
        // color wherever the chosen list defines one.
        themeDescriptionTextView.isSelected = item.isSelected
        holder.setVisible(R.id.iv_selected, item.isSelected)
        // The download mark shows only for a missing material that is not downloading, and the
        // progress bar replaces it while downloading.
        holder.setVisible(R.id.iv_download_mark, !item.exist && !item.isDownloading)
        holder.setVisible(R.id.progress_bar, item.isDownloading)
    }
}
