/*
 * Builds draft folders under PreviewCopier.rootDir and reads them back through
 * HomeDraftProjectRepository. draft() makes a folder and, when asked, a one-byte preview.png whose
 * modification time fixes the order.
 */
package com.sysalor.insunny.repositorys.home

import app.export.task.PreviewCopier
import com.sysalor.insunny.bean.home.ProjectDraftBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The home draft gallery: folders under the drafts root that hold a preview, newest first, after the add tile. */
@RunWith(RobolectricTestRunner::class)
class HomeDraftProjectRepositoryTest {
    private fun draft(name: String, time: Long, preview: Boolean) = File(PreviewCopier.rootDir, name).apply {
        mkdirs()
        if (preview) File(this, "preview.png").apply { writeBytes(byteArrayOf(1)) }.setLastModified(time)
    }

    @Test
    fun draftsWithAPreviewComeNewestFirstAfterTheAddTile() = runBlocking {
        // Drafts from other tests are removed first. With no drafts at all, the list is empty,
        // without even the add tile.
        File(PreviewCopier.rootDir).listFiles()?.forEach { it.deleteRecursively() }
        val repository = HomeDraftProjectRepository.getInstance()
        assertEquals(0, repository.getProjectDraftLists().size)

        val old = draft("1000", 1_000_000L, true)
        val new = draft("2000", 2_000_000L, true)
        // This folder has the newest time but no preview, so it is left out of the list.
        draft("3000", 3_000_000L, false)
        val drafts = repository.getProjectDraftLists()
        assertEquals(listOf(ProjectDraftBean.ITEM_ADD_PHOTOS, ProjectDraftBean.ITEM_PROJECT_DRAFT, ProjectDraftBean.ITEM_PROJECT_DRAFT), drafts.map { it.itemType })
        // The order follows the preview's time: 2,000,000 ms comes before 1,000,000 ms.
        assertEquals(listOf(new.absolutePath, old.absolutePath), drafts.drop(1).map { it.path })
    }
}
