/*
 * Binds material items of two view types into a RecyclerView row and tracks which item is
 * selected. Every bound item gets start and end margins set from its position and type. Only type
 * 2 items get content: a cover image, a title, a selection tag and download state. Selection and
 * progress live on the items themselves (isSelected, progress). selectItem, unSelectAll and
 * updateProgress change those fields, then call convert on the holder if it is on screen and fall
 * back to notifyItemChanged if not.
 */
package com.sysalor.insunny.adapter

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.BaseMaterial
import android.view.View
import androidx.core.content.ContextCompat
import app.util.singleDeselect
import app.util.singleSelect
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.module.LoadMoreModule
import com.sysalor.common.util.cornerBg
import com.sysalor.insunny.camera.adapter.cornerTransformation

open class MaterialAdapter<M : BaseMaterial>(list: MutableList<M>?) : BaseMultiItemQuickAdapter<M, BaseViewHolder>(list), LoadMoreModule {
    /**
     * These three defaults are read from dimension resources through the application context when
     * the adapter is built.
     */
    var edgeMargin: Int = App.getContext().resources.getDimensionPixelSize(R.dimen.x16)
    var itemMargin: Int = App.getContext().resources.getDimensionPixelSize(R.dimen.x10)
    var wideItemMargin: Int = App.getContext().resources.getDimensionPixelSize(R.dimen.x16)

    /**
     * The primary constructor runs first, so init and the resource defaults are applied before
     * these values replace the margins.
     */
    constructor(list: MutableList<M>?, edgeMargin: Int, itemMargin: Int, wideItemMargin: Int) : this(list) {
        this.edgeMargin = edgeMargin
        this.itemMargin = itemMargin
        this.wideItemMargin = wideItemMargin
    }

    init {
        //初始化item类型
        addItemType(1, R.layout.item_material_normal3)
        addItemType(2, R.layout.item_material)
    }

    public override fun convert(holder: BaseViewHolder, item: M) {
        with(holder.itemView) {
            (layoutParams as RecyclerView.LayoutParams).let {
                // Position 0 is tested before the last index, so in a one-item list that item gets
                // edgeMargin at the start and itemMargin at the end. Middle items of type 1 get
                // wideItemMargin on both sides, and all other middle items get itemMargin.
                when (holder.adapterPosition) {
                    0 -> {
                        it.marginStart = edgeMargin
                        it.marginEnd = itemMargin
                    }
                    data.size - 1 -> {
                        it.marginStart = itemMargin
                        it.marginEnd = edgeMargin
                    }
                    else -> when (item.itemType) {
                        1 -> {
                            it.marginStart = wideItemMargin
                            it.marginEnd = wideItemMargin
                        }
                        else -> {
                            it.marginStart = itemMargin
                            it.marginEnd = itemMargin
                        }
                    }
                }
                // Assigning layoutParams back makes the view request a layout with the changed
                // margins.
                layoutParams = it
            }
        }
        // Type 1 items get only their margins, because this block binds content for type 2 alone.
        when (item.itemType) {
            2->{
                item.let {it2->
                    val ivIcon = holder.getView<AppCompatImageView>(R.id.iv_icon)
                    //显示封面
                    it2.iconMaterialLoadSealed?.let {  iconMaterialLoadSealed->
                        loadMaterial(context, iconMaterialLoadSealed)
                            .placeholder(R.mipmap.placeholder2)
                            .transform(CenterCrop(), cornerTransformation(20.toFloat(), item.cornerType))
                            .into(ivIcon)
                    }

                    // The title is the first material bean's themeDescription, or "NONE" when the
                    // package, its list or the description is null.
                    val title = item.materialPackageBean?.materialBeans?.firstOrNull()?.themeDescription ?: "NONE"

                    // A selected item shows its tag and white name text. The download label is
                    // hidden while downloading or once the item exists. The progress bar and
                    // progress number show only while downloading, and the lock icon is always
                    // hidden.
                    val viewHolder = holder.setText(R.id.tv_name, title)
                        .setVisible(R.id.tv_tag, it2.isSelected)
                        .setTextColor(R.id.tv_name, if (it2.isSelected) Color.WHITE else Color.BLACK)
                        .setVisible(R.id.tv_download, !(it2.isDownloading || it2.exist))
                        .setVisible(R.id.progress_bar, it2.isDownloading)
                        .setVisible(R.id.tv_download_progress, it2.isDownloading)
                        .setText(R.id.tv_download_progress, "${it2.progress}")
                        .setVisible(R.id.iv_lock, false)
                    viewHolder.getView<View>(R.id.tv_tag).cornerBg(if (it2.isSelected) ContextCompat.getColor(context, R.color.color_local_tag_selected_bg) else ContextCompat.getColor(context, R.color.color_local_tag_unselected_bg), it2.cornerType, 20.toFloat())
                    // A null titleBgColor falls back to the fixed color string. An unparseable
                    // string or an empty materialBeans list throws inside the try, and the
                    // background becomes gray.
                    viewHolder.getView<View>(R.id.tv_name_bg).cornerBg(try {
                            Color.parseColor(it2.materialPackageBean?.materialBeans?.get(0)?.titleBgColor ?: "#FC5730")
                        } catch (e: Exception) {
                            Color.GRAY
                        }, it2.cornerType, 20.toFloat())
                }
            }
        }
    }

    /**
     * Returns false when the position is out of range or already selected, otherwise true. The
     * lambdas mark the new item, rebind its holder and clear the previous selection.
     */
    fun selectItem(position: Int, rv: RecyclerView): Boolean {
        val size = data.size

        if (position < 0 || size <= position) return false

        if (data[position].isSelected) return false

        singleSelect(rv, position, { item: M ->
            item.isSelected = true
        }, { item: M, viewHolder: BaseViewHolder ->
            convert(viewHolder, item)
        }, { lastItem: M, lastIndex: Int, lastHolder: BaseViewHolder? ->
            if (lastItem.isSelected) {
                lastItem.isSelected = false
                // The previous item's holder is null when it is off screen, so the change is
                // posted through notifyItemChanged instead.
                if (lastHolder != null) {
                    convert(lastHolder, lastItem)
                } else {
                    notifyItemChanged(lastIndex)
                }
            }
        })
        return true
    }

    fun unSelectAll(rv: RecyclerView) {
        // Only the first selected item found is cleared, and nothing happens if none is selected.
        var selectIndex = -1
        for (index in data.indices) {
            if (data[index].isSelected) {
                selectIndex = index
                break
            }
        }

        if (selectIndex < 0) {
            return
        }

        // This lambda clears the flag and returns the cleared index for singleDeselect to use.
        singleDeselect(rv, { _: List<M> ->
            data[selectIndex].isSelected = false
            selectIndex
        }, { item: M, viewHolder: BaseViewHolder ->
            convert(viewHolder, item)
        })
    }

    /**
     * The position must be a valid index in data. When rv is null or the row has no laid-out
     * holder, the item is refreshed through notifyItemChanged.
     */
    fun updateProgress(progress: Int, position: Int, rv: RecyclerView?) {
        val item = data[position]
        item.progress = progress
        val holder = rv?.findViewHolderForLayoutPosition(position) as? BaseViewHolder
        if (holder != null) {
            convert(holder, item)
        } else {
            notifyItemChanged(position)
        }
    }
}
