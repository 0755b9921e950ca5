/*
 * Orders gallery folders by image count, largest first, for sorting folder lists.
 */
package app.gallery

import com.sysalor.insunny.bean.gallery.GalleryFolder

/**
 * 相册按照数量排序，由多到少
 */
object FolderCountComparator : Comparator<GalleryFolder> {
    override fun compare(o1: GalleryFolder, o2: GalleryFolder) = o2.count - o1.count
}
