package com.sysalor.insunny.adapter.gallery

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.gallery.GalleryImage

/**
 * The pages of the full-screen gallery detail: one image per page. open lets the user zoom the page;
 * preview shows the whole image inside the page.
 */
class GalleryDetailImageViewPagerAdapter(data: MutableList<GalleryImage>?) :
    BaseQuickAdapter<GalleryImage, BaseViewHolder>(R.layout.item_gallery_detail_image, data) {
    private var open = false
    private var preview = false

    fun setOpen(open: Boolean) {
        this.open = open
    }

    fun setPreview(preview: Boolean) {
        this.preview = preview
    }

    override fun convert(holder: BaseViewHolder, item: GalleryImage) {
        val view = holder.getView<SubsamplingScaleImageView>(R.id.image_view)
        view.isZoomEnabled = open
        view.setMinimumScaleType(
            if (preview) SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE else SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
        )
        item.uri?.let { view.setImage(ImageSource.uri(it)) }
    }
}
