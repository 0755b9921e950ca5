/*
 * Downloads the first bean of a package with FileDownloader and forwards whatever integers it
 * emits. On completion, that bean's pic becomes the local path built from the category folder and
 * the file name, and a VIP bean gets a free period. The download is subscribed on the io
 * scheduler.
 */
package com.sysalor.material.util.download

import app.material.theme2.ThemePackageManager
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.FileUtil
import com.sysalor.material.util.isVipMaterial
import com.sysalor.material.util.log
import app.download.FileDownloader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 单个素材下载（下载TemplateText使用）
 */
class SingleDownload : MaterialDownloadEntity{
    init {
        log(msg = "下载：" + SingleDownload::class.java.simpleName)
    }

    override fun download(materialPackageBean: MaterialPackageBean, config: Config): Observable<Int> {
        val destPath =
            MaterialDownloadManager.getDestFolderFileByCategoryId(materialPackageBean.categoryId ?: 0)?.absolutePath + File.separator
        // Only the first bean is downloaded. An empty list gives no url, and the download fails.
        val url = materialPackageBean.materialBeans?.firstOrNull()?.pic
        val fileName = FileUtil.getFileName(url)
        return Observable.create(FileDownloader<Int>(destPath, url ?: "", fileName))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                materialPackageBean.materialBeans?.firstOrNull()?.let {
                    // These are the same destPath and fileName that FileDownloader was given, so
                    // pic now names the saved file.
                    it.pic = destPath + fileName
                    if (isVipMaterial(it)) {
                        it.freePeriodDate =
                            if (config.giveFreeUseDate) ThemePackageManager.getInstance().expireTime else "1"
                    }
                }
            }
    }
}
