package com.sysalor.material.util

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * File helpers of the material downloads: a package "x.zip" unpacks into the folder "x" beside it.
 */
object FileUtil {

    /** The last path segment of a url or path, without a query; "" for null. */
    @JvmStatic
    fun getFileName(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        return path.substringBefore('?').substringAfterLast('/')
    }

    @JvmStatic
    fun isFileExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    @JvmStatic
    fun isFolderExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isDirectory

    @JvmStatic
    fun makeFolders(path: String): Boolean = File(path).mkdirs()

    /** Deletes a file or a whole folder; false when nothing was there. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).deleteRecursively()

    @JvmStatic
    fun copyFile(from: String, to: String) {
        File(from).copyTo(File(to), overwrite = true)
    }

    @JvmStatic
    fun writeFile(path: String, input: InputStream) {
        File(path).parentFile?.mkdirs()
        input.use { src -> FileOutputStream(path).use { src.copyTo(it) } }
    }

    /** Every file named [name] in [folder] and its sub-folders. */
    @JvmStatic
    fun searchFile(folder: File, name: String): List<File> =
        folder.walkTopDown().filter { it.isFile && it.name == name }.toList()

    /** Unpacks "dir/x.zip" into "dir/x". */
    @JvmStatic
    fun unZip(zipPath: String) {
        val dest = File(zipPath.substringBeforeLast('.'))
        dest.mkdirs()
        val root = dest.canonicalPath + File.separator
        ZipInputStream(File(zipPath).inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(dest, entry.name)
                if (!out.canonicalPath.startsWith(root)) {
                    // an entry that resolves outside the destination folder is not unpacked
                } else if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
