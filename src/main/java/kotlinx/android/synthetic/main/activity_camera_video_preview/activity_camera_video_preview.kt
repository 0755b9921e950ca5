// Stands in for the kotlinx.android.synthetic properties of layout activity_camera_video_preview: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_camera_video_preview

import android.app.Activity
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.insunny.R

val Activity.iv_back: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_back))
val Activity.iv_preview: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_preview))
val Activity.iv_save: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_save))
val Activity.iv_share: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_share))
val Activity.lav_loading: LottieAnimationView get() = found(findViewById<LottieAnimationView>(R.id.lav_loading))
val Activity.surfaceview: SurfaceView get() = found(findViewById<SurfaceView>(R.id.surfaceview))
val Activity.view_loading: FrameLayout get() = found(findViewById<FrameLayout>(R.id.view_loading))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
