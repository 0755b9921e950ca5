/*
 * Binds background title items, loading each icon through loadMaterial with center crop and
 * rounded corners. The VIP badge and selection tag follow the item's isVipFun and isSelect flags.
 */
package com.sysalor.insunny.adapter.background

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.background.BgTitleBean
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.module.LoadMoreModule
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ReplaceBgTitleAdapter(layoutResId: Int, data: MutableList<BgTitleBean>?) : BaseQuickAdapter<BgTitleBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    public override fun convert(holder: BaseViewHolder, item: BgTitleBean) {
        // A null icon skips the image load, so the ImageView keeps whatever it showed before.
        item.icon?.let {
            loadMaterial(context, it)
                    .placeholder(R.mipmap.placeholder2)
                    .transform(CenterCrop(), RoundedCornersTransformation(50, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.getView<ImageView>(R.id.iv_icon))
        }
        // Visibility is set on every bind, so a recycled view always reflects this item's flags.
        holder.setVisible(R.id.iv_vip, item.isVipFun)
            .setVisible(R.id.iv_tag, item.isSelect)
    }
}
