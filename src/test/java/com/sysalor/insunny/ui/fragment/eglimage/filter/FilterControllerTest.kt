/*
 * Opens the editor on the Filter panel, applies the first asset filter, lowers its strength and
 * then taps the origin entry. Table changes are detected by reference: the table before the tap,
 * and later the cool one, must each be replaced by a new non-null one. NATIVE graphics mode runs
 * the real Android graphics code for bitmaps.
 */
package com.sysalor.insunny.ui.fragment.eglimage.filter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterControllerTest {
    @Test
    fun anAssetFilterSetsTheLookupTableAndIntensityAndOriginTakesItBack() {
        val a = EditorKit.open()
        EditorKit.tap(a.findViewById(R.id.tv_filter))
        val c = a.filterController
        val glf = a.glImageFragment
        val p = glf.params.filterParams
        // Waits for at least two filters to load before tapping row 0.
        EditorKit.idleUntil { (c.filterAdapter?.data?.size ?: 0) >= 2 }
        val origin = glf.lookupFilter.lookupTable
        val rv = c.requireView().findViewById<RecyclerView>(R.id.rv_filter_list)
        EditorKit.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        EditorKit.idleUntil { p.path == "filter/FL/cool.png" }
        // An asset filter is stored as type 0.
        assertEquals(0, p.type)
        EditorKit.idleUntil { glf.lookupFilter.lookupTable.let { it != null && it !== origin } }
        val cool = glf.lookupFilter.lookupTable

        // the bar shows the stored strength (1.0) as 100; drag it down
        assertEquals("100", c.requireView().findViewById<TextView>(R.id.tv_value_filter_intensity).text.toString())
        EditorKit.drag(c.requireView().findViewById<GreatSeekBar>(R.id.seek_bar_filter_intensity), -60f)
        // Dragging 60 px left from 100 must leave strength strictly between 0 and 1. The lookup
        // filter's intensity then matches it exactly.
        assertTrue(p.strength > 0f && p.strength < 1f)
        EditorKit.idleUntil { glf.lookupFilter.intensity == p.strength }

        EditorKit.tap(c.requireView().findViewById(R.id.include_origin))
        EditorKit.idleUntil { p.path == "origin/ori_filter.png" }
        EditorKit.idleUntil { glf.lookupFilter.lookupTable.let { it != null && it !== cool } }
    }
}
