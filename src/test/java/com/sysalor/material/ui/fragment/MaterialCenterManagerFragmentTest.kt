/*
 * Stores a background package holding two downloaded files, opens MaterialManagerActivity and
 * deletes one material through MaterialCenterManagerFragment.deleteMaterial. The test checks that
 * only that material's file is removed and that the stored package keeps the other. Repository
 * calls go through onWorker, which runs the block on a new single-thread executor and waits for
 * its result, keeping database work off the main thread.
 */
package com.sysalor.material.ui.fragment

import android.os.Looper
import com.sysalor.material.MaterialManager
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.ui.activity.MaterialManagerActivity
import com.sysalor.material.util.MaterialCategory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MaterialCenterManagerFragmentTest {

    /**
     * The id is the file name and the pic the absolute path, which the delete and the final query
     * go by.
     */
    private fun material(file: File) = MaterialDbBean().apply {
        id = file.name
        pic = file.absolutePath
        categoryId = MaterialCategory.Background.categoryid
    }

    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun deletingOneDownloadedMaterialRemovesItsFileAndKeepsTheRest() {
        val app = RuntimeEnvironment.getApplication()
        MaterialManager.getInstance().init(app)
        // Small files under filesDir; only their existence is checked.
        val first = File(app.filesDir, "sky.png").apply { writeText("a") }
        val second = File(app.filesDir, "sea.png").apply { writeText("b") }
        val stored = MaterialPackageBean().apply {
            themeId = "bg-theme-01"
            themePackageId = "backgrounds"
            categoryId = MaterialCategory.Background.categoryid
            materialBeans = mutableListOf(material(first), material(second))
        }
        onWorker { MaterialDbRepository.instance.savePackages(listOf(stored), true) }

        val activity = Robolectric.buildActivity(MaterialManagerActivity::class.java).setup().get()
        var manager: MaterialCenterManagerFragment? = null
        // Up to 200 rounds of idling and a 20 ms sleep. Each round searches the child fragments of
        // every activity fragment for the manager fragment.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            manager = activity.supportFragmentManager.fragments
                .flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MaterialCenterManagerFragment>().firstOrNull()
            if (manager != null) break
            Thread.sleep(20)
        }
        assertNotNull("the backgrounds tab opens", manager)

        runBlocking {
            // The package is passed narrowed to the first material. runBlocking waits for the
            // suspending delete to finish before the checks.
            manager!!.deleteMaterial(stored.clone().apply { materialBeans = mutableListOf(material(first)) })
        }

        assertFalse(first.exists())
        assertTrue(second.exists())
        val left = onWorker { MaterialDbRepository.instance.queryPackages("bg-theme-01") }
        // The package is still stored, and its only material is second.
        assertEquals(listOf(second.absolutePath), left.single().materialBeans!!.map { it.pic })
    }
}
