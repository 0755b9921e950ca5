package com.sysalor.insunny.adapter.background

import androidx.recyclerview.widget.RecyclerView
import app.bg.provider.BgDownloadProvider
import app.bg.provider.BgSingleProvider
import app.bg.provider.BgVipProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.bean.background.BgBean

/**
 * Background items of the replace-background pages. Each BgBean's itemType picks its provider:
 * gallery, colour palette and transparent entries show their own picture, material packages and
 * online pictures show their icon with the download state.
 */
class NewReplaceBgAdapter(data: MutableList<BgBean>?) : BaseProviderMultiAdapter<BgBean>(data), LoadMoreModule {

    init {
        addItemProvider(bgProvider(BgSingleProvider(BgBean.ITEM_GALLERY)))
        addItemProvider(bgProvider(BgVipProvider(BgBean.ITEM_SINGLE)))
        addItemProvider(bgProvider(BgSingleProvider(BgBean.ITEM_COLOR_PALETTE)))
        addItemProvider(bgProvider(BgDownloadProvider(BgBean.ITEM_ONLINE_IMAGE)))
        addItemProvider(bgProvider(BgSingleProvider(BgBean.ITEM_TRANSPARENT)))
    }

    override fun getItemType(data: List<BgBean>, position: Int): Int {
        return data[position].itemType
    }

    /**
     * Stores the download progress on the item. A row on screen is rebound at once so its progress
     * text changes in place; otherwise a change notification refreshes it when it is bound.
     */
    fun updateDownloadProgress(progress: Int, position: Int, recyclerView: RecyclerView?) {
        val item = data.getOrNull(position) ?: return
        item.progress = progress
        val holder = recyclerView?.findViewHolderForLayoutPosition(position) as? BaseViewHolder
        if (holder != null) {
            convert(holder, item)
        } else {
            notifyItemChanged(position)
        }
    }

    /** The providers bind any item as a BgBean, so they serve this adapter's BgBean list. */
    @Suppress("UNCHECKED_CAST")
    private fun bgProvider(provider: BaseItemProvider<Any>): BaseItemProvider<BgBean> =
        provider as BaseItemProvider<BgBean>
}
