// Stands in for the kotlinx.android.synthetic properties of layout fragment_camera_beauty: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_camera_beauty

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R

val Fragment.cl_beauty: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_beauty))
val Fragment.img_recover: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.img_recover))
val Fragment.seek_level: GreatSeekBar get() = found(view?.findViewById<GreatSeekBar>(R.id.seek_level))
val Fragment.tv_hair: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_hair))
val Fragment.tv_shape: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_shape))
val Fragment.tv_skin: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_skin))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
