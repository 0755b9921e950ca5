/*
 * Downloads a template text archive through SingleDownload, then unzips it and stores the path of
 * the first extracted entry in the first bean's picBgImage.
 */
package com.sysalor.material.util.download

import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.FileUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class TemplateTextDownloadEntity : MaterialDownloadEntity {
    override fun download(
        materialPackageBean: MaterialPackageBean,
        config: Config
    ): Observable<Int> {
        // Built with the same formula SingleDownload uses, so filePath below names the archive it
        // saved.
        val destPath =
            MaterialDownloadManager.getDestFolderFileByCategoryId(materialPackageBean.categoryId ?: 0)
                ?.absolutePath + File.separator
        val url = materialPackageBean.materialBeans?.firstOrNull()?.pic
        val fileName = FileUtil.getFileName(url)
        return SingleDownload().download(materialPackageBean, config)
            .observeOn(Schedulers.io())
            .doOnComplete {
                val filePath = destPath + fileName
                FileUtil.unZip(filePath)
                val zipPath = filePath.replace(".zip", "")
                // A missing or empty folder leaves picBgImage as it was. For example, ".../t.zip"
                // unzips to ".../t", and an entry "a" gives ".../t/a".
                File(zipPath)
                    .list()
                    ?.firstOrNull()
                    ?.let { name ->
                        materialPackageBean.materialBeans?.firstOrNull()?.let {
                            it.picBgImage = StringBuilder(zipPath)
                                .append(File.separator)
                                .append(name).toString()
                        }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
