/*
 * Serves material packages from MaterialDbRepository in three forms: as plain lists, as LiveData
 * that follows database changes, and as paged RxJava Observables. Before returning them, some
 * paths clone each package and keep one material per copy, so that callers receive one item per
 * material. One path writes the theme's expire time into the free-period dates of stored materials
 * and saves the packages back. Callers share the single lazily built instance, and with it one
 * LiveData that carries material change status to every observer.
 */
package com.sysalor.material.service

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.common.util.DateUtil
import com.sysalor.material.util.MaterialChangeStatus
import com.sysalor.material.util.log
import com.sysalor.material.util.UriUtil
import app.material.theme2.ThemePackageManager
import io.reactivex.Observable
import kotlin.text.contains

class MaterialCenterLocalDataRepository {
    /**
     * Change stream shared by every observer of the singleton; it holds only the latest status.
     */
    private val materialChangeLiveData = MutableLiveData<MaterialChangeStatus>()

    fun getMaterialChangeLiveData(): MutableLiveData<MaterialChangeStatus> {
        return materialChangeLiveData
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls still get one instance.
         */
        val instance: MaterialCenterLocalDataRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MaterialCenterLocalDataRepository() }
    }

    fun getMaterialList(categoryId: Int): List<MaterialPackageBean> {
        return MaterialDbRepository.instance.observePackagesByCategory(
            categoryIds = arrayListOf(categoryId)
        )
    }

    /*
    * 获取一个liv
    * */
    fun getMaterialListByLiveData(categoryId: Int): LiveData<List<MaterialPackageBean>> {
        val packageLiveData = MaterialDbRepository.instance.observePackagesByCategoryByLiveData(
            categoryIds = arrayListOf(categoryId)
        )
        // Each list the database LiveData emits is wrapped in a fresh LiveData whose value is
        // already set, so the result re-emits every database update.
        return packageLiveData.switchMap {
            val liveData = MutableLiveData<List<MaterialPackageBean>>()
            liveData.value = it
            liveData
        }
    }

    fun getMaterialPackageBeanByThemeId(themeId: String): List<MaterialPackageBean> {
        return MaterialDbRepository.instance.queryPackages(
            themeId = themeId
        )
    }

    fun getMaterialPackageBeanByThemeIdAndPic(themeId: String, pic: String): MaterialPackageBean? {
        val packageBeans = MaterialDbRepository.instance.queryPackages(themeId = themeId)
        val urlFileName = UriUtil.getUrlFileName(pic)
        // Scans packages in order and returns from the whole method at the first material whose
        // file name occurs inside the file name of pic; the match is case-sensitive and by
        // substring, not equality. A material with no file name matches nothing.
        packageBeans.any { packageBean ->
            packageBean.materialBeans?.forEachIndexed { _, materialBean ->
                val name = UriUtil.getUrlFileName(materialBean.pic.orEmpty())
                // The match uses containment, not equality: a pic file name "bg_01.png" matches a
                // material whose file name is "01.png".
                if (name.isNotEmpty() && urlFileName.contains(name, ignoreCase = false)) {
                    // Return a copy of the package holding only the matching material
                    val bean = packageBean.clone()
                    bean.materialBeans = mutableListOf<MaterialDbBean>(materialBean)
                    // Returns from the whole method, which stops both the forEachIndexed and the
                    // any scan at the first match.
                    return listOf(bean)[0]
                }
            }
            // Returning false makes any keep scanning, so every package is checked until a match
            // returns.
            false
        }
        return null
    }

    fun getMaterialPackageBeanByThemeIdLiveData(themeId: String): LiveData<List<MaterialPackageBean>> {
        val packageLiveData = MaterialDbRepository.instance.observePackagesByLiveData(
            packageId = themeId
        )
        return packageLiveData.switchMap {
            val liveData = MutableLiveData<List<MaterialPackageBean>>()
            liveData.value = it
            liveData
        }
    }

    fun getMaterialPackageBeans(
        categoryIds: List<Int>,
        adLocks: List<Int> = arrayListOf(0, 1, 2),
        page: Int,
        pageSize: Int
    ): Observable<List<MaterialPackageBean>> {
        var startIndex = 0
        // Page is 1-based. For example, page 3 with pageSize 20 gives offset 40. Page 0 would give
        // a negative offset.
        startIndex = (page - 1) * pageSize

        // The query runs on the subscribing thread and runs again for each subscription. If the
        // query throws, RxJava's create delivers the exception to onError.
        return Observable.create<List<MaterialPackageBean>> { emitter ->
            emitter.onNext(
                MaterialDbRepository.instance.queryPackagesByCategory(
                    categoryIds = categoryIds,
                    adLocks = adLocks,
                    offset = startIndex,
                    limit = pageSize
                )
            )
            emitter.onComplete()
        }
    }

    fun getMaterialPackageBeanTiledData(
        categoryIds: List<Int>,
        adLocks: List<Int>,
        page: Int,
        pageSize: Int
    ): Observable<List<MaterialPackageBean>> {
        var materialPackageBeans: Observable<List<MaterialPackageBean>> =
            getMaterialPackageBeans(categoryIds, adLocks, page, pageSize).map { listDbBean ->
                //开始 进行数据改造
                val listDataTemp: MutableList<MaterialPackageBean> = mutableListOf()
                // Flattens the list while keeping its order. A package with three materials
                // becomes three clones holding one material each. A package whose materialBeans is
                // null or empty adds nothing.
                for (table in listDbBean) {
                    table.materialBeans?.let { beans ->
                        for (bean: MaterialDbBean in beans) {
                            val materialPackageBean = table.clone()
                            materialPackageBean.materialBeans = arrayListOf<MaterialDbBean>(bean)
                            listDataTemp.add(materialPackageBean)
                        }
                    }
                }
                listDataTemp
            }
        return materialPackageBeans
    }

    //发送素材中心的改变事件
    fun postMaterialChange(materialChangeStatus: MaterialChangeStatus) {
        // postValue may be called from any thread. If several calls arrive before delivery on the
        // main thread, only the last status reaches observers.
        materialChangeLiveData.postValue(materialChangeStatus)
    }

    //发送素材中心的改变事件
    fun setMaterialChange(materialChangeStatus: MaterialChangeStatus) {
        // Setting value directly must happen on the main thread, and observers receive it
        // synchronously.
        materialChangeLiveData.value = materialChangeStatus
    }

    /**
     * 更新素材的免费时间
     */
    fun updateMaterialFreeData(themeId: String, pic: String) {
        ThemePackageManager.instance
        val listDbBean =
            MaterialDbRepository.instance.queryPackages(themeId = themeId)
        // The same expire time is applied to every material that gets updated in this call.
        val time = ThemePackageManager.instance.expireTime
        log(msg = "更新素材免费期限时间：" + DateUtil.formatDate(time.toLong(), "yyyy-MM-dd HH:mm:ss"))
        //开始 进行数据改造
        for (table in listDbBean) {
            table.materialBeans?.let { beans ->
                for (bean: MaterialDbBean in beans) {
                    //首先判断下传过来的是整组更新时间还是
                    if (TextUtils.isEmpty(pic)) {//pic为空，说明是更新整组的免费时间
                        log("素材中心", "pic 为空，刷新整组素材免费时间")
                        //判断这组素材 获取最新的时间
                        bean.freePeriodDate = time
                    } else {
                        // A single material is chosen by exact string equality here, unlike the
                        // substring match in getMaterialPackageBeanByThemeIdAndPic.
                        if (pic == bean.pic) {
                            log("素材中心", "pic 不为空，$pic,  刷新单个素材时间")
                            bean.freePeriodDate = time
                        }
                    }
                }
            }
        }

        // All packages queried for the theme are saved back, even when no material matched pic.
        MaterialDbRepository.instance.savePackages(listDbBean)
    }
}
