/*
 * Decodes bitmaps and writes images to app-private storage, to app-scoped external storage, or
 * into the shared MediaStore image collection, returning a Uri or a path for the result. Private
 * saves build a path from EnvironmentUtil, compress the bitmap through a FileOutputStream and
 * return a Uri built from the file, in most cases a FileProvider Uri with the authority
 * packageName + ".fileprovider". Public saves first insert a MediaStore row whose columns depend
 * on the SDK level: RELATIVE_PATH on Android Q and later, and an absolute DATA path with its
 * parent created below Q. The bytes then go through the row's output stream. Below Q, the two
 * bitmap saves into public storage also broadcast a media-scanner request for the file path. Copy
 * helpers read the source through the ContentResolver or a path and hand the byte transfer to
 * FileUtil.writeFile.
 */
package com.sysalor.common.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * 图片保存目录
 */
val IMAGE_SAVE_FOLDER = "DCIM/InSunny/MyWorks"

/**
 * Log tag used by the private-storage saves when logging the target path.
 */
const val TAG = "ImageUtil"

/**
 * Creates the temp folder under the app cache directory on every call; mkdirs returns false when
 * the folder already exists, and that result is not checked, so the path is returned in both
 * cases.
 */
fun getTempCachePath(context: Context): String {
    val dir = File(context.cacheDir, "DCIM/InSunny/temp")
    dir.mkdirs()
    return dir.absolutePath
}

/**
 * Decode a bitmap from a resource id
 */
fun decodeBitmap(context: Context, resId: Int): Bitmap? {
    var bitmap: Bitmap? = null
    // BitmapFactory returns null when the resource cannot be decoded as an image, so callers must
    // handle a null bitmap.
    bitmap = BitmapFactory.decodeResource(context.resources, resId)
    return bitmap
}

/**
 * Decode a bitmap from the uri
 */
fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val inputStream = context.contentResolver.openInputStream(uri)
        // use closes the stream after decoding; a null stream leaves the result null, and any
        // exception while opening or decoding is printed and also yields null.
        bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bitmap
}

/**
 * Delete a picture according to the uri
 */
fun delete(context: Context, uri: Uri): Boolean {
    // Success means exactly one row was removed; zero rows or more than one both report false.
    val rowNum: Int = context.contentResolver.delete(uri, null, null)
    return rowNum == 1
}

/**
 * Get the Uri through File and FileProvider
 */
fun getImageUriByPath(context: Context, path: String): Uri {
    // The authority must match a FileProvider declared for this package whose paths cover the
    // file, otherwise getUriForFile throws IllegalArgumentException.
    return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
}

fun saveImageToInternalDirectory(
    context: Context,
    privateDirectory: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The extension is the enum name, so a PNG save ends in ".PNG" in upper case, unlike the
    // lower-case suffixes used for MediaStore saves.
    val cropImagePath = "${EnvironmentUtil.getInternalStorageDirectory(
        context,
        privateDirectory
    )?.absolutePath}${File.separator}InSunny_${System.currentTimeMillis()}.${compressFormat.name}"
    File(cropImagePath).parentFile.mkdirs()
    Log.e(TAG, "保存路径：$cropImagePath")
    // The stream is opened outside the try, so a failure to create the file reaches the caller
    // instead of returning null.
    val fos =  FileOutputStream(File(cropImagePath))
    try {
        // use closes the stream even when compress throws; any Throwable from writing or from
        // building the Uri is printed and null is returned.
        fos.use { bitmap.compress(compressFormat, quality, it); it.flush() }
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            File(cropImagePath)
        )
        return getImageUriByPath(context, cropImagePath)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}

fun saveImageToInternalDirectory(
    context: Context,
    privateDirectory: String,
    bitmap: Bitmap,
    fileName: String,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The caller's fileName plus the format name forms the path; FileOutputStream truncates and
    // overwrites an existing file of that name.
    val cropImagePath = "${EnvironmentUtil.getInternalStorageDirectory(
        context,
        privateDirectory
    )?.absolutePath}${File.separator}${fileName}.${compressFormat.name}"
    File(cropImagePath).parentFile.apply {
        if (!exists()) {
            mkdirs()
        }
    }
    val fos = FileOutputStream(File(cropImagePath))
    try {
        fos.use { bitmap.compress(compressFormat, quality, it); it.flush() }
        val uri =
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(cropImagePath))
        return Uri.fromFile(File(cropImagePath))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * 保存图片到公有空间的默认目录
 */
fun saveImageToExternalPublicDirectory(
    context: Context,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
): Uri? {
    return saveImageToExternalPublicDirectory(context, IMAGE_SAVE_FOLDER, bitmap, compressFormat, 100)
}

/**
 * 保存图片到公有空间的指定目录
 */
fun saveImageToExternalPublicDirectory(
    context: Context,
    publicDirectory: String = IMAGE_SAVE_FOLDER,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The name ends in the extension of compressFormat, and the MIME type of the inserted row is
    // derived from that suffix.
    val fileName = "InSunny_${System.currentTimeMillis()}.${when (compressFormat) {
        Bitmap.CompressFormat.PNG -> "png"
        Bitmap.CompressFormat.JPEG -> "jpeg"
        else -> "webp"
    }}"
    // Inserts a MediaStore row for the name; a null Uri skips the let block and the function
    // returns null.
    val imageUri = createExternalPublicDirectoryImageUri(
        context,
        fileName,
        publicDirectory
    )
    imageUri?.let {
        try {
            var fos: OutputStream? = null
            fos = context.contentResolver.openOutputStream(it)
            // A null stream from openOutputStream throws here through !!, and like any write
            // failure it is caught below so null is returned.
            fos!!.use { bitmap.compress(compressFormat, quality, it); it.flush() }
            // android Q以下版本：发送广播通知系统更新媒体库
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Rebuilds the absolute path the same way createExternalPublicDirectoryImageUri
                // sets DATA below Q, so the scan request names the file just written.
                val filePath = EnvironmentUtil.getExternalStoragePublicDirectory(
                    context,
                    publicDirectory
                )?.absolutePath + File.separator + fileName
                context.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath))
                )
            }
            return imageUri
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 * copy图片到指定的目录
 */
fun copyImageToInternalDirectory(
    context: Context,
    uri: Uri,
    privateDirectory: String = "${Environment.DIRECTORY_DCIM}${File.separator}tempEdit"
): Uri? {
    // The name of the detected compress format becomes the extension of the copy.
    val imageType = BitmapUtil.decodeCompressFormat(context, uri)
    val fileName =
        "${EnvironmentUtil.getInternalStorageDirectory(
            context,
            privateDirectory
        )?.absolutePath}${File.separator}editor_${System.currentTimeMillis()}.${imageType.name}"
    File(fileName).parentFile.mkdirs()
    // Opened read-only; the source is copied byte for byte, not re-encoded.
    val pfd: ParcelFileDescriptor? = context.contentResolver.openFileDescriptor(uri, "r")
    val success = pfd?.fileDescriptor.run {
        val fin = FileInputStream(this)
        // If the destination cannot be opened, the input stream is closed before the exception is
        // rethrown; otherwise the boolean from FileUtil.writeFile decides between a FileProvider
        // Uri and null.
        FileUtil.writeFile(
            fin,
            try { FileOutputStream(File(fileName)) } catch (e: Exception) { fin.close(); throw e }
        )
    }
    return if (success) {
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            File(fileName)
        )
    } else {
        null
    }
}

/**
 * copy图片到公有空间Environment.DIRECTORY_DCIM目录
 */
fun copyImageToPublicDirectory(
    context: Context,
    uri: Uri,
): Uri? {
    // The extension is the text after the last dot of the resolved path, e.g. "/x/a.jpg" gives
    // "jpg"; only a path ending in a dot yields an empty string, which becomes "png".
    val oldImagePath = FileUtil.getPath(context, uri)
    var imageType = oldImagePath.split(".").last()
    imageType = imageType.ifEmpty {
        "png"
    }
    Log.e("复制图片", "${oldImagePath},  $imageType")
    val contentValues = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "InSunny_${System.currentTimeMillis()}.$imageType")
        // The MIME subtype is the raw extension, so "jpg" gives "image/jpg".
        put(MediaStore.Images.Media.MIME_TYPE, "image/$imageType")
        put(MediaStore.Images.Media.TITLE, "InSunny_${System.currentTimeMillis()}.$imageType")
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        // Q and later place the file through RELATIVE_PATH; older versions need an absolute DATA
        // path whose parent folder must exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, IMAGE_SAVE_FOLDER)
        } else {
            val imagePath =
                Environment.getExternalStorageDirectory().toString() + File.separator + IMAGE_SAVE_FOLDER + File.separator + "InSunny_${System.currentTimeMillis()}.$imageType"
            put(MediaStore.Images.Media.DATA, imagePath)
            //确保该目录存在
            File(imagePath).parentFile.mkdirs()
        }
    }
    val resolver: ContentResolver = context.contentResolver
    // insert returns null when the row cannot be created; writeFile then receives a null output
    // stream.
    val insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    val pfd: ParcelFileDescriptor? = context.contentResolver.openFileDescriptor(uri, "r")
    val fin = FileInputStream(pfd?.fileDescriptor)
    FileUtil.writeFile(
        fin,
        if (null == insertedUri) {
            null
        } else {
            // Closes the input if the output cannot be opened, then rethrows.
            try { context.contentResolver.openOutputStream(insertedUri) } catch (e: Exception) { fin.close(); throw e }
        }
    )
    // The inserted Uri is returned whatever writeFile reports.
    return insertedUri
}

/**
 * copy图片到公有空间Environment.DIRECTORY_DCIM目录
 */
fun copyImageToPublicDirectory(
    context: Context,
    path: String,
): Uri? {
    var imageType = path.split(".").last()
    imageType = imageType.ifEmpty {
        "png"
    }
    Log.e("复制图片", "${path},  $imageType")
    val contentValues = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "InSunny_${System.currentTimeMillis()}.$imageType")
        put(MediaStore.Images.Media.MIME_TYPE, "image/$imageType")
        put(MediaStore.Images.Media.TITLE, "InSunny_${System.currentTimeMillis()}.$imageType")
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, IMAGE_SAVE_FOLDER)
        } else {
            val imagePath =
                Environment.getExternalStorageDirectory().toString() + File.separator + IMAGE_SAVE_FOLDER + File.separator + "InSunny_${System.currentTimeMillis()}.$imageType"
            put(MediaStore.Images.Media.DATA, imagePath)
            //确保该目录存在
            File(imagePath).parentFile.mkdirs()
        }
    }
    val resolver: ContentResolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    // A missing or unreadable path throws FileNotFoundException to the caller here.
    val fin = FileInputStream(path)
    FileUtil.writeFile(
        fin,
        if (null == uri) {
            null
        } else {
            try { context.contentResolver.openOutputStream(uri) } catch (e: Exception) { fin.close(); throw e }
        }
    )
    return uri
}

/**
 * copyImage
 */
fun copyImageUriToInternalDirectory(
    context: Context,
    imageUri: Uri,
    destPath: String,
    fileName: String
): String? {
    try {
        val inputStream = context.contentResolver.openInputStream(imageUri)
        // Closes the input if the destination file cannot be created; this and any other exception
        // is swallowed and null is returned.
        val fout = try { FileOutputStream(File(destPath, fileName)) } catch (e: Exception) { inputStream?.close(); throw e }
        val success = FileUtil.writeFile(inputStream, fout)
        // Only a successful writeFile yields the absolute path of the copy.
        return if (success) {
            File(destPath, fileName).absolutePath
        } else {
            null
        }
    } catch (e: Exception) {

    }
    return null
}

/**
 * 创建Uri到公有空间的指定目录
 */
fun createExternalPublicDirectoryImageUri(
    context: Context,
    fileName: String = "magicut_${System.currentTimeMillis()}.png",
    publicDirectory: String = IMAGE_SAVE_FOLDER
): Uri? {
    // The text after the last dot of fileName is mapped through FileUtil.checkImageMineType to the
    // MIME subtype.
    val mimeType =
        FileUtil.checkImageMineType(fileName.split(".").last())
    // DATE_ADDED and DATE_MODIFIED are in seconds and DATE_TAKEN is in milliseconds; e.g. 12345678
    // ms becomes 12345 s and a DATE_TAKEN of 12345000, dropping the sub-second digits.
    val dateTaken = System.currentTimeMillis() / 1000
    val params = arrayOf(
        MediaStore.Images.Media.DISPLAY_NAME to fileName,
        MediaStore.Images.Media.MIME_TYPE to "image/$mimeType",
        MediaStore.Images.Media.DATE_ADDED to dateTaken,
        MediaStore.Images.Media.DATE_MODIFIED to dateTaken
    )
    val contentValues =
        contentValuesOf(
            *params
        ).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.DATE_TAKEN, dateTaken * 1000)
                // IS_PENDING 0 makes the row visible to other apps right away rather than after
                // the write.
                put(MediaStore.Images.Media.IS_PENDING, 0)
                put(MediaStore.Images.Media.RELATIVE_PATH, publicDirectory)
            } else {
                val imagePath = EnvironmentUtil
                    .getExternalStoragePublicDirectory(
                        context,
                        publicDirectory
                    )
                    ?.absolutePath + File.separator + fileName
                // Below Q the absolute DATA path fixes where the file goes, and its folder is
                // created first.
                put(MediaStore.Images.Media.DATA, imagePath)
                //确保该目录存在
                File(imagePath).parentFile.mkdirs()
            }
        }
    //返回图像的uri地址
    return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
}

/**
 * 保存图片到公有空间的指定Uri(另一种实现)
 *
 * 返回值表示保存后该Uri是否存在
 */
fun saveImageToExternalPublicDirectory(
    context: Context,
    bitmap: Bitmap,
    destImageUri: Uri,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Boolean {
    var fos: OutputStream? = null
    // There is no try here: a null stream throws through !!, and open or write failures reach the
    // caller.
    fos = context.contentResolver.openOutputStream(destImageUri)
    bitmap.compress(compressFormat, quality, fos!!)
    fos?.flush()
    fos?.close()
    // android Q以下版本：发送广播通知系统更新媒体库
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // FileUtil.getPath turns the content Uri into a file path for the scan broadcast.
        val filePath = FileUtil.getPath(context, destImageUri)
        context.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath))
        )
    }
    // The result only reports whether the Uri can be opened for reading afterwards, not whether
    // compress succeeded.
    return destImageUri.uriIsExists(context)
}

/**
 * 判断一个Uri是否存在
 */
fun Uri.uriIsExists(context: Context): Boolean {
    // Opening and closing an input stream tests the Uri; any exception, such as a missing row or a
    // denied permission, gives false, while a null stream still counts as existing.
    try {
        // 打开空间的某个图片
        context.contentResolver.openInputStream(this)?.close()
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Save the image file to the specified directory
 */
fun saveImageToExternalDirectory(
    context: Context,
    privateDirectory: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    var uri: Uri? = null
    // The directory comes from EnvironmentUtil's external private storage, and the name always
    // ends in .png whatever compressFormat is.
    val cropImagePath = "${EnvironmentUtil.getExternalStoragePrivateDirectory(
        context,
        privateDirectory
    )?.absolutePath}${File.separator}InSunny_${System.currentTimeMillis()}.png"
    File(cropImagePath).parentFile.mkdirs()
    Log.e(TAG, "保存路径：$cropImagePath")
    // Opened outside the try, so a failure to create the file propagates; write or Uri errors
    // leave uri null.
    val fos =  FileOutputStream(File(cropImagePath))
    try {
        fos.use { bitmap.compress(compressFormat, quality, it); it.flush() }
        uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(cropImagePath))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return uri
}
