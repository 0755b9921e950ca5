/*
 * Runs MaterialDetailActivity in two tests. The first serves a four-byte file from a local HTTP
 * server and opens the screen for a one-sticker package. It clicks the progress button once to
 * download and again to return, and checks that the result names the theme and has a local pic
 * path. The second plants a Timber tree, taps the report icon, confirms the alert and checks the
 * one event logged under the analytics tag. idleUntil idles the main looper and then sleeps 20 ms,
 * up to 250 rounds, about five seconds of real waiting.
 */
package com.sysalor.material.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import com.sun.net.httpserver.HttpServer
import com.sysalor.common.view.TextProgressBar
import com.sysalor.material.MaterialManager
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialRequestData
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.ResultData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MaterialDetailActivityTest {
    /**
     * Null unless the download test started a server; stop skips it then.
     */
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    /**
     * Idles before every check, so pending main-thread work runs even when the condition already
     * holds. After 250 rounds it returns without failing.
     */
    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadsThePackageThenReturnsItAsTheResult() {
        // Only the download and the returned path are checked, not what the bytes contain.
        val png = byteArrayOf(1, 2, 3, 4)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Served at the path named in the material's pic URL below.
            createContext("/files/cloud.png") { ex ->
                ex.sendResponseHeaders(200, png.size.toLong())
                ex.responseBody.write(png)
                ex.close()
            }
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        MaterialManager.getInstance().init(app)
        // A fresh process starts with no result data; earlier tests in this JVM leave theirs.
        ResultData.INSTANCE.clearResultData()
        val bean = MaterialPackageBean().apply {
            themeId = "sticker-cloud"
            themePackageId = "stickers"
            categoryId = MaterialCategory.Sticker.categoryid
            materialBeans = mutableListOf(MaterialDbBean().apply {
                id = "cloud"
                categoryId = MaterialCategory.Sticker.categoryid
                // The URL uses the port the system picked for the server.
                pic = "http://127.0.0.1:${server!!.address.port}/files/cloud.png"
            })
        }
        // The activity reads the package from the material_package_bean extra.
        val controller = Robolectric.buildActivity(
            MaterialDetailActivity::class.java,
            Intent(app, MaterialDetailActivity::class.java).putExtra("material_package_bean", bean)
        ).setup()
        val activity = controller.get()
        // A lambda, so each check looks the view up in the activity again.
        val button = { activity.findViewById<TextProgressBar>(R.id.text_progress_bar) }

        // The safe call lets early rounds pass while the view is not yet found.
        idleUntil { button()?.text == activity.getString(R.string.a067) }
        assertEquals("not downloaded yet", activity.getString(R.string.a067), button().text)

        // The first click starts the download; the button text turns from a067 to a066 once it
        // ends.
        button().performClick()
        idleUntil { button().text == activity.getString(R.string.a066) }
        assertEquals("downloaded", activity.getString(R.string.a066), button().text)

        // The second click returns the downloaded package: the activity sets its result and
        // finishes.
        button().performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // result parses the result intent; the !! fails the test if it holds no data.
        val data = MaterialRequestData.result(result)!!
        assertEquals("sticker-cloud", data.themeId)
        // pic is no longer the http URL but a local path ending in cloud.png, so the file was
        // downloaded before the result was sent.
        assertTrue(data.pic.endsWith("cloud.png") && !data.pic.startsWith("http"))
    }

    @Test
    fun theReportsOkLogsTheReportThroughTheAppsAnalytics() {
        // InSunnyAnalytics, which App hands to MaterialManager, logs each event under this tag.
        val events = mutableListOf<String>()
        // Keeps the message of each log under the analytics tag and ignores every other tag.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "埋点统计") events += message
            }
        }
        // Planted before the activity is built, so events logged during setup are caught too.
        Timber.plant(tree)
        val app = RuntimeEnvironment.getApplication()
        // Only a theme id and category: no package id and no materials.
        val bean = MaterialPackageBean().apply {
            themeId = "sticker-rain"
            categoryId = MaterialCategory.Sticker.categoryid
        }
        val activity = Robolectric.buildActivity(
            MaterialDetailActivity::class.java,
            Intent(app, MaterialDetailActivity::class.java).putExtra("material_package_bean", bean)
        ).setup().get()
        idleUntil { activity.findViewById<View>(R.id.iv_report) != null }
        activity.findViewById<View>(R.id.iv_report).performClick()
        // The report asks for confirmation in an AlertDialog; the positive button confirms it.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets work posted by the confirm log before the tree is removed.
        shadowOf(Looper.getMainLooper()).idle()
        // Uprooted before the assert, so a failed assert still leaves no tree planted for later
        // tests.
        Timber.uproot(tree)
        // Exactly one event, the report text with the theme id appended after the underscore.
        assertEquals(listOf("素材举报_sticker-rain"), events)
    }
}
