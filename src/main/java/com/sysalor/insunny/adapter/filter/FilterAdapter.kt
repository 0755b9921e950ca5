/*
 * Shows a filter list whose thumbnails are made by running sourceBitmap through a lookup filter on
 * one GLImage shared by every item. Type 1 is a "none" item that only gets margins. Type 2
 * material items get a thumbnail, title, selection state and download state. A thumbnail is
 * rendered by loading the material's lookup bitmap into lookupFilter and saving the GLImage
 * output. The result is cached on item.filterIcon, so later binds skip rendering.
 */
package com.sysalor.insunny.adapter.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.util.BitmapUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.MaterialAdapter
import com.sysalor.insunny.bean.filter.FilterMaterial
import com.brarazo.gles.GLImage
import com.brarazo.gles.filter.GLLookupFilter
import android.view.View
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sysalor.common.util.cornerBg
import com.sysalor.insunny.camera.adapter.cornerTransformation

class FilterAdapter(
    ctx: Context,
    var sourceBitmap: Bitmap?,
    list: MutableList<FilterMaterial>?
) : MaterialAdapter<FilterMaterial>(list) {

    /**
     * A single GL image and filter serve all items, so each render reprograms the same
     * lookupFilter before saving.
     */
    val glImage = GLImage(ctx)
    val lookupFilter = GLLookupFilter()

    init {
        // setImage and setFilter run only here. If sourceBitmap is null at construction, they are
        // never called, and assigning the var later does not call them either.
        sourceBitmap?.let {
            glImage.setImage(it)
            glImage.setFilter(lookupFilter)
        }

        addItemType(1, R.layout.rv_item_layout_editor_add_filter_none)
        addItemType(2, R.layout.rv_item_layout_editor_add_filter)
    }

    override fun convert(holder: BaseViewHolder, item: FilterMaterial) {
        val view = holder.itemView
        val lp = view.layoutParams as RecyclerView.LayoutParams

        val normalMargin = context.resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x10)
        val bigMargin = context.resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x16)
        // edgeMargin and bigMargin read the same x16 dimension.
        val edgeMargin = context.resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x16)
        val newPosition = holder.adapterPosition

        // Position is checked first. With 3 items, position 0 gets edge/normal, position 2 gets
        // normal/edge, and position 1 gets big margins if it is type 1, otherwise normal.
        when {
            newPosition == 0 -> {
                lp.marginStart = edgeMargin
                lp.marginEnd = normalMargin
            }
            newPosition == data.size - 1 -> {
                lp.marginStart = normalMargin
                lp.marginEnd = edgeMargin
            }
            else -> {
                when (item.itemType) {
                    1 -> {
                        lp.marginStart = bigMargin
                        lp.marginEnd = bigMargin
                    }
                    else -> {
                        lp.marginStart = normalMargin
                        lp.marginEnd = normalMargin
                    }
                }
            }
        }
        // The params are assigned back so the view requests a layout with the new margins.
        view.layoutParams = lp

        // Only material items bind a thumbnail and state
        if (item.itemType != 2) {
            return
        }

        val coverIv = holder.getView<AppCompatImageView>(R.id.iv_icon)
        // When materialLoadSealed is null, the whole thumbnail step is skipped.
        item.materialLoadSealed?.let {
            val overlayBitmapVal =
                if (BitmapUtil.isUseful(item.filterIcon)) {
                    item.filterIcon
                } else {
                    // The lookup bitmap is decoded as a square with the x253 dimension as its
                    // side.
                    val dimension = context.resources.getDimension(com.brarazo.gles.R.dimen.x253).toInt()
                    val overlayBitmap = getBitmap(context, it, dimension, dimension)
                    if (BitmapUtil.isUseful(overlayBitmap)) {
                        lookupFilter.setBitmap(overlayBitmap)
                        // save draws the current sourceBitmap through the freshly set lookup. The
                        // result is cached on the item.
                        item.filterIcon = glImage.save(sourceBitmap)
                        item.filterIcon
                    } else {
                        // If the lookup bitmap can't be loaded, Glide is given null and no
                        // thumbnail is produced.
                        null
                    }
                }

            Glide.with(context)
                .load(overlayBitmapVal)
                .transform(CenterCrop(), cornerTransformation(20f, item.cornerType))
                .into(coverIv)
        }

        // The title falls back to "NONE" when the package, its bean list or the first bean's
        // description is missing.
        val name = item.materialPackageBean?.materialBeans?.firstOrNull()?.themeDescription ?: "NONE"
        // While downloading, the selection background and the new badge are hidden and the
        // progress number is shown. The new badge also requires that the material does not exist
        // locally.
        val viewHolder = holder.setText(R.id.tv_title, name)
            .setVisible(R.id.iv_select_bg, !item.isDownloading && item.isSelected)
            .setTextColor(
                R.id.tv_title,
                if (item.isSelected) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
            )

            .setVisible(
                R.id.iv_layout_rv_item_cutout_new,
                !item.isDownloading && !item.exist
            )
            .setVisible(com.brarazo.gles.R.id.progress_bar, item.isDownloading)

            .setVisible(R.id.tv_load_progress, item.isDownloading)
            .setText(R.id.tv_load_progress, item.progress.toString())

            .setVisible(R.id.iv_layout_editor_add_filter_pro, false)

        // The selection background is colorPrimary when selected and colorAccent otherwise, with
        // the same 20f radius as the thumbnail corners.
        viewHolder.getView<View>(R.id.iv_select_bg).cornerBg(
            if (item.isSelected) {
                ContextCompat.getColor(context, R.color.colorPrimary)
            } else {
                ContextCompat.getColor(context, R.color.colorAccent)
            },
            item.cornerType,
            20f
        )

        // "#FC5730" is used when the first bean or its color is null. An empty bean list makes
        // get(0) throw, and an unparsable string makes parseColor throw; both are caught here and
        // fall back to Color.GRAY.
        val titleBgColor = try {
            Color.parseColor(
                item.materialPackageBean?.materialBeans?.get(0)?.titleBgColor ?: "#FC5730"
            )
        } catch (e: Exception) {
            Color.GRAY
        }
        viewHolder.getView<View>(R.id.tv_title_bg).cornerBg(
            titleBgColor,
            item.cornerType,
            20f
        )
    }
}
