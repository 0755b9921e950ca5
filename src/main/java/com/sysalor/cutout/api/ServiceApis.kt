/*
 * Network and file helpers for the cutout feature: they build endpoint URLs from
 * CutoutLib.cutoutBaseUrl, save downloads under an internal "cutoutImage" directory, poll a result
 * endpoint while the server reports a wait state, and refresh a cached service UUID. Download
 * helpers signal failure by returning null or by calling a caller-supplied fallback that returns
 * an Observable. The UUID refresh shares state through SPUtil: the UUID is stored with the base
 * URL as its key, next to a fetch timestamp.
 */
package com.sysalor.cutout.api

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.Glide
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.cutout.CutoutLib
import com.sysalor.cutout.bean.AiServiceResultBean
import com.sysalor.cutout.bean.CutoutBean
import com.sysalor.cutout.glide.GlideUtil
import com.sysalor.common.util.EnvironmentUtil
import com.sysalor.net.RetrofitClient
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ServiceApis {
    const val UPLOAD_CUTOUT_IMAGE_URL = "v1/upload"

    const val UPLOAD_INPAINT_IMAGE_URL = "/v3/inpaintUpload"

    const val UPLOAD_VOLCENGINE_IMAGE_URL = "v4/upload/"

    const val UPLOAD_CARTOON_IMAGE_URL = "v1/animeAvatar"


    /**
     * Plain concatenation with no separator added, so the slashes of the base and the path decide
     * the result; a base ending in a slash plus "v1/upload" yields the base followed directly by
     * v1/upload.
     */
    fun getUrl(api: String): String = CutoutLib.cutoutBaseUrl + api

    /**
     * Any exception from the request, the directory lookup or saveFile is caught here and becomes
     * a null result, so callers only see success or null.
     */
    suspend fun downloadFile(fileUrl: String, saveFileName: String): String? {
        return try {
            val service = RetrofitClient.getInstance()
                .create(ApiService::class.java)

            val responseBody = service.downLoadFile(fileUrl)
            val saveDir = EnvironmentUtil.getInternalStorageDirectory(
                CutoutLib.context,
                "cutoutImage"
            )?.absolutePath + File.separator
            saveFile(responseBody, saveDir, saveFileName)?.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun saveFile(body: ResponseBody, destFileDir: String, destFileName: String): File? {
        val buf = ByteArray(1024)
        var len = 0
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            val dir = File(destFileDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, destFileName)
            fos = FileOutputStream(file)
            // The read result is stored in len as a side effect; -1 marks end of stream, and only
            // the len bytes actually read are written.
            while (inputStream!!.read(buf).also { len = it } != -1) {
                fos.write(buf, 0, len)
            }
            fos.flush()
            return file
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Blocks the calling thread until Glide finishes loading; any failure, including a bad URL,
     * yields null instead of an exception.
     */
    fun downloadImage(url: String): Bitmap? {
        return try {
            Glide.with(CutoutLib.context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
        } catch (e: Throwable) {
            null
        }
    }

    fun downloadImage(
        url: String,
        successFunction: () -> Unit = {},
        errorFunction: (() -> Observable<Bitmap>)
    ): Bitmap? {
        val bitmap = try {
            Glide.with(CutoutLib.context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
        } catch (e: Throwable) {
            // On failure the fallback is called and null is returned, so successFunction only runs
            // when a bitmap was obtained.
            errorFunction()
            null
        }

        bitmap?.run {
            successFunction()
        }

        return bitmap
    }

    fun downloadFileAsBitmap(
        normalBitmap: Bitmap,
        url: String,
        analString: String = "",
        successFunction: () -> Unit = {},
        errorFunction: (() -> Observable<Bitmap>)
    ): Observable<Bitmap> {
        // The millisecond timestamp prefix gives each download its own file name, e.g. a time
        // value followed by "s_cutout.png".
        val saveFilePath = StringBuilder()
            .append(
                EnvironmentUtil.getInternalStorageDirectory(
                    CutoutLib.context,
                    "cutoutImage"
                )?.absolutePath
            )
            .append(File.separator)
            .append(System.currentTimeMillis())
            .append("s_cutout.png")
            .toString()

        // delayErrors is false, so an error from the download reaches subscribers at once instead
        // of being held back.
        return GlideUtil.downloadToFileObservable(url, saveFilePath)
            .flatMap({ imagePath: String ->
                val b: Bitmap = BitmapUtil.decodeFile(CutoutLib.context, imagePath)
                // A decoded bitmap that fails the usefulness check switches to the caller's
                // fallback stream; a good one is scaled to normalBitmap's width and height so it
                // matches the local image.
                if (BitmapUtil.isUseful(b)) {
                    analysis(CutoutLib.context, analString)
                    successFunction()
                    return@flatMap Observable.just(
                        BitmapUtil.scaleBitmap(
                            b,
                            normalBitmap.width,
                            normalBitmap.height
                        )
                    )
                } else {
                    Timber.tag("AiService").d("服务器修复图片获取失败， 使用本地修复")
                    return@flatMap errorFunction()
                }
            }, false)
    }

    fun getServiceImageByKey(key: String): Observable<CutoutBean> {
        val url = "${getUrl("v1/downLoad/")}$key"
        return RetrofitClient.getInstance()
            .create(ApiService::class.java)
            .getServiceCutoutImage(url)
    }

    suspend fun getServiceResultByKey(key: String): AiServiceResultBean {
        // Waits 1.5 s before every request, including the first, and has no timeout; only a WAIT
        // code loops again. SUCCESS with empty content falls through to the second check and
        // returns an empty result, and request exceptions propagate to the caller.
        while (true) {
            delay(1500)
            val url = "${getUrl("v1/downLoad/")}$key"
            val bean = RetrofitClient.getInstance()
                .create(ApiService::class.java)
                .getServiceResult(url)
            Timber.tag("AiService").d("文件获取状态message:${bean.message}, code:${bean.code}")
            if (bean.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(bean.content)) {
                return AiServiceResultBean(ErrorCode.SUCCESS, "success", bean.content)
            }
            if (bean.code != ErrorCode.WAIT) {
                return AiServiceResultBean(bean.code, bean.message, "")
            }
        }
    }

    /**
     * 每15分钟更新一次UUID
     */
    suspend fun updateServiceUUID() {
        withContext(Dispatchers.IO) {
            // Refreshes when more than 15*60*1000 = 900000 ms have passed since the stored
            // timestamp or the UUID is empty; the default timestamp of 0 makes the first call
            // always refresh.
            if (System.currentTimeMillis() - SPUtil.getSP(
                    "sp_pre_get_uuid_time",
                    0L
                ) > 15 * 60 * 1000 || ServiceConfigs.INSTANCE.serviceUUID.isEmpty()
            ) {
                try {
                    val bean = RetrofitClient.getInstance()
                        .create(ApiService::class.java)
                        .getAiServiceUUID(getUrl("v4/getUuid"), ServiceConfigs.INSTANCE.getPublicParams())
                    // Keying the UUID by the base URL keeps separate values per server.
                    SPUtil.setSP(CutoutLib.cutoutBaseUrl, bean.content)
                    SPUtil.setSP("sp_pre_get_uuid_time", System.currentTimeMillis())
                    Log.e("AiService", "更新" + CutoutLib.cutoutBaseUrl + "服务UUID:成功" + bean.content)
                } catch (e: Throwable) {
                    // Clearing the UUID and resetting the timestamp to 0 forces a retry on the
                    // next call.
                    SPUtil.setSP(CutoutLib.cutoutBaseUrl, "")
                    SPUtil.setSP("sp_pre_get_uuid_time", 0L)
                    e.printStackTrace()
                    Log.e("AiService", "更新" + CutoutLib.cutoutBaseUrl + "服务UUID:失败")
                }
            }
        }
    }
}
