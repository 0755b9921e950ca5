/*
 * Scans the draft root folder on the IO dispatcher and builds a draft entry for each subfolder
 * that holds a preview.png. The entries are sorted newest first by LastModifiedComparator, and
 * when at least one exists an add-project entry goes at the front. One shared instance is created
 * lazily under a lock, and getInstance also exposes it to Java callers. Any exception during the
 * scan or sort gives an empty list.
 */
package com.sysalor.insunny.repositorys.home

import app.export.task.PreviewCopier
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.home.ProjectDraftBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class HomeDraftProjectRepository {

    companion object {
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeDraftProjectRepository()
        }

        fun getInstance() = instance
    }

    suspend fun getProjectDraftLists(): List<ProjectDraftBean> =
        withContext(Dispatchers.IO) {
            try {
                val projectLists = ArrayList<ProjectDraftBean>()
                // listFiles returns null when the root is missing or unreadable, and then nothing
                // is added; the source.png path is recorded even if that file is absent.
                File(PreviewCopier.rootDir).listFiles(DirectoryFilter)?.forEach { projectDir ->
                    val previewFile = File(projectDir, "preview.png")
                    val openGlPreviewFile = File(projectDir, "source.png")
                    if (previewFile.exists()) {
                        projectLists.add(
                            ProjectDraftBean(
                                projectDir.absolutePath,
                                MaterialLoadSealed.FileMaterial(previewFile.absolutePath),
                                openGlPreviewFile.absolutePath,
                                false,
                                2,
                                lastModified = previewFile.lastModified()
                            )
                        )
                    }
                }
                // With no drafts the empty list is returned without the add entry. For drafts A
                // (modified 200) and B (100), the result is [add, A, B].
                projectLists.sortedWith(LastModifiedComparator).toMutableList().also {
                    if (it.isEmpty()) {
                        return@withContext it
                    }
                    // Leading item that opens a new project
                    val addorProjectBean = ProjectDraftBean(
                        "",
                        MaterialLoadSealed.ResMaterial(R.mipmap.ic_view_draft_add),
                        "",
                        false,
                        1,
                        lastModified = 0L
                    )
                    it.add(0, addorProjectBean)
                }
            } catch (e: Exception) {
                ArrayList()
            }
        }
}
