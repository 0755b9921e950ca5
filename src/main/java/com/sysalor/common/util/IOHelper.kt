/*
 * Builds a file path by joining a storage root, an optional folder and an optional child name,
 * using setters that each return the same instance for chaining. A caller first sets a root with
 * getExternalFilesDir or getInternalStorageDirectory, may add setFolder and setChildFileName, and
 * then calls create. path stays null until create runs with a root, and exists, mkDirs and file
 * all assume a non-null path.
 */
package com.sysalor.common.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils

import java.io.File

/**
 * 流相关的工具类
 */

class IOHelper {

    //文件夹路径
    private var folderName: String? = null

    //子文件的路径（包括子文件夹）或文件名 如 /aaa/bbb.jpg 或 aaa.jpg
    private var childFileName: String? = null

    //存储根目录 如 /storage/emulated/0
    private var storageDirectory: String? = null

    var path: String? = null
        private set

    /**
     * Joins the parts; the folder already starts with a separator, e.g. root /r, folder "img",
     * child "a.jpg" gives /r/img/a.jpg.
     */
    fun create() {
        path = storageDirectory
        if (storageDirectory == null) {
            return
        }
        if (!TextUtils.isEmpty(folderName)) {
            path += folderName
        }
        if (!TextUtils.isEmpty(childFileName)) {
            path += File.separator + childFileName
        }
    }

    fun exists(): Boolean {
        // The !! throws NullPointerException if create has not run or the root was null.
        return File(path!!).exists()
    }

    fun mkDirs(): Boolean {
        return File(path!!).mkdirs()
    }

    fun file(): File {
        return File(path!!)
    }

    override fun toString(): String {
        // Returns the text "null" while path is unset.
        return path.toString()
    }

    fun getExternalFilesDir(context: Context, type: String): IOHelper {
        // getExternalFilesDir may return null when external storage is not available, and then
        // create leaves path null.
        storageDirectory = context.getExternalFilesDir(type)?.absolutePath
        return this
    }

    fun getInternalStorageDirectory(context: Context): IOHelper {
        val file = context.filesDir
        storageDirectory = file.absolutePath
        return this
    }

    fun setFolder(@AppFolder folder: String): IOHelper {
        this.folderName = File.separator + folder
        return this
    }

    fun setChildFileName(child: String): IOHelper {
        this.childFileName = child
        return this
    }

    companion object {
        /**
         * Gives fileName placed directly under the app's external pictures directory with no
         * folder, or null when that directory is not available.
         */
        fun getPicturePath(context: Context, childFileName: String = "", fileName: String): String? {
            val helper = IOHelper()
            helper.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES)
            helper.setChildFileName(fileName)
            helper.create()
            return helper.path
        }
    }
}
