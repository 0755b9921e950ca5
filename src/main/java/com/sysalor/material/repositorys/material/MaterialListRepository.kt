/*
 * Fetches one page of material packages for a first-level theme from the remote API and emits them
 * as a single list. The request goes through postTheme, and ThemeListMapper turns the reply into a
 * list of themes. That list is flattened so each theme can be converted to a MaterialPackageBean
 * and checked against the local database. The results are then collected back into one list, which
 * is split into one package per material when the first package is in a text category.
 */
package com.sysalor.material.repositorys.material

import app.config.AppConfig
import app.download.MaterialApiFactory
import app.download.ThemeListMapper
import app.material.theme2.ThemePackageManager
import com.sysalor.material.bean.ThemePkg
import com.sysalor.material.bean.db.MaterialPackageBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class MaterialListRepository {
    companion object {
        val instance: MaterialListRepository by lazy {
            MaterialListRepository()
        }
    }

    /**
     * 获取素材包列表
     *
     * @param themePackageId 一级素材id
     * @param currentPage 加载第几页
     * @param pageSize 每页加载数量
     */
    fun loadMaterialPackages(
        themePackageId: String,
        currentPage: Int,
        pageSize: Int
    ): Observable<List<MaterialPackageBean>> {
        val params = hashMapOf<String, String>()
        params["themeBagId"] = themePackageId
        params["currentPage"] = currentPage.toString()
        params["showCount"] = pageSize.toString()
        // Extra params are added last, so they override any of the three keys above that they
        // share.
        params.putAll(AppConfig.extraParams)

        return MaterialApiFactory.getApiClient()
            .postTheme(params)
            .map(ThemeListMapper.instance)

            //将列表展开为单个元素
            .flatMap(ListToObservable, false, Int.MAX_VALUE)

            //解析数据
            .map(ThemeToMaterialPackage)
            .toList()
            .map(MaterialPackageExpander)
            .toObservable()
    }

    //将列表展开为单个元素
    private object ListToObservable : Function<MutableList<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean>, ObservableSource<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean>> {
        override fun apply(themePackageList: MutableList<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean>): ObservableSource<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> {
            return Observable.fromIterable<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean>(themePackageList)
        }
    }

    //解析数据
    private object ThemeToMaterialPackage : Function<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean, MaterialPackageBean> {
        override fun apply(themePackageList: ThemePkg.DataBean.ThemePackageListBean.ThemeListBean): MaterialPackageBean {
            //素材包
            val packageBean = ThemePackageManager.instance.toPackageBean(themePackageList)

            //从数据库中获取、判断条件
            val packageBeans = MaterialDbRepository.instance.queryPackages(themePackageList.themeId)
            // A package already stored locally is marked as downloaded. Only the first stored row
            // is searched, and each material whose id matches gets that row's freePeriodDate.
            // Materials with no match keep their own value. The list built by map is discarded,
            // because the copy happens inside apply on the shared material objects.
            if (packageBeans.isNotEmpty()) {
                packageBean.isDownload = true

                packageBean.materialBeans
                    ?.map { materialBean ->
                        packageBeans.first()
                            .materialBeans
                            ?.find {
                                it.id == materialBean.id
                            }?.apply {
                                materialBean.freePeriodDate = freePeriodDate
                            }
                        materialBean
                    }
            }
            return packageBean
        }
    }

    //特定分类下将每个素材拆分成单独的素材包
    private object MaterialPackageExpander : Function<List<MaterialPackageBean>, List<MaterialPackageBean>> {
        override fun apply(t: List<MaterialPackageBean>) =
            if (t.isNotEmpty() && ThemePackageManager.instance.isTextCategory(t[0].categoryId?:0)) {
                val list = arrayListOf<MaterialPackageBean>()

                t.forEach { materialPackageBean ->
                    materialPackageBean.materialBeans
                        ?.forEachIndexed { index, materialBean ->
                            list.add(
                                materialPackageBean.clone().apply {
                                    // Each clone keeps the original package's fields but gets a
                                    // new list holding just this one material.
                                    materialBeans =
                                        mutableListOf(
                                            materialBean
                                        )

                                })
                        }
                }

                list
            } else {
                t
            }
    }
}
