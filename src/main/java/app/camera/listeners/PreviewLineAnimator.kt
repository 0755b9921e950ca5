/*
 * Drives a preview transition from a ValueAnimator: on each frame it scales the v_line view's
 * bottom margin and the iv_preview image's four margins by the current animated fraction.
 */
package app.camera.listeners

import android.animation.ValueAnimator
import android.print.PrintAttributes
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.ui.activity.CameraVideoPreviewActivity

class PreviewLineAnimator(
    private val activity: CameraVideoPreviewActivity,
    private val maxBottomMargin: Int,
    private val margins: PrintAttributes.Margins
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Assumes a float animator, since any other value type fails this cast. With
        // maxBottomMargin 200, a value of 0.5 gives a bottom margin of 100.
        val value = animation.animatedValue as Float
        val v = activity.findCachedView(R.id.v_line)

        val view = activity.findCachedView(R.id.v_line)
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = (maxBottomMargin * value).toInt()
        v.layoutParams = layoutParams

        val ivPreview = activity.findCachedView(R.id.iv_preview) as ImageView
        val imageViewParams = ivPreview.layoutParams as ConstraintLayout.LayoutParams
        // The four mils fields of margins are used as pixel targets, each multiplied by the
        // fraction, so 0 collapses them and 1 applies them in full.
        imageViewParams.setMargins(
            (margins.leftMils * value).toInt(),
            (margins.topMils * value).toInt(),
            (margins.rightMils * value).toInt(),
            (margins.bottomMils * value).toInt()
        )
    }
}
