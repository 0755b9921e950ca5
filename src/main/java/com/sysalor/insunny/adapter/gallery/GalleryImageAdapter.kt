package com.sysalor.insunny.adapter.gallery

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.gallery.GalleryImage

/**
 * The gallery grid: one thumbnail per image, with the "open detail" icon when the options ask for it.
 */
class GalleryImageAdapter(data: MutableList<GalleryImage>?, private val showEnterDetailIcon: Boolean) :
    BaseQuickAdapter<GalleryImage, BaseViewHolder>(R.layout.item_gallery_image, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GalleryImage) {
        Glide.with(holder.itemView).load(item.uri).centerCrop().into(holder.getView<ImageView>(R.id.iv_image))
        holder.setGone(R.id.iv_detail, !showEnterDetailIcon)
    }
}
