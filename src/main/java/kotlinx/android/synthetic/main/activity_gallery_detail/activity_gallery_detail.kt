// Stands in for the kotlinx.android.synthetic properties of layout activity_gallery_detail: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_gallery_detail

import android.app.Activity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.insunny.R

val Activity.btn_edit: AppCompatButton get() = found(findViewById<AppCompatButton>(R.id.btn_edit))
val Activity.cl_progress: ConstraintLayout get() = found(findViewById<ConstraintLayout>(R.id.cl_progress))
val Activity.iv_back: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_back))
val Activity.tv_title: AppCompatTextView get() = found(findViewById<AppCompatTextView>(R.id.tv_title))
val Activity.view_pager2: ViewPager2 get() = found(findViewById<ViewPager2>(R.id.view_pager2))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
