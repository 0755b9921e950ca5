/*
 * Drives the three ways into the editor through the companion's helpers, which set up the state
 * each entry expects and wait for the editor to settle. The tests then read the outcome from
 * PreviewCopier's draft directory, the bitmaps in BitmapStore, the editor's undo list and page
 * selection, and the free-plan use count.
 */
package com.sysalor.insunny.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import app.viewmodel.gallery.GalleryViewModelTest
import com.sysalor.insunny.R
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import com.sysalor.insunny.ui.activity.gallery.GalleryDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** Entering the editor: the gallery detail's Edit button, the automatic cut-out, the restore of a saved project. */
@RunWith(RobolectricTestRunner::class)
class EditorEntryTest {
    companion object {
        fun idleUntil(condition: () -> Boolean) {
            // Each round moves the main looper's clock on by 100 ms and sleeps 20 ms of real time
            // so background threads can progress. After 300 rounds the final assert fails with the
            // message if the condition is still false.
            for (i in 0 until 300) {
                if (condition()) return
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertTrue("condition not reached", condition())
        }

        /** A 40 x 30 photo: a white border around a red subject. */
        fun photo(): Bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            // The red block covers x 10 to 29 and y 8 to 21, 20 x 14 pixels. So (20,15) is red and
            // (2,2) is white border.
            for (x in 10 until 30) for (y in 8 until 22) setPixel(x, y, Color.RED)
        }

        /** Starts the editor and waits until the cut-out callback shows its tools. */
        fun open(intent: android.content.Intent? = null): EditorActivity {
            // The stub server must exist before the editor's setup sends its cut-out request.
            stubs.server.SharedServer.url()
            val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
            idleUntil { editor.findViewById<View>(R.id.list_editor_fun).visibility == View.VISIBLE }
            return editor
        }

        /** What the gallery detail's Edit button does before it starts the editor. */
        fun openWithPhoto(): EditorActivity {
            // A new draft directory is made before the photo is set, so the editor writes into a
            // fresh draft.
            PreviewCopier.createPreviewDir()
            BitmapStore.bitmapA = photo()
            return open()
        }
    }

    @Test
    fun editButtonCountsAUseCopiesIntoANewDraftAndStartsTheEditor() = runBlocking {
        stubs.server.SharedServer.url()
        InSunnyApi.getUserId()
        InSunnyRemoteConfig.getInstance().getRemoteListByService()
        val repository = FreePlanInfoRepository.getInstance()
        repository.updateFreePlanConfig()
        // The use count before the Edit tap, compared with the count after it.
        val uses = repository.getFreePlanInfoData()!!.useCount
        GalleryViewModelTest.deviceWithPhotos()
        val uri = Uri.parse("content://media/external/images/media/5")
        val png = ByteArrayOutputStream().also { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The gallery uri is served as a PNG of photo(), so the detail page loads a known image.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        // Draft names present beforehand, used to tell the new draft apart.
        val drafts = File(PreviewCopier.rootDir).list()?.toSet() ?: emptySet()

        val detail = Robolectric.buildActivity(GalleryDetailActivity::class.java,
            android.content.Intent().setData(uri).putExtra("extra_page_no", 1)).setup().get()
        // A title beginning "1/" shows that the detail page has loaded its first image.
        idleUntil { detail.findViewById<android.widget.TextView>(R.id.tv_title).text.startsWith("1/") }
        detail.findViewById<View>(R.id.btn_edit).performClick()
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }

        assertEquals(EditorActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertEquals(uses + 1, repository.getFreePlanInfoData()!!.useCount)
        val draft = File(PreviewCopier.previewDir)
        // The new draft has a name not seen before and sits directly under the drafts root.
        assertTrue(draft.name !in drafts && draft.parent == PreviewCopier.rootDir)
        // The preview has the photo's width of 40.
        assertEquals(40, BitmapFactory.decodeFile(File(draft, "preview.png").path).width)
        assertEquals(Color.RED, BitmapStore.bitmapA.getPixel(20, 15))
    }

    @Test
    fun theCutoutServersForegroundIsSavedAndTheToolsShown() {
        val editor = openWithPhoto()
        val foreground = BitmapFactory.decodeFile(PreviewCopier.previewDir + "/foreground.png")
        // The border at (2,2) is fully transparent in the saved foreground, while the red subject
        // at (20,15) is kept.
        assertEquals(0, Color.alpha(foreground.getPixel(2, 2)))
        assertEquals(Color.RED, foreground.getPixel(20, 15))
        assertEquals(Color.RED, BitmapStore.bitmapC.getPixel(20, 15))
        // The cut-out leaves a single step in the undo list.
        assertEquals(1, editor.undoList.size)
        assertTrue(editor.findViewById<View>(R.id.tv_background).isSelected)
    }

    @Test
    fun aSavedProjectIsRestoredWithItsStepsInsteadOfANewCutout() {
        val first = openWithPhoto()
        first.findViewById<View>(R.id.tv_adjust).performClick()
        idleUntil { first.adjustController.initialized }
        // One tap on iv_add in the adjust page is the step the second session must restore; back
        // then closes the first editor.
        first.adjustController.requireView().findViewById<View>(R.id.iv_add).performClick()
        first.findViewById<View>(R.id.iv_back).performClick()
        idleUntil { first.isFinishing }

        // As a tap on the draft in the home list: the same draft dir, its source.png as bitmapA.
        BitmapStore.bitmapA = BitmapFactory.decodeFile(PreviewCopier.previewDir + "/source.png")
        val editor = open()
        // The saved history (the background page then records its own first step on top).
        assertEquals(listOf(12, 11), editor.undoList.map { it.pageId }.takeLast(2))
        // The restored auto level of 0.2f reaches both the page's params and the filter's mix.
        assertEquals(0.2f, editor.glImageFragment.params.adjustParams.auto)
        assertEquals(0.2f, editor.glImageFragment.autoFilter.mix)
        // The restore reopens the adjust tab, the page the saved history ended on.
        assertTrue(editor.findViewById<View>(R.id.tv_adjust).isSelected)
    }
}
