// Stands in for the kotlinx.android.synthetic properties of layout fragment_frame: each finds its view by id.
@file:Suppress("UNCHECKED_CAST", "ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_frame

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R

val Fragment.rv_frame_list: RecyclerView get() = found(view?.findViewById<RecyclerView>(R.id.rv_frame_list))

// null passes through, as it did from the generated properties
private fun <T> found(view: Any?): T = view as T
