/*
 * Mutable serializable folder record whose fields all default to empty, zero or null.
 */
package com.sysalor.insunny.bean.gallery

import android.net.Uri
import java.io.Serializable

data class GalleryFolder(
    var name: String = "",
    var count: Int = 0,
    var uri: Uri? = null,
    var bucketId: String = "",
    var parentPath: String = "",
    var relativePath: String = ""
) : Serializable
