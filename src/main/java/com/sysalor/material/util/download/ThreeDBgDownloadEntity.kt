/*
 * Downloads a 3D background archive, then extracts its bg and fg0 images. download wraps the
 * SingleDownload stream. When that stream completes, on an IO thread, unZip3DBackground unzips the
 * archive, copies both images into the Background folder and deletes the extracted folder. The
 * copied paths are then set on the first material bean, and observers get the emissions on the
 * main thread.
 */
package com.sysalor.material.util.download

import app.material.theme2.ThemePackageManager
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.FileUtil
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.isVipMaterial
import com.sysalor.material.util.log

import java.io.File

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThreeDBgDownloadEntity : MaterialDownloadEntity {

    /**
     * Extensions are tried in this order when looking for the bg and fg0 images, so an earlier
     * extension wins when several exist.
     */
    @JvmField
    val IMAGE_MINE_TYPE = arrayListOf("webp", "png", "jpg", "jpeg")


    /**
     * Returns the first hit for the earliest name in searchNames that FileUtil.searchFile finds
     * under file, or null when no name matches.
     */
    private fun searchFile(
        file: File,
        searchNames: List<String>
    ): File? {
        for (searchName in searchNames) {
            val files = FileUtil.searchFile(file, searchName)
            if (files.isNotEmpty()) {
                return files[0]
            }
        }

        return null
    }


    override fun download(
        materialPackageBean: MaterialPackageBean,
        config: Config
    ): Observable<Int> {
        // The archive lands in the folder for the package's own category (0 when it has none),
        // while the images are copied to the Background category folder.
        val destPath =
            MaterialDownloadManager.getDestFolderFileByCategoryId(materialPackageBean.categoryId ?: 0)?.absolutePath + File.separator
        val imageSaveFolderPath =
            MaterialDownloadManager.getDestFolderFileByCategoryId(MaterialCategory.Background.categoryid)?.absolutePath + File.separator
        //文件名称
        val fileName = FileUtil.getFileName(materialPackageBean.materialBeans?.firstOrNull()?.pic)

        // Runs once the download completes
        return SingleDownload().download(materialPackageBean, config)
            .observeOn(Schedulers.io())
            .doOnComplete {
                val pair = unZip3DBackground(
                    destPath + fileName,
                    imageSaveFolderPath,
                    imageSaveFolderPath
                )
                val materialBean = materialPackageBean.materialBeans?.firstOrNull()
                materialBean?.picBgImage = pair.first
                materialBean?.picFgImage = pair.second
                if (materialBean?.isVipMaterial() == true) {
                    // A VIP material gets the theme package expiry time when config grants free
                    // use, otherwise the literal "1".
                    materialBean.freePeriodDate =
                        if (config.giveFreeUseDate) ThemePackageManager.getInstance().expireTime else "1"
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 1、搜索出文件夹下背景文件：bg.png或bg.jpg 或bg.webp
     * 2、搜索文件夹下面前景文件 fg0.png或fg0.jpg 或fg0.webp
     * 3、把这两个文件单独放到前景文件夹跟背景文件夹
     */
    @Throws(Exception::class)
    fun unZip3DBackground(
        filePath: String,
        bgFileDestFolderPath: String,
        fgFileDestFolderPath: String
    ): Pair<String?, String?> {
        FileUtil.unZip(filePath)

        var bgFilePath: String? = null
        var fgFilePath: String? = null

        // The archive is expected to unpack into a sibling folder named without the extension,
        // e.g. /a/pack.zip gives /a/pack; a path with no dot makes substring throw.
        val unZipFileFolderPath = filePath.substring(0, filePath.lastIndexOf("."))
        val file = File(unZipFileFolderPath)
        val files = file?.listFiles()
        // An empty or unlistable folder returns (null, null) and leaves the folder in place.
        if (files == null || files.isEmpty()) {
            return Pair(bgFilePath, fgFilePath)
        } else {
            val bgSearchFileName = ArrayList<String>()
            for (ext in IMAGE_MINE_TYPE) {
                bgSearchFileName.add("bg.$ext")
            }

            val fgSearchFileName = ArrayList<String>()
            for (ext in IMAGE_MINE_TYPE) {
                fgSearchFileName.add("fg0.$ext")
            }

            //背景
            val bgFile = searchFile(file, bgSearchFileName)
            //前景
            val fgFile = searchFile(file, fgSearchFileName)

            if (bgFile != null) {
                //查看这两个文件是否存在
                log(msg = "背景文件存在， 复制----")
                // The copy is named after the unpacked folder plus the found file, e.g.
                // pack_bg.webp, so each package keeps its own file in the shared destination.
                bgFilePath = bgFileDestFolderPath + file.name + "_" + bgFile.name
                FileUtil.copyFile(bgFile.absolutePath, bgFilePath)
            }
            if (fgFile != null) {
                //查看这两个文件是否存在
                log(msg = "背景文件存在， 复制----")
                fgFilePath = fgFileDestFolderPath + file.name + "_" + fgFile.name
                FileUtil.copyFile(fgFile.absolutePath, fgFilePath)
            }

            //判断是否存在解压的文件，存在则删除
            if (FileUtil.isFolderExist(file.absolutePath)) {
                FileUtil.deleteFile(file.absolutePath)
            }

            return Pair(bgFilePath, fgFilePath)
        }
    }

}
