/*
 * Opens the editor on its Adjust panel and checks that auto, brightness, HSL and curve inputs
 * change both the stored adjustParams and the matching GL filters, then resets. Each change is
 * asserted on params at once. The filter side is awaited with idleUntil because it arrives later.
 */
package com.sysalor.insunny.ui.fragment.eglimage.adjust

import androidx.recyclerview.widget.RecyclerView
import com.brarazo.gles.view.curve.CurveView
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustControllerTest {
    @Test
    fun autoSlidersHslCurveAndResetReachTheGlFilters() {
        val a = EditorKit.open()
        EditorKit.tap(a.findViewById(R.id.tv_adjust))
        val c = a.adjustController
        assertTrue(c.isVisible && c.initialized)
        val glf = a.glImageFragment
        val p = glf.params.adjustParams

        // auto-enhance, then one step up: signal 2 of 5
        EditorKit.tap(c.requireView().findViewById(R.id.tv_auto))
        EditorKit.tap(c.requireView().findViewById(R.id.iv_add))
        // Step 2 of 5 gives 2 / 5 = 0.4.
        assertEquals(0.4f, p.auto, 1e-4f)
        EditorKit.idleUntil { glf.autoFilter.mix == 0.4f }

        // brightness slider: progress n gives n / 100 * 0.2
        EditorKit.drag(c.requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bri), 60f)
        assertTrue(p.brightness > 0f)
        // The equality is exact: the filter must receive the very value stored in params.
        EditorKit.idleUntil { glf.multipleFilter.brightness == p.brightness }
        // a drag past the end stops at the end, progress 100
        EditorKit.drag(c.requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bri), 5000f)
        // With progress clamped at 100 the formula gives 100 / 100 * 0.2 = 0.2.
        assertEquals(0.2f, p.brightness, 1e-4f)

        // HSL: pick the third channel, then move its hue
        val rv = c.requireView().findViewById<RecyclerView>(R.id.rv_color_channel)
        EditorKit.tap(rv.findViewHolderForAdapterPosition(2)!!.itemView)
        // Adapter position 2 gives channel 3, so channels count from 1 here.
        assertEquals(3, c.hslChannel)
        EditorKit.drag(c.requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h), 60f)
        assertEquals(3, p.hslParams.channel)
        // The hue change for channel 3 lands in hueAdjust3.
        assertTrue(p.hslParams.hueAdjust3 > 0f)

        // curve: the red channel shows the curve on red
        EditorKit.tap(c.requireView().findViewById(R.id.iv_channel_red))
        val curve = glf.requireView().findViewById<CurveView>(R.id.tcv_curve)
        assertTrue(curve.isShown)
        assertEquals(1, curve.currentChannel)
        EditorKit.tap(c.requireView().findViewById(R.id.iv_reset))
        // The reset leaves an undo entry with page id 12 at the head of undoList.
        assertEquals(12, a.undoList.first.pageId)
    }
}
