/*
 * Downloads every image of a package in parallel and reports overall progress as a percentage.
 * Each bean's url becomes its own stream that writes into the category folder. When a file is
 * saved, the bean's pic is replaced by the value the file mapper emits, and VIP beans get a free
 * period. The streams are merged, subscribed on the io scheduler and delivered on the main thread.
 */
package com.sysalor.material.util.download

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

class MultipleDownLoad :MaterialDownloadEntity{
    init {
        log(msg = "下载：" + MultipleDownLoad::class.java.simpleName)
    }

    override fun download(materialPackageBean: MaterialPackageBean, config: Config): Observable<Int> {
        // Falls back to 1 when the list is null, but then no stream is built and the merge
        // completes with no values.
        val downloadCount = materialPackageBean.materialBeans?.size ?: 1
        val destPath =
            MaterialDownloadManager.getDestFolderFileByCategoryId(materialPackageBean.categoryId ?: 0)?.absolutePath + File.separator
        // Progress counts finished beans, e.g. the second of 4 to finish reports 50.
        val finishedCount = AtomicInteger(0)
        // With 3 beans the reports are 33, 66 and 100, because toInt truncates.
        val list = materialPackageBean.materialBeans?.mapIndexed { i, sqBean ->
            val fileName = FileUtil.getFileName(sqBean.pic)
            val url = sqBean.pic ?: ""
            val filePath = destPath + fileName
            log(msg = "素材下载：" + url)
            // The flatMap neither delays errors nor limits concurrency, and merge does not delay
            // errors either, so one failed download ends the whole stream.
            MaterialApiFactory.getApi().downloadFile(url)
                .flatMap(ResponseFileMapper(filePath), false, Int.MAX_VALUE)
                .map {
                    sqBean.pic = it
                    if (isVipMaterial(sqBean)) {
                        sqBean.freePeriodDate =
                            if (config.giveFreeUseDate) ThemePackageManager.getInstance().expireTime else "1"
                    }
                    (finishedCount.incrementAndGet().toDouble() / downloadCount * 100).toInt()
                }
        }
        // merge runs every download at once; the count keeps the percentages rising whatever order
        // the downloads finish in.
        return Observable.merge(list.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
