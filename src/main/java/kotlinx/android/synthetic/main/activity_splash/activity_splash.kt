// Stands in for the kotlinx.android.synthetic properties of layout activity_splash: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sysalor.insunny.R

val Activity.fl_guide_content: FrameLayout get() = found(findViewById<FrameLayout>(R.id.fl_guide_content))
val Activity.ll_splash_ad_content: LinearLayout get() = found(findViewById<LinearLayout>(R.id.ll_splash_ad_content))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
