/*
 * Binds a BgBean row for view type 2 using the item_bg1_1 layout. It applies first-item margins,
 * shows the full material image center-cropped with rounded corners, and always hides the VIP
 * logo, download badge and progress text. No download or VIP state is read, so rows of this type
 * differ only in their image and margins.
 */
package app.bg.provider

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.loadMaterial
import com.sysalor.insunny.bean.background.BgBean
import com.brarazo.gles.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BgSingleProvider(
    override val itemViewType: Int = 2,
    private val layoutResId: Int = R.layout.item_bg1_1
) : BaseItemProvider<Any>() {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items that are not a BgBean throw ClassCastException.
        val bgBean = item as BgBean
        val marginLeft = context.resources.getDimensionPixelSize(R.dimen.x67)
        val marginRight = context.resources.getDimensionPixelSize(R.dimen.x16)
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Adapter position 0 gets the x67 start margin and all others get x16; both margins are
        // rewritten on every bind because holders are recycled.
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

        val roundRadius = context.resources.getDimension(R.dimen.x16)
        // This loads materialLoadSealed with no placeholder or override, so Glide sizes it to the
        // ImageView; a null material loads nothing.
        bgBean.materialLoadSealed?.let { loadSealed ->
            loadMaterial(context, loadSealed)
                .transform(CenterCrop(), RoundedCornersTransformation(roundRadius.toInt(), 0))
                .into(holder.getView<ImageView>(R.id.iv_bg))
        }
        holder.setVisible(R.id.iv_vip_logo, false)
            .setVisible(R.id.tv_download, false)
            .setVisible(R.id.tv_progress, false)
    }

    override val layoutId: Int
        get() = layoutResId

}
