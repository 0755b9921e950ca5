/*
 * A Glide target that recolors a loaded drawable with material_text_color_4a through
 * MaterialDrawableUtil.tintDrawable. It puts the result into the image view held by the shared
 * reference and removes that view's placeholder background.
 */
package app.material.provider2

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sysalor.material.R
import com.sysalor.material.util.MaterialDrawableUtil
import kotlin.jvm.internal.Ref

class MaterialTintTarget(val provider: NetFontManageItemProvider, val viewRef: Ref.ObjectRef<View>) :
    SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Any exception, including a failed cast of the referenced view, is swallowed here and
        // never reaches Glide.
        try {
            val bitmap = MaterialDrawableUtil.tintDrawable(
                provider.context,
                resource,
                ContextCompat.getColor(provider.context, R.color.material_text_color_4a)
            )
            (viewRef.element as AppCompatImageView).setImageDrawable(bitmap)
            (viewRef.element as AppCompatImageView).setBackgroundResource(0)
        } catch (e: Exception) {
        }
    }
}
