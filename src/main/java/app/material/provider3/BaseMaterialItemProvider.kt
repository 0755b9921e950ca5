/*
 * Shared binding for material-package rows. Subclasses still supply the layout and view type,
 * since this class declares neither. It hides the title and download areas and loads the package
 * theme image with center crop and rounded corners. It then writes the description and material
 * count, shows the lock tag and preloads the first material's banner and showIcon. Finally it
 * hands both hidden containers, the holder and the package to updateDownloadState in a main-thread
 * coroutine.
 */
package app.material.provider3

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.bean.db.getMaterialNameByCategoryId
import com.sysalor.material.adapter.provider.updateDownloadState
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

abstract class BaseMaterialItemProvider : BaseItemProvider<MaterialCenterMutipleEntity>() {

    override fun convert(helper: BaseViewHolder, data: MaterialCenterMutipleEntity) {
        val item = data
        val packageReference: Ref.ObjectRef<MaterialPackageBean?> = Ref.ObjectRef()
        packageReference.element = item.materialPackageBean
        packageReference.element?.also {
            // Both containers start hidden on every bind. If the package has no materials, the
            // coroutine below never starts and they stay hidden.
            helper.setVisible(R.id.cl_title_content, false)
                .setVisible(R.id.cl_download, false)

            AppConfig.placeholder.placeholderResIdCorner5.takeIf { it != 0 }?.let {
                helper.setBackgroundResource(R.id.iv_image, it)
            }

            Glide.with(context).load(it.themeImage)
                .transform(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        context.resources.getDimension(R.dimen.x20).toInt(),
                        0
                    )
                )
                .into(helper.getView<ImageView>(R.id.iv_image))

            // The title is removed from layout when the description is null or empty. For 12
            // materials the second line reads "12 " followed by the category name; a null list
            // gives 0.
            helper.setText(R.id.tv_title, it.themePackageDescription)
                .setGone(R.id.tv_title, it.themePackageDescription.isNullOrEmpty())
                .setText(
                    R.id.tv_desc,
                    "${it.materialBeans?.size ?: 0} ${getMaterialNameByCategoryId(it)}"
                )
            // Only 0, 1 and 2 are handled; any other adLock keeps the recycled tag state.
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

            // Both loads only fill Glide's cache at original size and display nothing in this row.
            it.materialBeans?.firstOrNull()?.also { data ->
                Glide.with(context).load(data.banner)
                    .preload(SIZE_ORIGINAL, SIZE_ORIGINAL)
                Glide.with(context).load(data.showIcon)
                    .preload(SIZE_ORIGINAL, SIZE_ORIGINAL)
                val downloadReference = Ref.ObjectRef<ConstraintLayout>()
                downloadReference.element =
                    helper.getView<ConstraintLayout>(R.id.cl_download)
                val titleReference = Ref.ObjectRef<ConstraintLayout>()
                titleReference.element =
                    helper.getView<ConstraintLayout>(R.id.cl_title_content)

                // The `!!` holds because this block runs only inside `also` on that same non-null
                // package, and nothing reassigns the reference.
                GlobalScope.launch(Dispatchers.Main) {
                    updateDownloadState(
                        downloadReference.element,
                        titleReference.element,
                        it,
                        helper,
                        packageReference.element!!,
                        item
                    )
                }
            }
        }
    }
}
