// Stands in for the kotlinx.android.synthetic properties of layout activity_gallery: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_gallery

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.sysalor.insunny.R

val Activity.iv_back: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_back))
val Activity.ll_ad_content: LinearLayout get() = found(findViewById<LinearLayout>(R.id.ll_ad_content))
val Activity.tab_layout: TabLayout get() = found(findViewById<TabLayout>(R.id.tab_layout))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
