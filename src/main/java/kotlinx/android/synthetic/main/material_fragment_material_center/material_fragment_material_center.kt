// Stands in for the kotlinx.android.synthetic properties of layout material_fragment_material_center: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.material_fragment_material_center

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sysalor.insunny.R

val Fragment.recycler_view: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.recycler_view))
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = found(view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
