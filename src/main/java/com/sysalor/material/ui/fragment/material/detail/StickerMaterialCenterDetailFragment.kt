/*
 * Builds the sticker package detail view: a rounded banner, the package description, a material
 * count and a zoomable preview of the first material's icon. The package comes from the fragment
 * arguments in onCreate and is kept in a lateinit field read by createContentView and
 * getMaterialPackage. The preview starts as a placeholder resource, and the nested target swaps it
 * for the icon once Glide has fetched the icon as a file.
 */
package com.sysalor.material.ui.fragment.material.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.bean.db.getMaterialNameByCategoryId
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterDetailFragment
import app.config.AppConfig
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.File

class StickerMaterialCenterDetailFragment : BaseMaterialCenterDetailFragment() {
    private lateinit var materialPackageBean: MaterialPackageBean

    override fun createContentView(): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.material_layout_material_center_detail_sticker, null)

        val icon = materialPackageBean.materialBeans?.firstOrNull()
        val scaleImageView = view.findViewById<SubsamplingScaleImageView>(R.id.scale_image_view)

        // The placeholder stays if the package has no first material.
        scaleImageView.setImage(ImageSource.resource(AppConfig.placeholder.placeHolder924_354))

        icon?.let {

            // An empty banner URL only hides the view; the load below still runs with that value.
            if (TextUtils.isEmpty(it.banner)) {
                view.findViewById<View>(R.id.iv_banner).visibility = View.GONE
            }
            view.findViewById<AppCompatImageView>(R.id.iv_banner).setBackgroundResource(AppConfig.placeholder.placeHolder924_354)

            // The banner fades in over 300 ms and is center-cropped before its corners are
            // rounded, using the x20 dimension as radius and no margin.
            val factory = DrawableTransitionOptions.withCrossFade(300)
            Glide.with(this)
                .load(it.banner)
                .transition(factory)
                .transform(CenterCrop(), RoundedCornersTransformation(resources.getDimension(R.dimen.x20).toInt(), 0))
                .into(view.findViewById<ImageView>(R.id.iv_banner))

            // These texts are set only when a first material exists; otherwise the layout's own
            // text stays.
            view.findViewById<AppCompatTextView>(R.id.tv_material_name).text = materialPackageBean.themePackageDescription
            // With three materials this reads "3 " followed by the category name; a null list
            // gives 0.
            view.findViewById<AppCompatTextView>(R.id.tv_material_count).text = "${materialPackageBean.materialBeans?.size ?: 0} ${materialPackageBean.getMaterialNameByCategoryId()}"

            // asFile makes Glide hand back a local file instead of a decoded image, so the
            // subsampling view can read it from disk.
            Glide.with(this)
                .asFile()
                .load(it.showIcon)
                .into(ImageTarget(scaleImageView))
        }
        return view
    }

    override fun getMaterialPackage(): MaterialPackageBean {
        return materialPackageBean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or key leaves the field unset, and the first later read of it throws.
        arguments?.let {
            it.getSerializable("materialPackageBean")?.let { bean ->
                materialPackageBean = bean as MaterialPackageBean
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the downloaded sticker file in the zoomable image view
    private class ImageTarget(private val image: SubsamplingScaleImageView) : SimpleTarget<File>() {
        /**
         * The file's absolute path becomes the image URI, replacing the placeholder.
         */
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            image.setImage(ImageSource.uri(resource.absolutePath))
        }
    }
}
