/*
 * Produces a cutout with a remote service first and falls back to the on-device cutout. piKaCutout
 * uploads the bitmap through the Pika repository, decodes the returned mask file on success, and
 * merges it into the source with extractBitmap. A non-success result, a thrown exception or a
 * failed merge each lead to CutoutRepository's local cutout, so null comes back only when that
 * also fails.
 */
package com.sysalor.cutout

import android.graphics.Bitmap
import android.graphics.Color
import com.sysalor.common.util.BaseContext
import com.sysalor.common.util.BitmapUtil
import com.sysalor.cutout.api.ErrorCode
import com.sysalor.cutout.bean.AiServiceOptions
import com.sysalor.cutout.repository.multipart.CutoutMultipartImpl
import com.sysalor.cutout.repository.pika.PikaAiServiceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CutoutService {

    suspend fun piKaCutout(bitmap: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // isVip is read from the shared BaseContext on every call, and WEBP is the compression
            // format passed for the upload.
            val aiServiceOptions = AiServiceOptions(
                isVip = BaseContext.instance.isVip(),
                startServiceAnal = "抠图图片上传",
                successGetResultAnal = "抠图服务器完成",
                endServiceAnal = "抠图成功",
                bitmapCompress = Bitmap.CompressFormat.WEBP
            )
            val aiServiceResult = PikaAiServiceRepository.INSTANCE.startService(
                aiServiceOptions,
                CutoutMultipartImpl(bitmap, aiServiceOptions)
            )

            withContext(Dispatchers.IO) {
                // A null result and any error code other than SUCCESS both yield null here, which
                // the elvis below turns into a local cutout.
                if (aiServiceResult != null && aiServiceResult.errorCode == ErrorCode.SUCCESS) {
                    // 服务返回黑白蒙版，需要原图和蒙版合并最终抠图
                    val mask = BitmapUtil.decodeFile(
                        BaseContext.instance.context,
                        aiServiceResult.contentPath
                    )
                    // If merging fails, extractBitmap throws, so the local fallback in the
                    // catch below is used.
                    extractBitmap(bitmap, mask)
                } else {
                    null
                }
            } ?: CutoutRepository.instance.localCutout(bitmap)
        } catch (e: Exception) {
            // This also catches the IllegalStateException from extractBitmap and retries locally,
            // and localCutout itself returns null on failure.
            CutoutRepository.instance.localCutout(bitmap)
        }
    }

    /**
     * Alpha comes from the mask's red channel and RGB from the source. For example, mask red 0
     * makes that pixel fully transparent.
     */
    private fun extractBitmap(bitmap: Bitmap, maskBitmap: Bitmap): Bitmap {
        return try {
            // 原图
            val newColors = IntArray(bitmap.width * bitmap.height)

            // 蒙版
            val resultMaskColors = IntArray(maskBitmap.width * maskBitmap.height)

            bitmap.getPixels(newColors, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // Each array is filled row by row with a stride equal to its own width, so index i is
            // the same pixel in both only when mask and source widths match.
            maskBitmap.getPixels(resultMaskColors, 0, maskBitmap.width, 0, 0, maskBitmap.width, maskBitmap.height)

            // Mask indices must fit within the source. A larger mask throws, and the error is
            // passed to the caller.
            for (i in resultMaskColors.indices) {
                newColors[i] = Color.argb(
                    Color.red(resultMaskColors[i]),
                    Color.red(newColors[i]),
                    Color.green(newColors[i]),
                    Color.blue(newColors[i])
                )
            }
            // 生成合成图
            val resultBitmap = Bitmap.createBitmap(
                newColors,
                bitmap.width,
                bitmap.height,
                Bitmap.Config.ARGB_8888
            )
            // 返回合成图
            resultBitmap
        } catch (e: Throwable) {
            // Wrapping any Throwable, including errors such as OutOfMemoryError, as an Exception
            // lets the caller's catch route it to the local fallback.
            throw IllegalStateException("mask merge failed", e)
        }
    }
}
