/*
 * Drives the editor's Background tab through its real start path: a plain Activity starts
 * EditorActivity, and the started intent builds the editor. Setup writes a 40 by 30 red PNG,
 * copies it as the preview and decodes it into BitmapStore.bitmapA, then opens Background and
 * waits for the Mine page to fill. Each test taps list rows, feeds activity results or dialogs,
 * and waits until backgroundParams and the GL fragment's backgroundFilter agree. The helpers share
 * the lateinit editor and gl fields, which openEditor may assign again in the middle of a test.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.dialog.ColorPickerDialog
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The editor's Background tab, driven as the user does: tabs, background items, sliders. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private lateinit var editor: EditorActivity
    private lateinit var gl: GLImageFragment
    /**
     * A getter, not a stored value, so it reads the current gl each time and follows a second
     * openEditor.
     */
    private val params get() = gl.params.backgroundParams

    /**
     * Each round drains the looper, checks, then advances 100 ms of looper time and sleeps 50 ms
     * of wall time. After max rounds a last check fails the test with a message.
     */
    private fun idleUntil(max: Int = 100, done: () -> Boolean) {
        for (i in 0 until max) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50)
        }
        assertTrue("condition not reached", done())
    }

    /**
     * Writes a solid-colour PNG at quality 100 into the app's cache dir and returns its file Uri.
     * It serves both as the editor's source and as a picked photo.
     */
    private fun png(name: String, w: Int, h: Int, color: Int): Uri {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val f = File(App.getInstance().cacheDir, name)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(f)
    }

    /** Taps an item of a list; waits past the app's 1 s double-tap guard (wall clock) first. */
    private fun tap(rv: RecyclerView, pos: Int) {
        Thread.sleep(1100)
        rv.scrollToPosition(pos)
        // An exact 1080 by 300 measure and layout makes the list bind its rows after
        // scrollToPosition; without it findViewHolderForAdapterPosition can return null and the !!
        // throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 300)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown page of the given kind once its list has items (or, with filled false, once shown). */
    private inline fun <reified T : BaseBgFragment> page(filled: Boolean = true): T {
        // reified lets the is T check run at runtime. A page without a view is not accepted, nor,
        // with filled true, one whose adapter is empty.
        idleUntil { editor.supportFragmentManager.fragments.any { it is T && it.view != null && (!filled || it.adapter!!.data.isNotEmpty()) } }
        return editor.supportFragmentManager.fragments.first { it is T && it.view != null } as T
    }

    private fun list(f: BaseBgFragment) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun tab(i: Int) = tap(editor.findViewById(R.id.tab_recycler_view), i)

    /** Drags a slider's thumb 100 px right and returns the value label the controller shows. */
    private fun drag(bar: Int, label: Int): Float {
        val b = editor.findViewById<GreatSeekBar>(bar)
        val x = b.thumbPosition
        val y = b.defaultBackStartPosition.y + 2
        // Down, move by 100 px, up, all at one y, 2 px below the bar's background start.
        for ((action, at) in listOf(0 to x, 2 to x + 100, 1 to x + 100)) b.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The label text is parsed as the value the controller shows; asserting it positive proves
        // the drag moved the bar.
        return editor.findViewById<TextView>(label).text.toString().toFloat().also { assertTrue(it > 0) }
    }

    private fun visible(id: Int) = editor.findViewById<View>(id).visibility == View.VISIBLE

    /** Opens the editor as the gallery detail's Edit does, waits for the cut-out, taps Background. */
    @Before
    fun openEditor() {
        stubs.server.SharedServer.url()
        val app = App.getInstance()
        val source = png("source.png", 40, 30, Color.RED)
        // The same source Uri feeds the preview copy and bitmapA, so both hold the red 40 by 30
        // image.
        PreviewCopier.copyPreviewImage(app, source)
        BitmapStore.bitmapA = BitmapUtil.decodeSource(app, source)
        val detail = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorActivity.start(detail)
        // Building from the intent the plain activity started gives the editor the same extras a
        // real start would.
        editor = Robolectric.buildActivity(EditorActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        gl = editor.glImageFragment
        // Up to 200 rounds, double the default, waiting for isInit before the tab is opened.
        idleUntil(200) { editor.backgroundController.isInit() }
        editor.findViewById<View>(R.id.tv_background).performClick()
        page<LocalBgFragment>()
    }

    @Test
    fun controllerTunesAGalleryPhotoBackgroundAndResetPutsTheOriginalBack() {
        val local = page<LocalBgFragment>()
        // Tapping the first row of item type 2 must start an activity for result; the test answers
        // it with a 20 by 16 green PNG.
        tap(list(local), local.adapter!!.data.indexOfFirst { it.itemType == 2 })
        val pick = shadowOf(editor).nextStartedActivityForResult
        val photo = png("photo.png", 20, 16, Color.GREEN)
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The 20 px width tells the picked photo from the 40 px source, and source false shows the
        // filter no longer holds the original.
        idleUntil { params.type == 2 && gl.backgroundFilter.background?.width == 20 && !gl.backgroundFilter.source && !visible(R.id.view_other_disabled) }
        assertEquals(photo.toString(), params.path)
        assertEquals(Color.GREEN, gl.backgroundFilter.background!!.getPixel(0, 0))
        assertTrue(!visible(R.id.view_translate_disabled) && !visible(R.id.view_blur_disabled) && !visible(R.id.view_other_disabled))

        // Each slider's label maps to its param by a fixed divisor. A label of 40 expects
        // translate 0.4, feather radius 8 or brightness 0.08.
        assertEquals(drag(R.id.seek_bg_translate, R.id.tv_value_bg_translate) / 100f, params.translate, 1e-4f)
        assertEquals(drag(R.id.seek_bar_blur_bg, R.id.tv_value_bg_blur) / 5f, params.blurRadius, 0.2f) // set on release from the unrounded position
        assertEquals(drag(R.id.seek_bar_bg_tonemix, R.id.tv_value_bg_tonemix) / 100f, params.toneMix, 1e-4f)
        assertEquals(drag(R.id.seek_bar_bg_feather_radius, R.id.tv_value_bg_feather_radius) / 5f, params.featherRadius, 1e-4f)
        assertEquals(drag(R.id.seek_bar_bg_brightness, R.id.tv_value_bg_brightness) / 500f, params.brightness, 1e-4f)
        // Blur and brightness reach the filter later, so this waits for blurBG and the brightness
        // value before the exact checks below.
        idleUntil { gl.backgroundFilter.blurBG != null && gl.backgroundFilter.brightness == params.brightness }
        assertEquals(params.translate, gl.backgroundFilter.translate, 0f)
        assertEquals(params.toneMix, gl.backgroundFilter.toneMix, 0f)

        // Tapping the row of item type 7 resets: type goes to -1, each tuned value to 0, and the
        // filter shows bitmapA again by reference.
        tap(list(local), local.adapter!!.data.indexOfFirst { it.itemType == 7 })
        idleUntil { params.type == -1 && params.translate == 0f && gl.backgroundFilter.source }
        assertSame(BitmapStore.bitmapA, gl.backgroundFilter.background)
        assertEquals(listOf(0f, 0f, 0f, 0f), listOf(params.blurRadius, params.toneMix, params.brightness, gl.backgroundFilter.translate))
        assertTrue(visible(R.id.view_translate_disabled) && visible(R.id.view_blur_disabled) && visible(R.id.view_other_disabled))
        // The translate label is reset to "0" as well as the param.
        assertEquals("0", editor.findViewById<TextView>(R.id.tv_value_bg_translate).text)
    }

    @Test
    fun localColourStartsFromTheHistoryColourAndFillsTheBackground() {
        val history = Color.rgb(0x33, 0x66, 0xCC)
        // Stored under "history_color" before the page is used, so the picker opens on this
        // colour.
        SPUtil.setSP("history_color", history)
        val local = page<LocalBgFragment>()
        tap(list(local), local.adapter!!.data.indexOfFirst { it.itemType == 5 })
        // The picker is a child fragment of the Mine page; single fails if none or more than one
        // is open.
        val dialog = local.childFragmentManager.fragments.filterIsInstance<ColorPickerDialog>().single()
        assertEquals(history, dialog.selectedColor)
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil { params.type == 3 && gl.backgroundFilter.background?.getPixel(0, 0) == history && !visible(R.id.view_other_disabled) }
        // A colour background stores the colour int as its decimal string in path.
        assertEquals(history.toString(), params.path)
        val bg = gl.backgroundFilter.background!!
        // The fill takes the source image's 40 by 30 size.
        assertEquals(listOf(40, 30), listOf(bg.width, bg.height))
        // With a colour, the translate control stays disabled while the other controls are
        // enabled.
        assertTrue(visible(R.id.view_translate_disabled) && !visible(R.id.view_other_disabled))
    }

    @Test
    fun onlineSearchDownloadsAPhotoThenAppliesIt() {
        tab(1)
        // filled is false because the first search shows an empty result, so the list would not
        // fill before the keyword changes.
        val online = page<OnlineBgFragment>(filled = false)
        // the default keyword finds nothing among the server's photos
        idleUntil { online.requireView().findViewById<View>(R.id.tv_empty_result).visibility == View.VISIBLE }
        online.requireView().findViewById<EditText>(R.id.et_search).setText("sky")
        online.requireView().findViewById<View>(R.id.iv_search).performClick()
        idleUntil { online.adapter!!.data.isNotEmpty() }
        // single fails unless exactly one photo matches "sky".
        val hit = online.adapter!!.data.single()
        assertTrue(hit.materialPackageBean!!.materialBeans!![0].pic!!.endsWith("/files/pixabay/sky-blue.png"))

        tap(list(online), 0)
        // The first tap only downloads; isExists turns true and pic then names a local file,
        // checked below.
        idleUntil { hit.isExists }
        val cached = hit.materialPackageBean!!.materialBeans!![0].pic!!
        assertTrue(File(cached).isFile)
        // The second tap on the same row applies the cached file as a type 1 background.
        tap(list(online), 0)
        idleUntil { params.type == 1 && params.path == cached && gl.backgroundFilter.background != null }
        // The width is compared with the file decoded directly, to show the filter holds that
        // image.
        assertEquals(BitmapFactory.decodeFile(cached).width, gl.backgroundFilter.background!!.width)
    }

    @Test
    fun serverPackDownloadsAndAppliesThenMineOffersIt() {
        // More than two tabs means the server packages have loaded after the two fixed ones.
        idleUntil { editor.backgroundController.titleAdapter!!.data.size > 2 }
        // one tab per server package, after Mine and Online
        assertEquals(listOf("101"), editor.backgroundController.titleAdapter!!.data.drop(2).map { it.themePackageId })
        tab(2)
        val service = page<ServiceBgFragment>()
        val sky = service.adapter!!.data.first { it.materialPackageBean!!.materialBeans!![0].pic!!.endsWith("bg_sky.png") }
        // As on the online page, the first tap downloads and the second, after isExists, applies.
        tap(list(service), service.adapter!!.data.indexOf(sky))
        idleUntil { sky.isExists }
        val file = sky.materialPackageBean!!.materialBeans!![0].pic!!
        assertTrue(File(file).isFile)
        tap(list(service), service.adapter!!.data.indexOf(sky))
        idleUntil { params.type == 1 && params.path == file && gl.backgroundFilter.background != null }

        // The pack is stored after the download ends; the Mine page of the next editor lists it.
        openEditor()
        val local = page<LocalBgFragment>()
        // A row of item type 3 must appear on the new Mine page. Tapping it applies the same file
        // path.
        idleUntil { local.adapter!!.data.any { it.itemType == 3 } }
        tap(list(local), local.adapter!!.data.indexOfFirst { it.itemType == 3 })
        idleUntil { params.type == 1 && params.path == file }
    }
}
