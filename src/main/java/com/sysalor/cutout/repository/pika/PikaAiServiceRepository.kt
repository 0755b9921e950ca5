/*
 * Runs one remote AI image job from start to finish and always hands back an AiServiceResultBean
 * rather than throwing from its own try block. The multipart parts are uploaded to obtain a key,
 * and the key is used to fetch the service result. The result's remote file is then downloaded,
 * and contentPath is swapped for the local path. Analytics events from the options mark the start,
 * the successful fetch and the finished download.
 */
package com.sysalor.cutout.repository.pika

import android.util.Log
import com.sysalor.common.analytics.analysis
import com.sysalor.cutout.CutoutLib
import com.sysalor.cutout.api.ApiService
import com.sysalor.cutout.api.ErrorCode
import com.sysalor.cutout.api.MultipartExtKt
import com.sysalor.cutout.api.ServiceApis
import com.sysalor.cutout.api.ServiceConfigs
import com.sysalor.cutout.bean.AiServiceOptions
import com.sysalor.cutout.bean.AiServiceResultBean
import com.sysalor.cutout.bean.CutoutBean
import com.sysalor.cutout.repository.multipart.VolcMultipart
import com.sysalor.cutout.util.UrlUtil
import com.sysalor.net.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class PikaAiServiceRepository {

    companion object {
        const val TAG = "AiService"

        /**
         * One shared instance, created on first access; Kotlin's default lazy initialisation is
         * synchronized.
         */
        val INSTANCE: PikaAiServiceRepository by lazy {
            PikaAiServiceRepository()
        }
    }

    suspend fun startService(options: AiServiceOptions, multipart: VolcMultipart): AiServiceResultBean {
        return withContext(Dispatchers.IO) {
            // A single time limit, in milliseconds, covers the upload, the result fetch and the
            // download together.
            withTimeout(options.timeout) {
                try {
                    analysis(CutoutLib.context, options.startServiceAnal)
                    val url = ServiceApis.getUrl("v1/upload")
                    val builder = ServiceConfigs.INSTANCE.publicMultipartBodyBuilder
                    MultipartExtKt.addParts(builder, multipart.multipartBodyParts)
                    val service = RetrofitClient.getRetrofit().create(ApiService::class.java)
                    // Upload the image; on success the content holds the key used to poll for the result
                    val key: CutoutBean = service.uploadCutoutImageKt(url, builder.build().parts)
                    // A success code with an empty key still counts as failure, so the server's
                    // code and message are returned with an empty path.
                    if (key.code == ErrorCode.SUCCESS && key.content.isNotEmpty()) {
                        Log.e(TAG, "上传图片成功，进入排队， 开始获取图片-----")
                        val resultBean = ServiceApis.getServiceResultByKey(key.content)
                        if (resultBean.errorCode == ErrorCode.SUCCESS) {
                            Log.e(TAG, "获取抠图结果图片成功:${resultBean.contentPath}")
                            analysis(CutoutLib.context, options.successGetResultAnal)
                            val urlFileName = UrlUtil.getUrlFileName(resultBean.contentPath)
                            // If no file name can be taken from the URL, an empty name is passed.
                            val path = ServiceApis.downloadFile(resultBean.contentPath, urlFileName ?: "")
                            Log.e(TAG, "下载抠图结果图片成功")
                            // A failed download still returns a bean with the success code but an
                            // empty contentPath, so callers must check the path as well as the
                            // code.
                            if (path != null) {
                                analysis(CutoutLib.context, options.endServiceAnal)
                            }
                            resultBean.contentPath = path ?: ""
                            resultBean
                        } else {
                            // A failed result fetch is returned unchanged and nothing is
                            // downloaded.
                            resultBean
                        }
                    } else {
                        Log.e(TAG, "上传成功:message :${key.message}")
                        Log.e(TAG, "服务器排队失败")
                        AiServiceResultBean(key.code, key.message, "")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AiServiceResultBean(ErrorCode.OTHER_ERROR, e.message ?: "", "")
                }
            }
        }
    }
}
