package com.sysalor.insunny.repositorys.home

import java.io.File
import java.io.FilenameFilter

object DirectoryFilter : FilenameFilter {
    /**
     * The result depends only on the listed directory, not on name, so one listing accepts either
     * all of its entries or none.
     */
    override fun accept(dir: File, name: String?): Boolean {
        return dir.isDirectory
    }
}
