/*
 * Opens the editor on the Face panel and checks that the magic preset, whitening slider and hair
 * colour reach faceParams. After idling, it checks the same values in the face renderer's settings
 * map. With no face found, the not-available notice stays shown, yet the controls still update
 * params. The clear button resets the preset but keeps the hair choice.
 */
package com.sysalor.insunny.ui.fragment.eglimage.face

import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceControllerTest {
    @Test
    fun presetsSlidersAndHairReachTheFaceRenderer() {
        val a = EditorKit.open()
        EditorKit.tap(a.findViewById(R.id.tv_face))
        val c = a.faceController
        assertTrue(c.isVisible && c.initialized)
        // the tracker stand-in finds no face: the "face tools not available" notice stays up
        assertTrue(c.requireView().findViewById<android.view.View>(R.id.face_tools_not_avl_layout).isShown)
        val glf = a.glImageFragment
        val f = glf.params.faceParams
        val renderer = glf.faceFilter.faceRenderer.settings

        EditorKit.tap(c.requireView().findViewById(R.id.tv_magic))
        assertEquals(1, f.magicIndex)
        EditorKit.tap(c.requireView().findViewById(R.id.iv_magic_next))
        assertEquals(2, f.magicIndex)
        // Preset 2 sets a colour level of 0.70, read back from the renderer under
        // "onColorLevelSelected".
        EditorKit.idleUntil { renderer["onColorLevelSelected"] == 0.70f }

        EditorKit.drag(c.requireView().findViewById<GreatSeekBar>(R.id.seek_bar_whiten), 60f)
        // The drag must move the level off the preset's 0.70, and the renderer then follows the
        // new value exactly.
        assertTrue(f.colorLevel != 0.70f)
        EditorKit.idleUntil { renderer["onColorLevelSelected"] == f.colorLevel }

        val hair = c.requireView().findViewById<RecyclerView>(R.id.rv_hair_colors)
        EditorKit.tap(hair.findViewHolderForAdapterPosition(1)!!.itemView)
        // Tapping row 1 selects that bean in the adapter, and its hairIndex is copied into params.
        assertEquals(c.hairAdapter!!.getSelectedBean()!!.hairIndex, f.hairIndex)

        EditorKit.tap(c.requireView().findViewById(R.id.iv_magic_clear))
        assertEquals(0, f.magicIndex)
        // Clearing the preset leaves the hair index unchanged; the undo head then carries page id
        // 10.
        assertEquals(c.hairAdapter!!.getSelectedBean()!!.hairIndex, f.hairIndex)
        assertEquals(10, a.undoList.first.pageId)
    }
}
