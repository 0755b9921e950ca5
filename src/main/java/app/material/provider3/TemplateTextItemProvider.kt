/*
 * Binds a template-text row, view type 15, from the first material of its package. It hides the
 * download icon and sets the placeholder background. It loads that material's iconPath
 * center-cropped with rounded corners and sets the VIP or video tag from the material's own
 * adLock. The download state is then handed to updateDownloadState in a main-thread coroutine.
 */
package app.material.provider3

import com.sysalor.material.adapter.provider.updateDownloadState
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class TemplateTextItemProvider : BaseItemProvider<MaterialCenterMutipleEntity>() {

    override val layoutId: Int
        get() {
            return R.layout.material_rv_item_template_text_item_provider
        }

    override val itemViewType: Int
        get() {
            return 15
        }

    override fun convert(helper: BaseViewHolder, bean: MaterialCenterMutipleEntity) {
        val mutipleItem = bean
        val groupBean = mutipleItem.materialPackageBean
        groupBean?.also {
            val materialDbBeans = it.materialBeans

            materialDbBeans?.also { dataBeans ->

                val data = dataBeans.firstOrNull()
                // Because `also` is inline, this `return` leaves convert itself. A package with an
                // empty material list gets no image, tag or download update and keeps what the
                // recycled view showed.
                if (data == null) {
                    return
                }
                val viewReference: Ref.ObjectRef<View> =
                    Ref.ObjectRef<View>()
                viewReference.element = helper.getView<AppCompatImageView>(R.id.iv_download)
                // Hidden on every bind; whether it reappears is left to updateDownloadState, which
                // receives this same reference.
                viewReference.element.visibility = View.GONE
                AppConfig.placeholder.placeholderResIdCorner5.takeIf { placeholderResId ->
                    placeholderResId != 0
                }?.let { placeholderResId ->
                    helper.setBackgroundResource(R.id.iv_image, placeholderResId)
                }
                Glide.with(context)
                    .load(data.iconPath)
                    .transform(
                        CenterCrop(), RoundedCornersTransformation(
                            context.resources.getDimension(R.dimen.x20).toInt(),
                            0
                        )
                    )
                    .into(helper.getView<ImageView>(R.id.iv_image))

                // Unlike the other providers, the tag comes from the material's adLock, not the
                // package's.
                when (data.adLock) {
                    0 -> {
                        helper.setGone(R.id.iv_vip_tag, true)
                    }
                    1 -> {
                        helper.setGone(R.id.iv_vip_tag, false)
                            .setImageResource(R.id.iv_vip_tag, R.drawable.material_tag_video)
                    }
                    2 -> {
                        helper.setGone(R.id.iv_vip_tag, false)
                            .setImageResource(R.id.iv_vip_tag, R.drawable.material_tag_vip)
                    }
                }
                GlobalScope.launch(Dispatchers.Main) {
                    updateDownloadState(data, viewReference, it, helper, mutipleItem)
                }
            }
        }
    }
}
