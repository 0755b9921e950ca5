/*
 * A multi-type RecyclerView adapter for the material center list, in which each
 * MaterialCenterMutipleEntity's itemType picks the registered provider that binds its row, and
 * LoadMoreModule adds load-more paging. updateDownloadStatus refreshes one row's download state:
 * it binds the visible holder in place, or falls back to notifyItemChanged when the row is not
 * laid out.
 */
package com.sysalor.material.adapter

import androidx.recyclerview.widget.RecyclerView
import app.material.provider.ad.AdProvider
import app.material.provider3.GridItemProvider
import app.material.provider3.ImportFontProvider
import app.material.provider3.NetFontItemProvider
import app.material.provider3.OneLineItemProvider
import app.material.provider3.TemplateTextItemProvider
import app.material.provider3.TutorialProvider
import app.material.provider3.VipCardProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.chad.library.adapter.base.module.LoadMoreModule

class MaterialCenterAdapter : BaseProviderMultiAdapter<MaterialCenterMutipleEntity>(), LoadMoreModule {

    /**
     * Each provider binds one item type; the two AdProvider instances take types 101 and 100, each
     * with its own row layout and native-ad layout.
     */
    init {
        addItemProvider(GridItemProvider())
        addItemProvider(OneLineItemProvider())
        addItemProvider(VipCardProvider())
        addItemProvider(ImportFontProvider())
        addItemProvider(NetFontItemProvider())
        addItemProvider(TemplateTextItemProvider())
        addItemProvider(TutorialProvider())

        addItemProvider(AdProvider(101, R.layout.material_rv_item_max_ad, R.layout.material_native_ad_max_layout))
        addItemProvider(AdProvider(100, R.layout.material_rv_item_medium_ad_item, R.layout.material_native_ad_medium_layout))
    }

    /**
     * The view type is read directly from the entity, so position must be a valid index into data.
     */
    override fun getItemType(data: List<MaterialCenterMutipleEntity>, position: Int): Int {
        return data[position].itemType
    }

    /**
     * 刷新指定位置的下载状态
     * @param position Int item位置
     */
    fun updateDownloadStatus(
        recyclerView: RecyclerView,
        position: Int
    ) {
        // Of the three blocks, only selectBlock changes views: selectItemFirst is empty, and
        // resetSelectBlock just builds an unused lambda.
        val selectItemFirst: (MaterialCenterMutipleEntity) -> Unit = {}
        val selectBlock: (MaterialCenterMutipleEntity, BaseViewHolder) -> Unit = { t, viewHolder ->
            convert(viewHolder, t)
        }
        val resetSelectBlock: (MaterialCenterMutipleEntity, Int, BaseViewHolder?) -> Unit =
                { t, pos, holder ->
                    {}
                }
        data[position].run {
            selectItemFirst(this)
            // The lookup returns null when the row is not currently laid out, for example when it
            // is scrolled off screen; notifyItemChanged then rebinds it when it next appears.
            val holder = recyclerView.findViewHolderForLayoutPosition(position) as BaseViewHolder?
            if (holder != null) {
                selectBlock(this, holder)
            } else {
                notifyItemChanged(position)
            }
        }
        // Goes through every other row and passes along its holder if it is on screen; with the
        // current resetSelectBlock, no views change.
        for (index in 0 until data.size) {
            if (index != position) {
                data[index].run {
                    resetSelectBlock(this, index, recyclerView.findViewHolderForLayoutPosition(
                        index
                    ) as? BaseViewHolder)
                }
            }
        }
    }
}
