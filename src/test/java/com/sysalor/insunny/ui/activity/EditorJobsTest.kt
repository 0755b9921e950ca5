/*
 * Drives the photo editor in Robolectric through five jobs: undo, redo and reset of the adjust
 * value, saving to the media store, sharing, backing out to Home with the project written to disk,
 * and cropping then previewing. Each test opens its own editor through openWithPhoto, clicks
 * through tap and waits with idleUntil. exitEditor runs twice in one test against the same
 * MainActivity controller, so the second exit sees the state the first one left.
 */
package com.sysalor.insunny.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.event.ui.CallbackRegistry
import app.export.task.PreviewCopier
import com.google.gson.Gson
import com.sysalor.cutout.util.EnvironmentUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.project.ProjectData
import com.sysalor.insunny.ui.activity.EditorEntryTest.Companion.idleUntil
import com.sysalor.insunny.ui.activity.EditorEntryTest.Companion.openWithPhoto
import com.sysalor.insunny.ui.activity.crop.CropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** The editor's common jobs on a 40 x 30 photo whose subject the cut-out server has cut out. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    /** A tap after the 500 ms (wall clock) the undo, redo and reset buttons ignore repeated taps for. */
    private fun tap(view: View) {
        // idleFor only moves the looper's clock, so a real sleep is needed for a wall-clock guard;
        // the extra 10 ms keeps the previous tap's window surely closed.
        Thread.sleep(510)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun undoRedoAndResetStepThroughTheAdjustSignal() {
        val editor = openWithPhoto()
        tap(editor.findViewById(R.id.tv_adjust))
        val add = editor.adjustController.requireView().findViewById<View>(R.id.iv_add)
        tap(add)
        tap(add)
        val gl = editor.glImageFragment
        // Three entries: the reset at the end leaves one, so the history holds one before the two
        // add taps.
        assertEquals(3, editor.undoList.size)

        tap(editor.findViewById(R.id.iv_undo))
        // Two adds reached 0.4, so each added 0.2 and one undo lands on 0.2; the GL filter's mix
        // is polled because it changes after the tap returns, and the params must agree with it.
        idleUntil { gl.autoFilter.mix == 0.2f }
        assertEquals(0.2f, gl.params.adjustParams.auto)
        tap(editor.findViewById(R.id.iv_redo))
        idleUntil { gl.autoFilter.mix == 0.4f }
        assertEquals(listOf(3, 0), listOf(editor.undoList.size, editor.redoList.size))

        tap(editor.findViewById(R.id.iv_reset))
        idleUntil { gl.autoFilter.mix == 0f }
        assertEquals(0f, gl.params.adjustParams.auto)
        // Reset pushes no new entry: it leaves a history of one, at value 0.
        assertEquals(1, editor.undoList.size)
    }

    @Test
    fun downloadSavesTheFullResultAsJpegInThePublicFolder() {
        val editor = openWithPhoto()
        val resolver = shadowOf(editor.contentResolver)
        // The shadow resolver raises this id before each insert, so the saved image's row gets id
        // 1, the Uri registered on the next line.
        resolver.setNextDatabaseIdForInserts(0)
        val saved = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        tap(editor.findViewById(R.id.iv_download))
        // The test waits for the toast showing the a189 string, read through its view's message
        // id.
        idleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.sysalor.common.R.id.message)?.text == editor.getString(R.string.a189) }

        val values = resolver.insertStatements.single().contentValues
        assertEquals("DCIM/InSunny/MyWorks", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpeg"))
        assertTrue(Math.abs(values.getAsLong(MediaStore.Images.Media.DATE_TAKEN) - System.currentTimeMillis()) < 60_000)
        val bytes = saved.toByteArray()
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the bytes are JPEG and not only labelled
        // so.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(listOf(40, 30), listOf(image.width, image.height))
    }

    @Test
    fun shareRendersIntoShareImageAndTheSystemChoiceSendsIt() {
        val editor = openWithPhoto()
        tap(editor.findViewById(R.id.iv_share))
        idleUntil { editor.supportFragmentManager.findFragmentByTag("ShareBottomDialog") != null }
        val dir = EnvironmentUtil.getInternalStorageDirectory(editor, "Pictures/ShareImage/")!!
        val shared = dir.listFiles()!!.single()
        // single() also requires the folder to hold only this file, so one left behind by an
        // earlier share fails the test.
        assertEquals(40, BitmapFactory.decodeFile(shared.path).width)

        val dialog = editor.supportFragmentManager.findFragmentByTag("ShareBottomDialog") as DialogFragment
        // The other-apps option starts a chooser wrapping the send intent, whose stream Uri must
        // end with the rendered file's name.
        dialog.dialog!!.findViewById<View>(R.id.iv_other).performClick()
        val chooser = shadowOf(editor).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(shared.name, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    /** Back from an editor over [main], which stays stopped until the editor has finished. */
    private fun exitEditor(main: ActivityController<MainActivity>): EditorActivity {
        // Main goes to stopped first, so restart and resume below take it back to the foreground
        // after the editor has finished.
        main.pause().stop()
        val editor = openWithPhoto()
        tap(editor.findViewById(R.id.iv_back))
        idleUntil { editor.isFinishing }
        main.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        return editor
    }

    @Test
    fun backSavesTheProjectReturnsHomeAndMainAsksForFeedbackOnceADay() {
        // Mains of earlier tests in this JVM were never destroyed, so they never left the registry.
        CallbackRegistry.callbacks.clear()
        stubs.server.SharedServer.url()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val editor = exitEditor(main)
        // The cast throws if no dialog with that tag exists, so a missing dialog fails here too.
        val feedback = main.get().supportFragmentManager.findFragmentByTag("FeedBackOptionDialog") as DialogFragment
        assertTrue(feedback.dialog!!.isShowing)

        val home = shadowOf(editor).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("show_back_home_ad", false))
        // Back wrote the project into previewDir: a 40-wide preview, the source whose centre pixel
        // (20, 15) must be strongly red, and data.json pointing at the foreground file with the
        // full 40 x 30 crop and one undo entry.
        val dir = PreviewCopier.previewDir
        assertEquals(40, BitmapFactory.decodeFile("$dir/preview.png").width)
        assertTrue(Color.red(BitmapFactory.decodeFile("$dir/source.png").getPixel(20, 15)) > 250)
        val data = Gson().fromJson(File("$dir/data.json").readText(), ProjectData::class.java)
        assertEquals("$dir/foreground.png", data.sourceFImage)
        assertEquals(Rect(0, 0, 40, 30), data.cropRect)
        assertEquals(1, data.undoList.size)

        feedback.dismiss()
        exitEditor(main)
        // dismiss removed the first dialog, so the null lookup shows the second exit added none.
        assertNull(main.get().supportFragmentManager.findFragmentByTag("FeedBackOptionDialog"))
    }

    @Test
    fun aCropFromCropActivityIsAppliedAndATapOpensThePreview() {
        val editor = openWithPhoto()
        tap(editor.findViewById(R.id.iv_crop))
        // For-result and plain started intents sit in separate shadow queues, so reading the
        // request leaves the plain intent for the next line.
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(CropActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        val crop = Robolectric.buildActivity(CropActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 is the 1:1 ratio; on the 40 x 30 photo its centred square is 30 x 30 from x =
        // (40 - 30) / 2 = 5, hence Rect(5, 0, 35, 30) below.
        crop.findViewById<RecyclerView>(R.id.rv_crop_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        crop.findViewById<View>(R.id.iv_confirm).performClick()
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        val gl = editor.glImageFragment
        // The crop is applied after the result arrives, so the test waits until
        // BitmapStore.bitmapC is 30 wide.
        idleUntil { BitmapStore.bitmapC.width == 30 }
        assertEquals(Rect(5, 0, 35, 30), gl.cropParams.cropRect)

        val view = gl.glImageView!!
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // peek leaves the intent queued, so the next line can still take it.
        idleUntil { shadowOf(editor).peekNextStartedActivity() != null }
        assertEquals(PreviewActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        assertEquals(listOf(30, 30), listOf(BitmapStore.bitmapD.width, BitmapStore.bitmapD.height))
    }
}
