/*
 * Imports a font file through MaterialCenterActivity's font list and checks the result. The
 * activity must finish with a font-category result whose pic is an existing file, and the
 * repository must hold one package for that theme. A local server answers the package request with
 * one package and the theme request with an empty list, so the font list opens with nothing to
 * show. The test then calls onActivityResult directly, as the file picker would. stop restores the
 * server property saved at construction and clears the cached client.
 */
package com.sysalor.material.ui.fragment.material.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.download.MaterialApiFactory
import com.sun.net.httpserver.HttpServer
import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.bean.MaterialRequestData
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.ui.activity.MaterialCenterActivity
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerChildListFragment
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
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ImportFontTest {
    private var server: HttpServer? = null
    /**
     * Read when the test instance is created; null means stop clears the property.
     */
    private val shared: String? = System.getProperty("insunny.server")

    @After
    fun stop() {
        server?.stop(0)
        if (shared == null) System.clearProperty("insunny.server") else System.setProperty("insunny.server", shared)
        MaterialApiFactory.retrofit = null
    }

    /** A font file holding just a 'name' table whose full name (id 4) is [name]. */
    private fun fontBytes(name: String): ByteArray {
        // UTF-16BE takes two bytes per character here, so "Handwriting" is 22 bytes.
        val text = name.toByteArray(Charsets.UTF_16BE)
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            // A 12-byte header: one 32-bit value, then four 16-bit values.
            writeInt(0x00010000); writeShort(1); writeShort(16); writeShort(0); writeShort(0)
            // One 16-byte table record. The 12-byte header plus this record put the table at
            // offset 28, and its length is 18 + text.size, 40 for "Handwriting".
            writeBytes("name"); writeInt(0); writeInt(28); writeInt(18 + text.size)
            // The table's 6-byte head plus one 12-byte name record make 18, the offset where the
            // text starts.
            writeShort(0); writeShort(1); writeShort(18)
            // The record gives the text's length as text.size and its offset as 0, counted from
            // where the text starts.
            writeShort(3); writeShort(1); writeShort(0x409); writeShort(4); writeShort(text.size); writeShort(0)
            write(text)
        }
        return out.toByteArray()
    }

    @Test
    fun importedFontIsStoredAndReturnedAsTheResult() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/appMagicCutApi/v1.0.0/themePackage") { ex ->
                val body = "{\"data\":{\"themePackageList\":[{\"themePackageId\":\"7\",\"themePackageDescription\":\"Fonts\"}]}}".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
            }
            createContext("/appMagicCutApi/v1.0.1/theme") { ex ->
                val body = "{\"data\":{\"list\":[]}}".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
            }
            start()
        }
        // The trailing slash keeps the API paths relative to this base.
        System.setProperty("insunny.server", "http://127.0.0.1:${server!!.address.port}/")
        // Cleared after the property is set, so the next client is built for the local server.
        MaterialApiFactory.retrofit = null
        val app = RuntimeEnvironment.getApplication()
        MaterialManager.getInstance().init(app)
        // Emptied before the run, so the result read below comes from this import.
        ResultData.INSTANCE.clearResultData()
        val picked = File(app.cacheDir, "Handwriting.ttf").apply { writeBytes(fontBytes("Handwriting")) }

        val options = MaterialOptions().apply {
            materialTypeApi = "Font_Material"
            categoryIds = arrayListOf(MaterialCategory.Font.categoryid)
        }
        val activity = Robolectric.buildActivity(
            MaterialCenterActivity::class.java,
            Intent(app, MaterialCenterActivity::class.java).putExtra("com.sysalor.material.material_options", options)
        ).setup().get()
        var list: MaterialViewPagerChildListFragment? = null
        // Up to 200 rounds of idling and a 20 ms sleep while searching the activity's fragments'
        // children for the list fragment; the !! below fails the test if none appears.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MaterialViewPagerChildListFragment>().firstOrNull()
            if (list != null) break
            Thread.sleep(20)
        }

        // the picker hands back the chosen file
        list!!.onActivityResult(list.importFontRequestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The import works in the background; the loop polls up to 200 rounds for the activity to
        // finish.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(20)
        }

        assertTrue(activity.isFinishing)
        // result parses the activity's result intent; the !! fails the test if it holds no data.
        val result = MaterialRequestData.result(shadowOf(activity).resultIntent)!!
        assertEquals(MaterialCategory.Font.categoryid, result.categoryId)
        // pic must name a file that exists on disk.
        assertTrue(File(result.pic).isFile)
        // The query runs on a worker, since Room refuses the main thread; exactly one package is
        // stored under the result's theme id.
        val stored = Executors.newSingleThreadExecutor().submit<List<*>> {
            MaterialDbRepository.instance.queryPackages(result.themeId)
        }.get()
        assertEquals(1, stored.size)
    }
}
