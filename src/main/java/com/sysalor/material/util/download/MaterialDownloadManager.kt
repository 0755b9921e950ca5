/*
 * Starts downloads of material packages and tracks the ones in flight. A caller gets a Builder
 * from newBuilder, sets the package and optionally a config or a custom entity, then calls
 * startDownload. startDownload picks a download entity by category and adds analytics around the
 * entity's download. When the download completes it saves the package to the database off the main
 * thread. It also publishes and connects the stream and registers it in downloadTasks under the
 * package's themeId. The folder helpers turn a category id into a storage subfolder under pictures
 * or downloads.
 */
package com.sysalor.material.util.download

import android.os.Environment

import com.sysalor.common.util.EnvironmentUtil

import com.sysalor.material.MaterialManager
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.MaterialChangeStatus
import com.sysalor.material.util.ResultData
import com.sysalor.material.util.is3DBackground
import com.sysalor.material.util.log

import common.util.trackEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MaterialDownloadManager {
    /**
     * Subfolder names that getDestFolderFileByCategoryId appends under the pictures or downloads
     * directory.
     */
    const val IMAGE_FOLDER_NAME = "materialImage"
    const val TEMPLATE_TEXT = "templateText"
    const val TEMPLATE_FRAME = "templateFrame"
    const val TEMPLATE_SKY = "templateSky"
    const val FORMAL_WEAR = "formalWear"
    const val PHOTO_FRAME = "photoFrame"
    const val FONT_FOLDER_NAME = "font"
    const val VIDEO_FOLDER_NAME = "video"
    const val OTHER_FOLDER_NAME = "other"

    /**
     * 创建者模式
     */
    class Builder {
        /**
         * Replaced by setConfig; startDownload reads its analPrefix for the start and success
         * events.
         */
        private var config: Config = Config()

        // 下载实体
        private var downloadEntity: MaterialDownloadEntity? = null
        /**
         * startDownload returns an empty observable and registers nothing while this is null.
         */
        private var materialPackageBean: MaterialPackageBean? = null

        /**
         * Because of the default argument, calling setConfig() with no argument resets to a fresh
         * Config.
         */
        fun setConfig(config: Config = Config()): Builder {
            this.config = config
            return this
        }

        /**
         * 可以自定义实体进行下载
         * 不自定义实体采用默认的
         */
        fun setCustomDownloadEntity(downloadEntity: MaterialDownloadEntity) {
            // An entity set here stops startDownload from calling getDownloadEntity. This setter
            // returns Unit, so it cannot be chained like the others.
            this.downloadEntity = downloadEntity
        }

        fun setMaterialPackageBean(materialPackageBean: MaterialPackageBean): Builder {
            this.materialPackageBean = materialPackageBean
            return this
        }

        /**
         * Returns a published stream that is already connected, so the download runs even if the
         * caller never subscribes. A caller that subscribes late receives only the values emitted
         * after it subscribes.
         */
        fun startDownload(): Observable<Int> {
            if (materialPackageBean == null) {
                return Observable.empty<Int>()
            }
            log(msg = "素材下载:themePackageDescription: ${materialPackageBean?.themePackageDescription}")
            log(msg = "素材下载:themePackageMainPic: ${materialPackageBean?.themePackageMainPic}")

            // The entity is chosen once and kept on the builder, so a reused builder keeps its
            // first entity even after the package changes.
            if (downloadEntity == null) {
                downloadEntity = getDownloadEntity(materialPackageBean!!)
            }

            // Because doOnComplete and doOnError come after observeOn, they run on the main
            // thread. doOnSubscribe runs when connect() is called, on the calling thread.
            val observable = downloadEntity
                ?.download(materialPackageBean!!, config)//下载素材
                ?.subscribeOn(Schedulers.io()) //指定下载任务在IO线程
                ?.observeOn(AndroidSchedulers.mainThread())//指定任务完成后回调在Android主线程
                ?.doOnSubscribe {
                    // The count code is 2 here at the start and 3 on completion.
                    MaterialManager.instance.analytics?.recordCount(materialPackageBean!!.themeId, 2)
                    MaterialManager.instance.context?.trackEvent(config.analPrefix, "素材下载")
                    // The event name uses at most the first 10 characters of themeId, with spaces
                    // removed when the name is built.
                    val themeTitle = materialPackageBean?.themeId?.take(10) ?: ""
                    // Only the first material bean supplies the category for analytics. A null or
                    // empty list sends neither event.
                    materialPackageBean?.materialBeans?.firstOrNull()?.let { bean ->
                        val categoryId = bean.categoryId ?: 0
                        var newCategoryId = categoryId
                        // 高清背景和3D背景按普通背景统计
                        if (categoryId == MaterialCategory.HDBackground.categoryid
                            || categoryId == MaterialCategory.ThreeDimensionsBackground.categoryid
                        ) {
                            newCategoryId = MaterialCategory.Background.categoryid
                        }

                        // For example, themeId "Spring Sea Pack" becomes "Spring Sea" after
                        // take(10), then "SpringSea" once spaces are removed. An HDBackground bean
                        // then yields "素材数据_SpringSea_<Background id>_开始下载".
                        MaterialManager.instance.analytics?.analysis(
                            MaterialManager.instance.context,
                            "素材数据_${themeTitle.replace(" ", "")}_${newCategoryId}_开始下载",
                        )
                        // This event keeps the raw categoryId without the background remapping.
                        // "专题Id及分类" uses the first 10 characters with spaces kept.
                        MaterialManager.instance.analytics?.analysis(
                            MaterialManager.instance.context, "素材数据_开始下载",
                            "",
                            mapOf(
                                Pair("素材类型", "${bean.categoryId}"),
                                Pair("专题名称", "${bean.themeTitle}"),
                                Pair("专题Id", "${materialPackageBean?.themeId ?: ""}"),
                                Pair("专题Id及分类", "${themeTitle}_${bean.categoryId}")
                            )
                        )
                    }
                }
                ?.doOnComplete {
                    // Runs only when the download finishes normally, on the main thread.
                    MaterialManager.instance.analytics?.recordCount(materialPackageBean!!.themeId, 3)
                    val themeTitle = materialPackageBean?.themeId?.take(10) ?: ""
                    materialPackageBean?.materialBeans?.firstOrNull()?.let { bean ->
                        val categoryId = bean.categoryId ?: 0
                        var newCategoryId = categoryId
                        // 高清背景和3D背景按普通背景统计
                        if (categoryId == MaterialCategory.HDBackground.categoryid
                            || categoryId == MaterialCategory.ThreeDimensionsBackground.categoryid
                        ) {
                            newCategoryId = MaterialCategory.Background.categoryid
                        }
                        // Same name scheme as the start event, with the suffix 下载成功.
                        MaterialManager.instance.analytics?.analysis(
                            MaterialManager.instance.context,
                            "素材数据_${themeTitle.replace(" ", "")}_${newCategoryId}_下载成功",
                        )
                        MaterialManager.instance.analytics?.analysis(
                            MaterialManager.instance.context, "素材数据_下载成功",
                            "",
                            mapOf(
                                Pair("素材类型", "${bean.categoryId}"),
                                Pair("专题名称", "${bean.themeTitle}"),
                                Pair("专题Id", "${materialPackageBean?.themeId ?: ""}"),
                                Pair("专题Id及分类", "${themeTitle}_${bean.categoryId}")
                            )
                        )
                    }
                    // Logged on the main thread before the database coroutine below starts.
                    log(msg = "素材下载完成：" + materialPackageBean?.themePackageDescription)
                    log(msg = "插入数据库")
                    // The work runs in GlobalScope, so it is not tied to the stream. Observers get
                    // onComplete before the save has finished. The steps run in order: save,
                    // unregister, record the result, then post the change.
                    GlobalScope.launch(Dispatchers.IO) {
                        materialPackageBean?.let {
                            MaterialDbRepository.instance
                                .savePackages(listOf(it))
                        }
                        materialPackageBean?.themeId?.let {
                            //下载完成的任务要Remove
                            removeTasks(it)
                        }

                        // The first argument 2 is passed through as given.
                        ResultData.INSTANCE.addResultData(2, materialPackageBean)
                        // Uses the package's own categoryId, not the first bean's, and falls back
                        // to 0 when it is null.
                        val categoryId = materialPackageBean?.categoryId ?: 0
                        MaterialCenterLocalDataRepository.instance
                            .postMaterialChange(MaterialChangeStatus.InsertStatus(categoryId))
                    }
                    // Fires at once, without waiting for the database coroutine.
                    MaterialManager.instance.context?.trackEvent(config.analPrefix, "下载成功")
                }
                ?.doOnError {
                    // A failed download is only unregistered. No analytics are sent and nothing is
                    // saved.
                    materialPackageBean?.themeId?.let { removeTasks(it) }
                }
                ?.publish()
            // Connecting subscribes upstream, which starts the entity's download and fires
            // doOnSubscribe.
            observable?.connect()
            // An internal subscriber that ignores values and prints any error's stack trace.
            observable?.subscribe({}, { it.printStackTrace() })
            // The task is keyed by themeId. A second download of the same theme replaces the
            // earlier entry, and a completed or failed download removes it.
            addTasks(materialPackageBean!!.themeId, observable!!)
            return observable
        }
    }

    fun newBuilder(): Builder = Builder()

    private var downloadTasks = HashMap<String, ConnectableObservable<Int>>()

    @Synchronized
    fun addTasks(themeId: String, downloadObservable: ConnectableObservable<Int>) {
        log(msg = "素材 下载 addTasks: themeId:${themeId}")
        downloadTasks[themeId] = downloadObservable
    }

    @Synchronized
    fun clearTasks() {
        downloadTasks.clear()
    }

    @Synchronized
    fun removeTasks(themeId: String) {
        log(msg = "素材 下载 removeTasks: themeId:${themeId}")
        downloadTasks.remove(themeId)
    }

    @Synchronized
    fun getTaskByThemeId(themeId: String): Observable<Int>? {
        log(msg = "素材 下载 removeTasks: themeId:${themeId}")
        return downloadTasks[themeId]
    }

    /**
     * The 3D-background check comes before the category switch. Unmatched categories are split by
     * bean count: exactly one bean gives SingleDownload, while a null list or any other size gives
     * MultipleDownLoad.
     */
    fun getDownloadEntity(materialPackageBean: MaterialPackageBean): MaterialDownloadEntity {
        return if (materialPackageBean.is3DBackground()) {
            ThreeDBgDownloadEntity()
        } else {
            when (materialPackageBean.categoryId) {
                MaterialCategory.ART_FILTER.categoryid -> ArtFilterDownloadEntity()
                MaterialCategory.Graffiti.categoryid,
                MaterialCategory.Frame.categoryid,
                MaterialCategory.TEMPLATE_FRAME.categoryid,
                MaterialCategory.SKY_TEMPLATE_MATERIAL.categoryid -> {
                    PhotoFrameDownLoad()
                }
                MaterialCategory.LABEL_TEXT_TEMPLATE.categoryid,
                MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.categoryid -> TemplateTextDownloadEntity()
                else -> {
                    // A null materialBeans makes this comparison false, so it leads to
                    // MultipleDownLoad.
                    if (materialPackageBean.materialBeans?.size == 1) {
                        SingleDownload()
                    } else {
                        MultipleDownLoad()
                    }
                }
            }
        }
    }

    /**
     * Gives the same folder as the image branch of getDestFolderFileByCategoryId.
     */
    fun getImageDestFolderDir(): File {
        return getDestFolderFile(
            Environment.DIRECTORY_PICTURES,
            IMAGE_FOLDER_NAME
        )
    }

    /**
     * The relative path is environmentType, a separator, then folderName, for example
     * "Pictures/materialImage". EnvironmentUtil resolves that path against the app context.
     */
    fun getDestFolderFile(environmentType: String, folderName: String): File {
        return EnvironmentUtil.getInternalStorageDirectory(
            MaterialManager.instance.context,
            environmentType + File.separator + folderName
        )
    }

    /**
     * Only the listed image categories go under pictures. Every other category goes under
     * downloads, and any id not listed, such as ART_FILTER or Graffiti, lands in the "other"
     * folder.
     */
    fun getDestFolderFileByCategoryId(categoryId: Int): File {
        return when (categoryId) {
            //图片
            MaterialCategory.Sticker.categoryid,
            MaterialCategory.Background.categoryid,
            MaterialCategory.SMALL_BACKGROUND.categoryid,
            MaterialCategory.BIG_BACKGROUND.categoryid,
            MaterialCategory.COLORFUL_FRAME.categoryid,
            MaterialCategory.Filter.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_PICTURES, IMAGE_FOLDER_NAME)
            }
            //文字模板
            MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.categoryid,
            MaterialCategory.LABEL_TEXT_TEMPLATE.categoryid,
            -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, TEMPLATE_TEXT)
            }
            //字体
            MaterialCategory.Font.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, FONT_FOLDER_NAME)
            }
            //图框
            MaterialCategory.Frame.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, PHOTO_FRAME)
            }
            //模板边框
            MaterialCategory.TEMPLATE_FRAME.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, TEMPLATE_FRAME)
            }
            // 天空模板
            MaterialCategory.SKY_TEMPLATE_MATERIAL.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, TEMPLATE_SKY)
            }
            //正装
            MaterialCategory.FORMAL_WEAR.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, FORMAL_WEAR)
            }
            //视频
            MaterialCategory.Tutorial_Video.categoryid -> {
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, VIDEO_FOLDER_NAME)
            }
            else -> {
                // The fallback for any category id not matched above.
                getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, OTHER_FOLDER_NAME)
            }
        }
    }

}
