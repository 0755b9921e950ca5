// Stands in for the kotlinx.android.synthetic properties of layout frame_layout: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.frame_layout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R

/**
 * cl_status, cl_type_name, include_origin, iv_icon and the three tv_ names are also declared on
 * Fragment, with the same ids, in the view_main_edit_8_2 package. A file that imports both
 * packages needs an alias to tell these names apart.
 */
val Fragment.cl_status: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_status))
val Fragment.cl_type_name: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_type_name))
val Fragment.include_origin: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.include_origin))
val Fragment.iv_icon: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_icon))
/**
 * rv_frame_list is the only id here that the view_main_edit_8_2 package does not also declare.
 */
val Fragment.rv_frame_list: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.rv_frame_list))
val Fragment.tv_title: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_title))
val Fragment.tv_title_bg: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_title_bg))
val Fragment.tv_type_name: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_type_name))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
