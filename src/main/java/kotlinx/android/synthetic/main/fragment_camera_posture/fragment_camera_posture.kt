// Stands in for the kotlinx.android.synthetic properties of layout fragment_camera_posture: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_camera_posture

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R

val Fragment.cl_posture_root: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_posture_root))
val Fragment.iv_none: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_none))
val Fragment.recycler_view: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.recycler_view))
val Fragment.tv_posture_title: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_posture_title))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
