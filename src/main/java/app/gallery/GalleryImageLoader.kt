/*
 * Loads one page of images from MediaStore for the chosen albums as an RxJava source, newest
 * first. A SQL selection is built from the relative paths through PlatformTextHolder, plus one
 * mime-type placeholder per entry in mimeTypes. On R and later the query uses Bundle arguments;
 * below R the limit clause goes inside the sort order. Each row with a bucket name becomes a
 * GalleryImage. The page is emitted once and the source completes, or it errors if the query
 * throws.
 */
package app.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import app.media.query.PlatformTextHolder
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.gallery.GalleryImage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber

class GalleryImageLoader<T>(
    private val repository: ImageQuery,
    private val relativePaths: Array<String>,
    private val mimeTypes: Array<String>,
    private val relativePathList: List<String>,
    private val pageSize: Int,
    private val pageIndex: Int
) : ObservableOnSubscribe<MutableList<GalleryImage>> {

    override fun subscribe(emitter: ObservableEmitter<MutableList<GalleryImage>>) {
        val contentResolver = App.getApp().contentResolver
        var mimeTypeSelection = ""
        var selection: String

        // A single empty path uses PlatformTextHolder.readText() as the path clause, while one
        // named path or several go through joinArray.
        if (relativePaths.size == 1) {
            var relativePath = relativePaths[0]
            if (TextUtils.isEmpty(relativePath)) {
                relativePath = ""
            }
            selection =
                if (relativePath.isNullOrEmpty()) {
                    PlatformTextHolder.instance.readText()
                } else {
                    PlatformTextHolder.instance.joinArray(arrayOf(relativePath))
                }
        } else {
            selection = PlatformTextHolder.instance.joinArray(relativePaths)
        }

        // Every branch is followed by and, so the later mime group or storage clause always joins
        // onto the path clause.
        selection = selection + " and "

        mimeTypes.forEachIndexed { index, _ ->
            mimeTypeSelection = if (index != mimeTypes.size - 1) {
                mimeTypeSelection + "mime_type =? or "
            } else {
                mimeTypeSelection + "mime_type =? "
            }
        }

        // Without external storage the mime group follows the and directly. With it, the clause
        // built from relativePathList sits in between.
        if (FileUtil.isSDExists()) {
            selection =
                "$selection ${PlatformTextHolder.instance.joinList(relativePathList)} and ($mimeTypeSelection) "
        } else {
            selection = "$selection($mimeTypeSelection)"
        }

        // 根据页数和页面大小信息，返回对应范围内的数据
        val sortOrder =
            "${MediaStore.Images.Media._ID} desc limit $pageSize offset ${pageIndex * pageSize}"

        val cursor: Cursor? = try {
            // From R the paging and ordering are passed as query arguments instead of being
            // appended to the sort order string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val queryArgs = Bundle().apply {
                    putInt(
                        ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    )
                    // This is the same paging as sortOrder: page 2 at size 20 gives 20 offset 40,
                    // which skips the 40 newest matching images.
                    putString(
                        ContentResolver.QUERY_ARG_SQL_LIMIT,
                        "$pageSize offset ${pageIndex * pageSize}"
                    )
                    putString(
                        ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                        "${MediaStore.Images.Media._ID} desc"
                    )
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    // mimeTypes fills the placeholders built from the same array, one per entry,
                    // in order.
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mimeTypes)
                }
                // The projection comes from the repository and must include every column read
                // below; DISPLAY_NAME and DATA are looked up with getColumnIndexOrThrow.
                contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    repository.columns.toTypedArray(),
                    queryArgs,
                    null
                )
            } else {
                contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    repository.columns.toTypedArray(),
                    selection,
                    mimeTypes,
                    sortOrder
                )
            }
        } catch (e: Exception) {
            emitter.onError(e)
            return
        }
        // A null cursor yields an empty page rather than an error.
        if (cursor == null) {
            emitter.onNext(arrayListOf())
            emitter.onComplete()
            return
        }

        val medias = arrayListOf<GalleryImage>()

        try {
        // Rows with an empty bucket name are dropped, so a page can hold fewer than pageSize
        // images.
        while (cursor.moveToNext()) {
            // 图片的id
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            // 图片的文件夹名
            val bucketDisplayName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            //如果图片文件夹名为空 则跳过该图片
            if (TextUtils.isEmpty(bucketDisplayName)) continue

            // 图片的修改时间
            val modified =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
            // 图片的类型
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            val uri: Uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )

            // 图片的大小，long型
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
            // 图片的宽度，int型
            val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
            // 图片的高度，int型
            val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
            // 图片名称
            val displayName =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
            //图片路径
            val filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))

            // A GalleryImage that fails to construct is logged and skipped without ending the
            // page.
            try {
                medias.add(
                    GalleryImage(
                        uri,
                        modified,
                        mimeType,
                        displayName,
                        width,
                        height,
                        filePath,
                        size,
                        bucketDisplayName,
                        1
                    )
                )
            } catch (e: Exception) {
                Timber.d("图片不存在 跳过该图片：%s", filePath)
                continue
            }
        }
        } finally {
            // The cursor is closed even if reading a row throws, and this happens before the list
            // is emitted.
            cursor.close()
        }
        emitter.onNext(medias)
        emitter.onComplete()
    }
}
