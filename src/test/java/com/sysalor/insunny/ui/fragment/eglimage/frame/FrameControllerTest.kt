/*
 * Opens the editor on the Frame panel with the asset-list shadow, applies an asset frame and then
 * a server one. Each apply is awaited on frameFilter.bitmap. The asset frame is composed at the 40
 * by 30 image size from EditorKit.open. The server frame counts as applied once a new bitmap
 * object replaces the previous one.
 */
package com.sysalor.insunny.ui.fragment.eglimage.frame

import com.sysalor.insunny.ui.fragment.eglimage.EditorKit
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.eglimage.theme.DeviceAssetList
import com.sysalor.insunny.ui.fragment.eglimage.theme.EditorPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAssetList::class], qualifiers = "w360dp-h780dp")
class FrameControllerTest {
    @Test
    fun frameFromAssetsAndServerIsComposedForTheImage() {
        val a = EditorPanel.open(R.id.tv_frame)
        val glf = EditorPanel.gl(a)
        EditorPanel.tap(a, "Frame", R.id.rv_frame_list) { it.materialPackageBean?.themeId == "assets/frame/white_border" }
        // Width 40 matches the source bitmap, so the wait ends only when the frame has been
        // composed for it.
        EditorKit.idleUntil { glf.frameFilter.bitmap?.width == 40 }
        // the frame is composed at the image's size, its folder kept in slot 0
        assertEquals(40 to 30, glf.frameFilter.bitmap.width to glf.frameFilter.bitmap.height)
        assertEquals(0 to "frame/white_border/素材", glf.params.frameParams.type to glf.params.frameParams.path)
        // the server's frame: the first tap downloads and unzips it, the second applies its FrameInfo.json
        val server = EditorPanel.tap(a, "Frame", R.id.rv_frame_list) { it.materialPackageBean?.themeId == "3011" }
        EditorKit.idleUntil { server.exist }
        val before = glf.frameFilter.bitmap
        EditorPanel.tap(a, "Frame", R.id.rv_frame_list) { it === server }
        EditorKit.idleUntil { glf.frameFilter.bitmap !== before }
        // For a server frame, frameParams.path holds the pic path of its material bean.
        assertEquals(server.materialPackageBean!!.materialBeans!![0].pic, glf.params.frameParams.path)
    }
}
