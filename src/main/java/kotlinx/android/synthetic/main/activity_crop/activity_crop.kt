// Stands in for the kotlinx.android.synthetic properties of layout activity_crop: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_crop

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brarazo.crop.view.CropImageView
import com.sysalor.insunny.R

/**
 * Each property calls findViewById on every read and caches nothing. Code that reads one
 * repeatedly, in a loop or a frame callback, searches the view tree each time.
 */
val Activity.civ_image: CropImageView get() = found(findViewById<CropImageView>(R.id.civ_image))
/**
 * Read before setContentView, or on an activity whose layout has no cl_free, this yields null
 * under a non-null type. The failure then shows up at first use rather than here.
 */
val Activity.cl_free: ConstraintLayout get() = found(findViewById<ConstraintLayout>(R.id.cl_free))
val Activity.cl_reset: ConstraintLayout get() = found(findViewById<ConstraintLayout>(R.id.cl_reset))
val Activity.iv_close: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_close))
val Activity.iv_confirm: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_confirm))
val Activity.iv_free: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_free))
val Activity.iv_reset: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_reset))
val Activity.rv_crop_list: RecyclerView get() = found(findViewById<RecyclerView>(R.id.rv_crop_list))
/**
 * Ids come from com.sysalor.insunny.R, so an id fails to compile only when no layout of that
 * module declares it. An id that exists in some other layout compiles and yields null here.
 */
val Activity.tv_free_title: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_free_title))
val Activity.tv_free_title_bg: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_free_title_bg))
val Activity.tv_reset_title: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_reset_title))
val Activity.tv_reset_title_bg: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_reset_title_bg))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
