/*
 * Builds the gallery's album list from MediaStore images as an RxJava source. One query returns
 * the matching images newest first. Rows are grouped into one GalleryFolder per relative path, and
 * each distinct bucket's image count is fetched once from the ImageQuery repository and added to
 * the folder for that path. The folders are then sorted by count, and an "all" entry totalling
 * every folder is put in front before the list is emitted once.
 */
package app.gallery

import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import app.media.query.PlatformTextHolder
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.gallery.GalleryFolder
import com.brarazo.gles.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

class GalleryFolderLoader<T>(
    private val repository: ImageQuery
) : ObservableOnSubscribe<MutableList<GalleryFolder>> {
    override fun subscribe(emitter: ObservableEmitter<MutableList<GalleryFolder>>) {
        //记录保存相对路径相同的相册
        val folderMap: MutableMap<String, GalleryFolder> = LinkedHashMap()
        //记录保存bucket相同的相册
        val bucketMap: MutableMap<String, String> = HashMap()

        val galleryFolders: MutableList<GalleryFolder> = ArrayList()
        val imageProjection: MutableList<String> = arrayListOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageProjection.add(MediaStore.Images.Media.RELATIVE_PATH)
        }

        // One placeholder per mime type, joined by or. Three types give mime_type =? or mime_type
        // =? or mime_type =? , which matches the selection args passed to the query.
        var selection = ""
        ImageQuery.mimeTypes.apply {
            this.forEachIndexed { index, _ ->
                selection = if (index != size - 1) {
                    selection + "mime_type =? or "
                } else {
                    selection + "mime_type =? "
                }
            }
        }

        // With external storage present, the mime group is combined with a platform path clause
        // and a size above zero. Otherwise only the mime group filters.
        selection = if (FileUtil.isSDExists()) {
            StringBuilder().append(' ')
                .append(PlatformTextHolder.instance.joinList(listOf("Android/Data/")))
                .append(" and (").append(selection).append(") and ")
                .append(MediaStore.Images.Media.SIZE).append(" >0 ")
                .toString()
        } else {
            "($selection)"
        }

        val cursor = App.getApp().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            imageProjection.toTypedArray(),
            selection,
            ImageQuery.mimeTypes,
            "${MediaStore.Images.Media._ID} DESC "
        )
        if (cursor === null) {
            emitter.onNext(arrayListOf())
            return
        }
        try {
        while (cursor.moveToNext()) {
            val bucketId =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
            val imageId =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            var bucketName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            val uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageId
            )
            val filePath =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            //相对路径
            var relativePath: String? = null
            //Q以上才有相对路径列，否则自行解析
            relativePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH))
            } else {
                File(filePath).parent
            }
            // Because of the _ID DESC order, the first row seen for a path comes from its newest
            // image, and that image's uri becomes the folder cover.
            if (!folderMap.containsKey(relativePath)) {
                //如果相册还没有，则创建相册，添加到相册集合
                val galleryFolder = GalleryFolder()
                galleryFolder.count = repository.countImages(
                    App.getApp(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    bucketId
                )

                if (bucketName.isNullOrEmpty()) {
                    bucketName = ""
                }
                galleryFolder.name = bucketName
                galleryFolder.uri = uri
                galleryFolder.bucketId = bucketId
                galleryFolder.parentPath = relativePath
                galleryFolder.relativePath = relativePath
                folderMap[relativePath] = galleryFolder
                bucketMap[bucketId] = relativePath
                galleryFolders.add(galleryFolder)
            } else {
                val galleryFolder = folderMap[relativePath]
                // Another bucket sharing this path adds its whole count once. Buckets A with 10
                // images and B with 4 under the same path give 14, and later B rows are skipped
                // through bucketMap.
                if (galleryFolder != null
                    && galleryFolder.bucketId != bucketId
                    && !bucketMap.containsKey(bucketId)
                ) {
                    bucketMap[bucketId] = relativePath
                    galleryFolder.count += repository.countImages(
                        App.getApp(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        bucketId
                    )
                }
            }
        }
        } finally {
            cursor.close()
        }
        galleryFolders.sortWith(FolderCountComparator)
        var totalCount = 0
        galleryFolders.forEach {
            totalCount += it.count
        }

        // The aggregate entry has empty paths and uses the cover of the largest folder, or has no
        // uri when no folder was found.
        val galleryFolder = GalleryFolder().apply {
            name = App.getApp().getString(R.string.app_all)
            parentPath = ""
            relativePath = ""
            count = totalCount
            if (!ListUtil.isEmpty(galleryFolders)) {
                uri = galleryFolders[0].uri
            }
        }
        galleryFolders.add(0, galleryFolder)

        emitter.onNext(galleryFolders)
    }
}
