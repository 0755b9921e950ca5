/*
 * Describes a folder or typeface-file entry with counts of what it contains, and can be stored in
 * UndoRedoLinkedList.
 */
package com.sysalor.material.bean

import android.net.Uri
import com.sysalor.material.util.UndoRedoLinkedList
import java.io.Serializable

data class FileDirectoryBean(
    var fileType: Int,
    var path: String,
    var titleName: String,
    var uri: Uri? = null,
    var folderCount: Int = 0,
    var typefaceFileCount: Int = 0
) : Serializable, UndoRedoLinkedList.Entry {
    companion object {
        /**
         * The fileType field holds one of these two values.
         */
        const val FILE_TYPE_FOLDER = 0
        const val FILE_TYPE_TYPEFACE = 1
    }

    /**
     * There is nothing to release when the entry is destroyed.
     */
    override fun onDestroy() {
    }
}
