/*
 * Downloads a photo frame package's archives into the category folder, unzips each one and points
 * the bean's picBgImage at the extracted folder. A package with several beans fetches each archive
 * through the api and the file mapper, and reports a percentage by finished count. A package with
 * one bean uses FileDownloader and forwards its values, then unzips when that stream completes.
 * Either way, VIP beans get a free period chosen by the config. All streams are merged, subscribed
 * on the io scheduler and observed on the main thread.
 */
package com.sysalor.material.util.download

import app.download.FileDownloader
import app.download.MaterialApiFactory
import app.download.ResponseFileMapper
import app.material.theme2.ThemePackageManager
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.FileUtil
import com.sysalor.material.util.isVipMaterial
import com.sysalor.material.util.log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class PhotoFrameDownLoad : MaterialDownloadEntity {

    init {
        log(msg = "下载：" + PhotoFrameDownLoad::class.java.simpleName)
    }

    override fun download(materialPackageBean: MaterialPackageBean, config: Config): Observable<Int> {
        val destPath =
            MaterialDownloadManager.getDestFolderFileByCategoryId(materialPackageBean.categoryId ?: 0)?.absolutePath + File.separator
        val downloadCount = materialPackageBean.materialBeans?.size ?: 1
        // Shared by all the merged streams, which is why the count is atomic.
        val finishedCount = AtomicInteger(0)

        val list = materialPackageBean.materialBeans?.mapIndexed { index, sqBean ->
            var fileName = FileUtil.getFileName(sqBean.pic)
            // With more than one bean, each download reports progress by finished count. A single
            // bean goes through FileDownloader, and its emissions pass through unchanged.
            val bigBgCount = materialPackageBean.materialBeans?.size ?: 0
            if (bigBgCount > 1) {
                val url = sqBean.pic ?: ""
                val filePath = destPath + fileName
                log(msg = "素材下载：$url")
                MaterialApiFactory.getApi()
                    .downloadFile(url)
                    .flatMap(ResponseFileMapper(filePath), false, Int.MAX_VALUE)
                    .map { t ->
                        FileUtil.unZip(t)
                        // The archive is unzipped before the path is stored. replace drops every
                        // ".zip", so ".../frame.zip" becomes ".../frame".
                        sqBean.picBgImage = t.replace(".zip", "")
                        if (isVipMaterial(sqBean)) {
                            sqBean.freePeriodDate =
                                if (config.giveFreeUseDate) ThemePackageManager.getInstance().expireTime else "1"
                        }
                        (finishedCount.incrementAndGet().toDouble() / downloadCount * 100).toInt()
                    }
            } else {
                val url = sqBean.pic ?: ""
                Observable.create(FileDownloader<Int>(destPath, url, fileName))
                    .doOnComplete {
                        val filePath = destPath + fileName
                        FileUtil.unZip(filePath)
                        sqBean.picBgImage = filePath.replace(".zip", "")
                        if (isVipMaterial(sqBean)) {
                            sqBean.freePeriodDate =
                                if (config.giveFreeUseDate) ThemePackageManager.getInstance().expireTime else "1"
                        }
                    }
            }
        }

        // A null bean list merges nothing, and the stream completes at once.
        return Observable.merge(list.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
