// Stands in for the kotlinx.android.synthetic properties of layout view_main_edit_8_2: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.view_main_edit_8_2

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R

/**
 * Whichever package is imported decides which getter is used, but both packages look up
 * R.id.cl_status. The view found therefore depends only on the layout the fragment inflated.
 */
val Fragment.cl_status: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_status))
val Fragment.cl_type_name: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_type_name))
val Fragment.include_origin: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.include_origin))
val Fragment.iv_icon: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_icon))
val Fragment.rv_filter_list: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.rv_filter_list))
/**
 * GreatSeekBar is the declared type, so the view with this id must be a GreatSeekBar or a subclass
 * of it for the typed result to be usable.
 */
val Fragment.seek_bar_filter_intensity: GreatSeekBar get() = found(view?.findViewById<GreatSeekBar>(R.id.seek_bar_filter_intensity))
val Fragment.tv_title: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_title))
val Fragment.tv_title_bg: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_title_bg))
val Fragment.tv_type_name: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_type_name))
/**
 * tv_value_filter_intensity and seek_bar_filter_intensity are two independent lookups, and nothing
 * here keeps the label in step with the bar.
 */
val Fragment.tv_value_filter_intensity: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_value_filter_intensity))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
