// Stands in for the kotlinx.android.synthetic properties of layout fragment_camera_main_menu: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_camera_main_menu

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.view.CameraButton

/**
 * Each getter resolves its view from the fragment's current root. After the view is destroyed and
 * rebuilt, the same property returns the new instance rather than a stale one.
 */
val Fragment.btn_beauty: AppCompatButton get() = found(view?.findViewById<AppCompatButton>(R.id.btn_beauty))
val Fragment.btn_effects: AppCompatButton get() = found(view?.findViewById<AppCompatButton>(R.id.btn_effects))
val Fragment.btn_fold: AppCompatButton get() = found(view?.findViewById<AppCompatButton>(R.id.btn_fold))
val Fragment.btn_posture: AppCompatButton get() = found(view?.findViewById<AppCompatButton>(R.id.btn_posture))
val Fragment.btn_take_photo: CameraButton get() = found(view?.findViewById<CameraButton>(R.id.btn_take_photo))
val Fragment.btn_theme: AppCompatButton get() = found(view?.findViewById<AppCompatButton>(R.id.btn_theme))
val Fragment.cl_camera_menu: ConstraintLayout get() = found(view?.findViewById<ConstraintLayout>(R.id.cl_camera_menu))
/**
 * Each button and its label, such as btn_beauty and tv_beauty, are separate views. Changing one
 * through these properties leaves the other as it was.
 */
val Fragment.tv_beauty: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_beauty))
val Fragment.tv_effects: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_effects))
val Fragment.tv_posture: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_posture))
/**
 * Like the rest, this returns null while the fragment has no view, yet it is typed non-null all
 * the same.
 */
val Fragment.tv_theme: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_theme))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
