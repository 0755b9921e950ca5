/*
 * Checks MaterialAdapter's single-selection rule on three identical materials: selectItem returns
 * true only when the pick changes, and moving the pick clears the old one. A bare RecyclerView
 * with no adapter set is passed to every call.
 */
package com.sysalor.insunny.adapter

import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.bean.BaseMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaterialAdapterTest {

    @Test
    fun oneMaterialStaysSelectedAndUnselectAllClearsIt() {
        val items = MutableList(3) { BaseMaterial(2, null, null, null, null, false, true, false, 0) }
        val adapter = MaterialAdapter(items)
        val rv = RecyclerView(RuntimeEnvironment.getApplication())

        // Index 3 is one past the last of the three items, so nothing is selected and the call
        // returns false.
        assertFalse(adapter.selectItem(3, rv))
        assertTrue(adapter.selectItem(0, rv))
        // Picking the item that is already selected changes nothing, so it returns false.
        assertFalse(adapter.selectItem(0, rv))
        assertTrue(adapter.selectItem(2, rv))
        assertEquals(listOf(false, false, true), items.map { it.isSelected })

        adapter.unSelectAll(rv)
        assertEquals(listOf(false, false, false), items.map { it.isSelected })
    }
}
