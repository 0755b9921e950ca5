package com.sysalor.insunny.camera.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.export.task.PreviewCopier
import com.sysalor.insunny.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.SharedServer
import java.io.File

/** Reviewing a captured photo: save copies it into a new draft dir; Edit asks the caller to open the editor. */
@RunWith(RobolectricTestRunner::class)
class CameraPreviewActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            SharedServer.url()
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun start(): Pair<org.robolectric.android.controller.ActivityController<CameraPreviewActivity>, Array<File>> {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val source = File(dir, "camera_source.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val preview = File(dir, "camera_preview.png").apply { writeBytes(byteArrayOf(4, 5, 6, 7)) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPreviewActivity::class.java)
            .putExtra("source_picture_path", source.absolutePath)
            .putExtra("preview_picture_path", preview.absolutePath)
        return Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup() to arrayOf(source, preview)
    }

    @Test
    fun saveWritesThePictureIntoADraftDirAndEditAsksForTheEditor() {
        val (controller, files) = start()
        val activity = controller.get()
        val before = PreviewCopier.previewDir
        activity.findViewById<android.view.View>(R.id.iv_camera_save).performClick()
        // The toast comes after the save has returned to the main thread, so Edit then sees it done.
        idleUntil { PreviewCopier.previewDir != before && ShadowToast.getLatestToast() != null }
        val draft = File(PreviewCopier.previewDir)
        assertTrue(draft.absolutePath.startsWith(PreviewCopier.rootDir))
        assertArrayEquals(byteArrayOf(1, 2, 3), File(draft, "source.png").readBytes())
        assertArrayEquals(byteArrayOf(4, 5, 6, 7), File(draft, "preview.png").readBytes())

        // Edit after the save: no second draft, and the caller is told to open the editor.
        activity.findViewById<android.view.View>(R.id.iv_camera_edit).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(draft.absolutePath, PreviewCopier.previewDir)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("request_enter_editor", false))

        // The temporary capture files go with the screen.
        controller.pause().stop().destroy()
        assertFalse(files[0].exists())
        assertFalse(files[1].exists())
    }
}

