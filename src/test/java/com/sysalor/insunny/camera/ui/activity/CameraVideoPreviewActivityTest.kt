package com.sysalor.insunny.camera.ui.activity

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.sysalor.common.util.IMAGE_SAVE_FOLDER
import com.sysalor.insunny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubs.server.SharedServer
import java.io.File

/** Playing back a recorded clip: save puts it into the public gallery as a video and says so. */
@RunWith(RobolectricTestRunner::class)
class CameraVideoPreviewActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            SharedServer.url()
        }
    }

    @Test
    fun saveAddsTheClipToThePublicGallery() {
        val app = RuntimeEnvironment.getApplication()
        val clip = File(app.cacheDir, "camera_clip.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // The device's player: calls out of order report an error as on a phone, and the clip plays for 1 s.
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val intent = Intent(app, CameraVideoPreviewActivity::class.java).putExtra("camera_video_path", clip.absolutePath)
        val activity = Robolectric.buildActivity(CameraVideoPreviewActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.iv_save).performClick()
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getLatestToast() != null) break
            Thread.sleep(20)
        }
        assertNotNull(ShadowToast.getLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_loading).visibility)

        val row = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.Media.MIME_TYPE))
        assertEquals(IMAGE_SAVE_FOLDER, row.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        assertTrue(row.getAsString(MediaStore.Video.Media.DISPLAY_NAME).endsWith(".mp4"))
    }
}
