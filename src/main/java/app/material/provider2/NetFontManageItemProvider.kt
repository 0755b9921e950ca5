/*
 * Binds a font-package row, view type 13, in the management list. It sets the lock tag from adLock
 * and always shows a delete icon in the download slot. The icon is filled with either a rendered
 * typeface preview or a tinted remote icon. The icon view keeps its Glide target as a tag, so a
 * recycled row cancels its earlier load before starting a new one. When the first material has no
 * iconPath, showFontTypeface runs in a main-thread coroutine instead of Glide.
 */
package app.material.provider2

import com.sysalor.material.adapter.management.provider.showFontTypeface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class NetFontManageItemProvider : BaseItemProvider<MaterialCenterMutipleEntity>() {
    override val layoutId: Int
        get() = R.layout.material_e_rv_item_net_font_mange

    override val itemViewType: Int
        get() = 13

    override fun convert(helper: BaseViewHolder, data: MaterialCenterMutipleEntity) {
        val item = data
        item.materialPackageBean?.let { packageBean ->
            when (packageBean.adLock) {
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
            helper.setImageResource(R.id.iv_download, R.drawable.material_ic_mange_delete)

            val iconView = helper.getView<AppCompatImageView>(R.id.iv_icon)
            (iconView.getTag(R.id.iv_icon) as? Target<*>)?.let { Glide.with(context).clear(it) }
            if ((packageBean.materialBeans?.firstOrNull()?.iconPath)
                .isNullOrEmpty()
            ) {
                // The preview is dispatched to run after convert returns, and the coroutine is not
                // tied to the row's lifetime.
                GlobalScope.launch(Dispatchers.Main) {
                    showFontTypeface(helper, item)
                }
            } else {
                helper.setVisible(R.id.tv_name, false).setVisible(R.id.iv_icon, true)
                val viewReference: Ref.ObjectRef<View> = Ref.ObjectRef()
                viewReference.element = helper.getView<AppCompatImageView>(R.id.iv_icon)

                // Zero means no placeholder is configured. Otherwise it shows as the background
                // until MaterialTintTarget clears it.
                AppConfig.placeholder.placeholderResIdCorner5.takeIf { it != 0 }?.let {
                    (viewReference.element as AppCompatImageView).setBackgroundResource(it)
                }

                val target = Glide.with(context)
                    .load(item.materialPackageBean?.materialBeans?.get(0)?.iconPath)
                    .transform(
                        RoundedCornersTransformation(
                            context.resources.getDimension(R.dimen.x20).toInt(),
                            0
                        )
                    )
                    .into(MaterialTintTarget(this, viewReference))
                iconView.setTag(R.id.iv_icon, target)
            }

        }
    }
}
