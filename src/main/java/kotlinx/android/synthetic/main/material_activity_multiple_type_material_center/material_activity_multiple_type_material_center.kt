// Stands in for the kotlinx.android.synthetic properties of layout material_activity_multiple_type_material_center: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.material_activity_multiple_type_material_center

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sysalor.insunny.R

/**
 * The Activity getters search the activity's window through its own findViewById. They need
 * setContentView to have run, and they return null before it has.
 */
val Activity.fragment_content: FrameLayout get() = found(findViewById<FrameLayout>(R.id.fragment_content))
val Activity.iv_back: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_back))
val Activity.iv_manager: AppCompatImageView get() = found(findViewById<AppCompatImageView>(R.id.iv_manager))
val Activity.tab_layout: TabLayout get() = found(findViewById<TabLayout>(R.id.tab_layout))
/**
 * ViewPager2 is its own androidx widget, not a subclass of the older ViewPager, so code typed for
 * ViewPager cannot take this result.
 */
val Activity.viewpager: ViewPager2 get() = found(findViewById<ViewPager2>(R.id.viewpager))
/**
 * The Fragment getters repeat the same ids but search the fragment's root view instead. Kotlin
 * picks between the two declarations by receiver type, so one import serves both.
 */
val Fragment.iv_back: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_back))
val Fragment.iv_manager: AppCompatImageView get() = found(view?.findViewById<AppCompatImageView>(R.id.iv_manager))
val Fragment.tab_layout: TabLayout get() = found(view?.findViewById<TabLayout>(R.id.tab_layout))
val Fragment.viewpager: ViewPager2 get() = found(view?.findViewById<ViewPager2>(R.id.viewpager))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
