/*
 * Applies the same selection contract as DataPathQuery to the relative_path column, passing paths
 * unchanged with no LIKE clauses or storage-root prefix.
 */
package app.media.query

class RelativePathQuery : PlatformText {
    override fun readText(): String {
        return likeSelection("relative_path", arrayOf(""))
    }

    override fun joinArray(relativePath: Array<String>): String {
        return exists("relative_path", relativePath)
    }

    override fun joinList(relativePaths: List<String>): String {
        return listSelection("relative_path", relativePaths.toTypedArray())
    }
}
