/*
 * Builds selection text for MediaStore-style queries on the _data column. joinArray ORs a LIKE
 * clause per path and ANDs an exists test on each path's last segment. joinList turns paths into
 * absolute paths under external storage.
 */
package app.media.query

import android.os.Environment
import java.io.File

class DataPathQuery : PlatformText {
    override fun readText(): String {
        return likeSelection("_data", arrayOf(""))
    }

    /**
     * For ["DCIM/Camera", "Pictures"] this gives " ( _data LIKE '%DCIM/Camera%' or  _data LIKE
     * '%Pictures%')  and (" plus exists on bucket_display_name with ["Camera", "Pictures"] and
     * ")".
     */
    override fun joinArray(relativePath: Array<String>): String {
        val res = StringBuilder()
        val like = StringBuilder(" (")
        for (i in relativePath.indices) {
            // quotes are doubled so a path cannot end the SQL literal early
            val path = relativePath[i].replace("'", "''")
            if (i != relativePath.size - 1) {
                like.append(" _data LIKE '%$path%' or ")
            } else {
                like.append(" _data LIKE '%$path%') ")
            }
        }

        timber.log.Timber.d("like:${like}")

        res.append(like).append(" and ")
            .append("(")
            .append(exists("bucket_display_name", relativePath.map {
                File(it).name
            }.toTypedArray()))
            .append(")")

        return "$res"
    }

    /**
     * A path without a leading slash gets one, so "DCIM" becomes the storage root path followed by
     * "/DCIM".
     */
    override fun joinList(relativePaths: List<String>): String {
        return listSelection("_data", relativePaths.map {
            "${Environment.getExternalStorageDirectory().absolutePath}${
                if (!it.startsWith("/")) {
                    "/$it"
                } else it
            }"
        }.toTypedArray())
    }
}
