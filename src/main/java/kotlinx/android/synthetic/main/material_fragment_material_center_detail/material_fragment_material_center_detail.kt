// Stands in for the kotlinx.android.synthetic properties of layout material_fragment_material_center_detail: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.material_fragment_material_center_detail

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.sysalor.common.view.TextProgressBar
import com.sysalor.insunny.R

val Fragment.fl_banner_ad_content: FrameLayout get() = found(view?.findViewById<FrameLayout>(R.id.fl_banner_ad_content))
val Fragment.fl_detail_content: FrameLayout get() = found(view?.findViewById<FrameLayout>(R.id.fl_detail_content))
val Fragment.iv_back: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_back))
val Fragment.iv_report: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_report))
val Fragment.text_progress_bar: TextProgressBar get() = found(view?.findViewById<TextProgressBar>(R.id.text_progress_bar))
val Fragment.tv_title: AppCompatTextView get() = found(view?.findViewById<AppCompatTextView>(R.id.tv_title))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
