/*
 * Orders drafts newest first by rereading each preview file's modification time; a preview that is
 * not a FileMaterial throws ClassCastException.
 */
package com.sysalor.insunny.repositorys.home

import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.toFile
import com.sysalor.insunny.bean.home.ProjectDraftBean

object LastModifiedComparator : Comparator<ProjectDraftBean> {
    override fun compare(o1: ProjectDraftBean, o2: ProjectDraftBean): Int {
        val lastModified1 =
            (o1.previewImage as MaterialLoadSealed.FileMaterial).filePath.toFile().lastModified()
        val lastModified2 =
            (o2.previewImage as MaterialLoadSealed.FileMaterial).filePath.toFile().lastModified()
        // For times 200 and 100, 100 minus 200 is negative, so the newer draft sorts first.
        return (lastModified2 - lastModified1).compareTo(0)
    }
}
