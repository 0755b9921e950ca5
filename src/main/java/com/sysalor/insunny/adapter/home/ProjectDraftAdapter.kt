/*
 * Binds project draft items to preview cells and drives a selection mode over them. convert shows
 * or hides each cell's selector and loads its preview image. openEditMode, resetSelect and
 * selectItem each pass forEach a change lambda that edits item state and lambdas that copy that
 * state onto view holders. Items with itemType 1 never show the selector.
 */
package com.sysalor.insunny.adapter.home

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.home.ProjectDraftBean
import util.adapter.forEach

class ProjectDraftAdapter(list: MutableList<ProjectDraftBean>?) :
    BaseQuickAdapter<ProjectDraftBean, BaseViewHolder>(R.layout.item_rv_project_draft, list) {
    /**
     * Loads previewImage through loadMaterial when it is set, else sourceImage through Glide; both
     * skip disk and memory caches and cross-fade over 300 ms.
     */
    override fun convert(holder: BaseViewHolder, item: ProjectDraftBean) {
        // The selector shows only in select mode, and never for itemType 1; for example, itemType
        // 1 with isSelectMode true stays hidden.
        holder.setVisible(R.id.iv_select, if (item.itemType == 1) false else item.isSelectMode)
        (holder.getView(R.id.iv_select) as AppCompatImageView).isSelected = item.select
        (if (item.previewImage != null) loadMaterial(context, item.previewImage!!)
        else Glide.with(context)
            .load(item.sourceImage))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .into(holder.getView<ImageView>(R.id.id_riv_project_draft_preview_cover))
    }

    /**
     * Toggles select mode for the items. Closing it also clears each item's selection, so
     * reopening starts empty.
     */
    fun openEditMode(recyclerView: RecyclerView, open: Boolean) = forEach(recyclerView,
        change = {
            it.isSelectMode = open
            if (!open) {
                it.select = false
            }
        },
        before = { item, helper ->
            helper.setVisible(
                R.id.iv_select,
                if (item.itemType == 1) false else item.isSelectMode
            )
            (helper.getView(R.id.iv_select) as AppCompatImageView).isSelected = item.select
        },
        after = { item, position, helper ->
            if (helper != null) {
                // The selection is cleared here even when opening, and before the holder is
                // updated, so the view shows the new state.
                item.select = false
                item.isSelectMode = open
                helper.setVisible(
                    R.id.iv_select,
                    if (item.itemType == 1) false else item.isSelectMode
                )
                (helper.getView(R.id.iv_select) as AppCompatImageView).isSelected = item.select
            } else {
                // no bound holder for this item: let the adapter rebind it
                item.select = false
                item.isSelectMode = open
                // Rebinding through convert reads the isSelectMode and select just set.
                notifyItemChanged(position)
            }
        })

    /**
     * Leaves every item out of select mode and unselected, the same state openEditMode with false
     * produces.
     */
    fun resetSelect(recyclerView: RecyclerView) = forEach(recyclerView,
        change = {
            it.isSelectMode = false
            it.select = false
        },
        before = { item, helper ->
            helper.setVisible(
                R.id.iv_select,
                if (item.itemType == 1) false else item.isSelectMode
            )
            (helper.getView(R.id.iv_select) as AppCompatImageView).isSelected = item.select
        },
        after = { item, position, helper ->
            if (helper != null) {
                item.select = false
                item.isSelectMode = false
                helper.setVisible(
                    R.id.iv_select,
                    if (item.itemType == 1) false else item.isSelectMode
                )
                (helper.getView(R.id.iv_select) as AppCompatImageView).isSelected = item.select
            } else {
                // State is set before notifyItemChanged so the rebind shows the item as
                // unselected.
                item.select = false
                item.isSelectMode = false
                notifyItemChanged(position)
            }
        })

    /**
     * Flips the select flag of the item at position. The after lambda does nothing here.
     */
    fun selectItem(recyclerView: RecyclerView, position: Int, hasSelect: (Boolean) -> Unit) =
        forEach(recyclerView,
            change = { it.select = !it.select },
            before = { item, helper ->
                helper.setVisible(
                    R.id.iv_select,
                    if (item.itemType == 1) false else item.isSelectMode
                )
                (helper.getView(R.id.iv_select) as AppCompatImageView).isSelected = item.select
            },
            after = { item, i, helper -> },
            position = position)
            .run {
                // Reports whether any item in data is still selected after the toggle: if the only
                // selected item is tapped again, hasSelect gets false.
                hasSelect(data.any { it.select })
            }
}
