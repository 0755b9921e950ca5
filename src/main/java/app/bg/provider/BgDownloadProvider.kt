/*
 * Binds a BgBean row for view type 6, setting margins so the first item in the adapter sits
 * further in. It loads the bean's icon material as a square, center-cropped, round-cornered image
 * with a placeholder, then shows the download state. When isExists is true only the download badge
 * is hidden. Otherwise the badge shows and isDownloading chooses between the progress bar with its
 * text and the add icon.
 */
package app.bg.provider

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.bean.background.BgBean
import com.brarazo.gles.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BgDownloadProvider(
    override val itemViewType: Int = 6,
    private val layoutResId: Int = 2131558496
) :
    BaseItemProvider<Any>() {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a BgBean throws ClassCastException, so only BgBean items may be
        // mapped to this view type.
        val bgBean = item as BgBean
        val marginLeft = context.resources.getDimensionPixelSize(R.dimen.x67)
        val marginRight = context.resources.getDimensionPixelSize(R.dimen.x16)
        val roundRadius = context.resources.getDimension(R.dimen.x16)
        val width = context.resources.getDimensionPixelSize(R.dimen.x253)

        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Both margins are set in each branch because holders are recycled: a view first bound at
        // position 0 would otherwise keep its wide start margin at another position.
        when (holder.adapterPosition) {
            0 -> {
                layoutParams.marginStart = marginLeft
                layoutParams.marginEnd = marginRight
            }
            else -> {
                layoutParams.marginStart = marginRight
                layoutParams.marginEnd = marginRight
            }
        }
        holder.itemView.layoutParams = layoutParams

        // override(width, width) decodes a square at the x253 size before CenterCrop and corners
        // of the x16 radius truncated to whole pixels; nothing loads when the icon material is
        // null.
        bgBean.iconMaterialLoadSealed?.let { loadSealed ->
            loadMaterial(context, loadSealed)
                .placeholder(R.drawable.bg_item_bg1_1)
                .transform(CenterCrop(), RoundedCornersTransformation(roundRadius.toInt(), 0))
                .override(width, width)
                .into(holder.getView<ImageView>(R.id.iv_bg))
        }
        holder.setVisible(R.id.iv_vip_logo, false)
            .setImageResource(R.id.iv_select, R.drawable.ic_baseline_add_24)
        val progressBar = holder.getView<View>(R.id.progress_bar)
        if (bgBean.isExists) {
            holder.setVisible(R.id.tv_download, false)
        } else {
            holder.setVisible(R.id.tv_download, true)
            // Progress is shown as the plain number; for example, 42 becomes "42".
            if (bgBean.isDownloading) {
                holder.setVisible(R.id.iv_select, false)
                    .setVisible(R.id.progress_bar, true)
                    .setVisible(R.id.tv_progress, true)
                    .setText(R.id.tv_progress, bgBean.progress.toString())
            } else {
                holder.setVisible(R.id.iv_select, true)
                    .setVisible(R.id.progress_bar, false)
                    .setVisible(R.id.tv_progress, false)
            }
        }
    }

    override val layoutId: Int
        get() = layoutResId
}
