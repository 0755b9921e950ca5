/*
 * A Glide target used by NetFontItemProvider. It tints the loaded drawable with
 * material_text_color_4a using the provider's context and sets it on the AppCompatImageView held
 * in imageRef. It also removes the placeholder background set before the load.
 */
package app.material.provider3

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.util.MaterialDrawableUtil
import kotlin.jvm.internal.Ref

class MaterialTintTarget(
    val imageRef: Ref.ObjectRef<View>,
    val provider: NetFontItemProvider,
    helper: BaseViewHolder,
    item: MaterialCenterMutipleEntity
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Exceptions are swallowed. If tinting throws, nothing is set and the placeholder
        // background stays.
        try {
            val bitmap = MaterialDrawableUtil.tintDrawable(
                provider.context,
                resource,
                ContextCompat.getColor(provider.context, R.color.material_text_color_4a)
            )
            (imageRef.element as AppCompatImageView).setImageDrawable(bitmap)
            (imageRef.element as AppCompatImageView).setBackgroundResource(0)
        } catch (e: Exception) {
        }
    }

}
