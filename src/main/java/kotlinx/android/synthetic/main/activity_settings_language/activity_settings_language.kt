// Stands in for the kotlinx.android.synthetic properties of layout activity_settings_language: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_settings_language

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R

val Activity.iv_back: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_back))
val Activity.recycler_view: RecyclerView get() = found(findViewById<RecyclerView>(R.id.recycler_view))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
