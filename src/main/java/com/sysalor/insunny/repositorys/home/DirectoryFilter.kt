package com.sysalor.insunny.repositorys.home

import java.io.File
import java.io.FilenameFilter

object DirectoryFilter : FilenameFilter {
    /**
     * Accepts only those entries of the listed directory that are themselves directories.
     */
    override fun accept(dir: File, name: String?): Boolean {
        return name != null && File(dir, name).isDirectory
    }
}
