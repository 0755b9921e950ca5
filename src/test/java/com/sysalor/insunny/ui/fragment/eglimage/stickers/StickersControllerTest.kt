/*
 * Opens the editor on the Sticker panel, downloads the first server sticker with one tap and
 * applies it with a second, then clears it. The applied path must match faceParams.stickerPath and
 * the face renderer's "onStickerSelected" setting.
 */
package com.sysalor.insunny.ui.fragment.eglimage.stickers

import androidx.recyclerview.widget.RecyclerView
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickersControllerTest {
    @Test
    fun aServerStickerDownloadsThenAppliesAndNoneClearsIt() {
        val a = EditorKit.open()
        EditorKit.tap(a.findViewById(R.id.tv_sticker))
        val c = a.stickersController
        assertTrue(c.isVisible && c.initialized)
        val glf = a.glImageFragment
        val renderer = glf.faceFilter.faceRenderer.settings
        EditorKit.idleUntil { c.stickerAdapter!!.data.isNotEmpty() }
        val rv = c.requireView().findViewById<RecyclerView>(R.id.rv_stickers_list)
        val item = c.stickerAdapter!!.data[0]

        EditorKit.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        EditorKit.idleUntil { item.exist }
        EditorKit.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val pic = item.materialPackageBean!!.materialBeans!![0].pic!!
        // After the download, pic names a real local file.
        assertTrue(java.io.File(pic).isFile)
        assertEquals(pic, glf.params.faceParams.stickerPath)
        EditorKit.idleUntil { renderer["onStickerSelected"] == pic }

        EditorKit.tap(c.requireView().findViewById(R.id.include_origin))
        // The origin entry clears the sticker to an empty path; the undo head carries page id 17.
        assertEquals("", glf.params.faceParams.stickerPath)
        assertEquals(17, a.undoList.first.pageId)
    }
}
