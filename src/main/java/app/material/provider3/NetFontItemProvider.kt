/*
 * Binds a font-package row in the material center under view type 13, the same value
 * NetFontManageItemProvider returns. It sets a placeholder background, then loads the first
 * material's icon, rounded and tinted. It shows the lock tag from the package's adLock. The
 * download icon is left to updateFontDownloadIcon in a main-thread coroutine.
 */
package app.material.provider3

import com.sysalor.material.adapter.provider.updateFontDownloadIcon
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

class NetFontItemProvider : BaseItemProvider<MaterialCenterMutipleEntity>() {
    override val layoutId: Int
        get() = R.layout.material_e_rv_item_net_font

    override val itemViewType: Int
        get() = 13

    override fun convert(helper: BaseViewHolder, data: MaterialCenterMutipleEntity) {
        val item = data
        item.materialPackageBean?.also {
            val imageRef = Ref.ObjectRef<View>()
            imageRef.element =
                helper.getView<AppCompatImageView>(R.id.iv_icon)

            // A zero resource id means no placeholder is configured, so the background is left
            // unchanged.
            AppConfig.placeholder.placeholderResIdCorner5.takeIf { placeholderResId ->
                placeholderResId != 0
            }?.let { placeholderResId ->
                (imageRef.element as AppCompatImageView).setBackgroundResource(placeholderResId)
            }

            // Only the first material's icon is loaded, rounded with the R.dimen.x20 radius and
            // then tinted by MaterialTintTarget.
            // The view keeps its last load's target, which is cleared before a recycled row loads
            // another icon.
            (imageRef.element.getTag(R.id.iv_icon) as? Target<*>)?.let { oldTarget -> Glide.with(context).clear(oldTarget) }
            // With no materials the model is null, and Glide then reports a failure instead of
            // calling onResourceReady, so the placeholder remains.
            imageRef.element.setTag(R.id.iv_icon, Glide.with(context).load(it.materialBeans?.firstOrNull()?.iconPath)
                .transform(
                    RoundedCornersTransformation(
                        context.resources.getDimension(R.dimen.x20).toInt(),
                        0
                    )
                )
                .into(MaterialTintTarget(imageRef, this@NetFontItemProvider, helper, item)))

            // Only 0, 1 and 2 are handled; any other value keeps the recycled tag state.
            when (it.adLock) {
                0 -> {
                    helper.setGone(R.id.iv_material_tag, true)
                }
                1 -> {
                    helper.setGone(R.id.iv_material_tag, false)
                        .setImageResource(R.id.iv_material_tag, R.drawable.material_tag_video)
                }
                2 -> {
                    helper.setGone(R.id.iv_material_tag, false)
                        .setImageResource(R.id.iv_material_tag, R.drawable.material_tag_vip)
                }
            }

            val viewReference: Ref.ObjectRef<AppCompatImageView> = Ref.ObjectRef()
            viewReference.element = helper.getView<AppCompatImageView>(R.id.iv_download)

            // updateFontDownloadIcon runs after this bind returns, on the main thread, with the
            // package, the download icon view, the holder and the row entity.
            GlobalScope.launch(Dispatchers.Main) {
                updateFontDownloadIcon(
                    it,
                    viewReference.element,
                    helper,
                    item
                )
            }
        }
    }
}
