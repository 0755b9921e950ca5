/*
 * Binds camera theme materials in two row layouts keyed by BaseMaterial.itemType, and keeps each
 * row's margins, icon, colored name label, selection state and download state in step with the
 * item's fields. Type 1 rows only get margins in convert, and every other view update is limited
 * to type 2. selectItem and setProgress change item fields and then redraw a row. They either call
 * convert directly on a laid-out holder or fall back to notifyItemChanged, so convert must stay
 * the one place that turns item state into views.
 */
package com.sysalor.insunny.camera.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.bean.BaseMaterial
import com.brarazo.gles.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg
import app.util.singleSelect

class CameraThemeAdapter(data: MutableList<BaseMaterial>?) :
    BaseMultiItemQuickAdapter<BaseMaterial, BaseViewHolder>(data), LoadMoreModule {
    init {
        addItemType(1, R.layout.item_camera_theme_1)
        addItemType(2, R.layout.item_camera_theme_2)
    }

    /**
     * Public so the selection callbacks and setProgress can rebind a row directly with an existing
     * holder.
     */
    public override fun convert(holder: BaseViewHolder, item: BaseMaterial) {
        val itemView = holder.itemView
        val layoutParams: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        val valueDefaultMargin = context.resources.getDimensionPixelSize(R.dimen.x5)
        val valueFirstLastMargin = context.resources.getDimensionPixelSize(R.dimen.x59)
        val valueSubscribeItemMargin = context.resources.getDimensionPixelSize(R.dimen.x20)


        // With four items, position 0 gets start x59 and end 0. Positions 1 and 2 get start x20
        // for type 1 or x5 for type 2, and position 3 gets start x5 and end x59.
        val position = holder.adapterPosition
        layoutParams.marginEnd = if (position == data.size - 1) valueFirstLastMargin else 0
        when {
            // This case is checked before the last-item case, so a one-item list gets start x59
            // together with end x59.
            position == 0 -> {
                layoutParams.marginStart = valueFirstLastMargin
            }
            position == data.size - 1 -> {
                layoutParams.marginStart = valueDefaultMargin
            }
            else -> {
                if (item.itemType == 1) {
                    layoutParams.marginStart = valueSubscribeItemMargin
                } else {
                    layoutParams.marginStart = valueDefaultMargin
                }
            }
        }
        // Rows are recycled, so both margins are set on every bind before the params are
        // reassigned.
        itemView.layoutParams = layoutParams

        if (item.itemType == 2) {
            item.iconMaterialLoadSealed?.let {
                loadMaterial(context, it)
                    .placeholder(R.drawable.bg_round_gray)
                    .transform(CenterCrop(), cornerTransformation(20.0f, item.cornerType))
                    .into(holder.getView<ImageView>(R.id.iv_bg))
            }


            // Gray stays when parsing fails: Color.parseColor throws on a malformed string and
            // get(0) throws on an empty bean list, and both are caught below. A null list or null
            // titleBgColor uses the literal instead.
            var bgColor = Color.GRAY
            try {
                val color = item.materialPackageBean?.materialBeans?.get(0)?.titleBgColor
                    ?: "#FC5730"
                bgColor = Color.parseColor(color)
            } catch (e: Exception) {
                // an unparsable color keeps the gray background
            }

            holder.getView<View>(R.id.tv_name_bg).bg(bgColor, item.cornerType, 20.0f)
            // Shows "NONE" when the package or its bean list is null, the list is empty, or the
            // first bean's description is null.
            holder.setText(
                R.id.tv_name,
                item.materialPackageBean?.materialBeans?.firstOrNull()?.themeDescription ?: "NONE"
            )
            holder.setVisible(R.id.iv_select_mark, item.isSelected)
            // The download mark shows only for a material that is neither present nor downloading,
            // and the progress bar shows while downloading.
            holder.setVisible(R.id.iv_download_mark, !item.exist && !item.isDownloading)
            holder.setVisible(R.id.progress_bar, item.isDownloading)
            holder.setVisible(R.id.layout_edit, item.isSelected)

            // The edit layout switches between two color resources on selection and uses the same
            // cornerType and radius 20 as the icon.
            holder.getView<View>(R.id.layout_edit).cornerBg(if (item.isSelected) ContextCompat.getColor(
                    context,
                    R.color.c_ff328fff
                ) else ContextCompat.getColor(context, R.color.c_ffcccccc),
                item.cornerType, 20.0f
            )

            holder.setTextColor(
                R.id.tv_name,
                if (item.isSelected) Color.WHITE else Color.BLACK
            )
        }
    }

    /**
     * Returns false for an out-of-range position or an item that is already selected, and
     * otherwise selects it alone and returns true.
     */
    fun selectItem(position: Int, rv: RecyclerView): Boolean {
        if (position < 0 || data.size <= position) return false
        if (data[position].isSelected) return false
        // The callbacks mark the target selected, rebind a row through convert, and clear a
        // selected item, rebinding its holder or notifying its position.
        singleSelect(rv, position, CameraThemeAdapterSelectItem1, CameraThemeAdapterSelectItem2(this), CameraThemeAdapterSelectItem3(this))
        return true
    }

    /**
     * Stores the download progress and rebinds the row in place when it is laid out, otherwise
     * notifies it.
     */
    fun setProgress(progress: Int, position: Int, rv: RecyclerView?) {
        // There is no range check here, so a position outside data throws from data[position].
        val item = data[position]
        item.progress = progress
        // A holder exists only for a row currently laid out. A null rv or an off-screen row takes
        // the notifyItemChanged path.
        val holder = rv?.findViewHolderForLayoutPosition(position) as? BaseViewHolder
        if (holder != null) {
            convert(holder, item)
        } else {
            notifyItemChanged(position)
        }
    }
}
