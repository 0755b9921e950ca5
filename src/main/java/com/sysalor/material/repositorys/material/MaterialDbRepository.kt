/*
 * Wraps the material database's package DAO for reading, observing, saving and updating packages.
 * The database is opened once, when the lazy instance is first built. Reads come in two forms:
 * lists returned directly, and LiveData results that can be mapped into list entries. savePackages
 * merges incoming packages with the stored rows of the same theme id before it writes them.
 */
package com.sysalor.material.repositorys.material

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.material.mapping.ExpandedEntityMapper
import app.material.mapping.MaterialEntityMapper
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.MaterialManager
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.db.MaterialDatabase
import com.sysalor.material.util.log

class MaterialDbRepository {
    companion object {
        @JvmStatic
        val instance by lazy {
            MaterialDbRepository()
        }
    }

    /**
     * Runs once, at construction, so MaterialManager must have its context before the instance is
     * first used.
     */
    private val database = run {
        val applicationContext = MaterialManager.instance.getContext()
        MaterialDatabase.getInstance(applicationContext)
    }

    fun queryPackages(
        themeId: String
    ): MutableList<MaterialPackageBean> {
        return database.materialPackageDao().queryPackages(themeId)
    }

    fun observePackages(
        themeId: String
    ): LiveData<MutableList<MaterialPackageBean>> {
        return database.materialPackageDao().observePackages(themeId)
    }

    fun queryPackagesByCategory(
        categoryIds: List<Int>,
        adLocks: List<Int>,
        offset: Int,
        limit: Int,
    ): MutableList<MaterialPackageBean> {
        return database.materialPackageDao().queryPackagesByCategory(categoryIds, adLocks, offset, limit)
    }

    /**
     * Same query as queryPackagesByCategory, under another name.
     */
    fun getPackageBeansByCategoryIds(
        categoryIds: List<Int>,
        adLocks: List<Int>,
        offset: Int,
        limit: Int,
    ): List<MaterialPackageBean> = queryPackagesByCategory(categoryIds, adLocks, offset, limit)

    /** Every stored package of these categories, newest first. */
    fun observePackagesByCategory(categoryIds: List<Int>): List<MaterialPackageBean> =
        database.materialPackageDao().queryByCategoryIdsNow(categoryIds)

    /**
     * Same DAO query as queryPackageByCategoryIds, but without mapping the rows into list entries.
     */
    fun observePackagesByCategoryByLiveData(categoryIds: List<Int>): LiveData<List<MaterialPackageBean>> =
        database.materialPackageDao().queryByCategoryIds(categoryIds)

    /**
     * Passes packageId as the theme id argument of the DAO call that observePackages uses.
     */
    fun observePackagesByLiveData(packageId: String): LiveData<List<MaterialPackageBean>> =
        database.materialPackageDao().observePackages(packageId)

    /** The stored packages of these categories as list entries, newest first. */
    fun queryPackageByCategoryIds(categoryIds: List<Int>): LiveData<List<MaterialCenterMutipleEntity>> =
        database.materialPackageDao().queryByCategoryIds(categoryIds).map { MaterialEntityMapper<Any, Any>().apply(it) }

    /** Text materials are listed one an entry, the latest file first. */
    fun queryTextPackageByCategoryIds(categoryIds: List<Int>): LiveData<List<MaterialCenterMutipleEntity>> =
        database.materialPackageDao().queryByCategoryIds(categoryIds).map { ExpandedEntityMapper<Any, Any>().apply(it) }

    fun savePackages(
        materialPackageBeans: List<MaterialPackageBean>,
        isOnlyInsert: Boolean = false
    ) {
        // In insert-only mode, packages are written as given: no timestamp is filled in and
        // nothing is merged.
        if (isOnlyInsert) {
            database.materialPackageDao().insertPackages(materialPackageBeans)
        } else {
            for (materialPackage in materialPackageBeans) {
                // Only an add time of 0 is replaced with the current time; a null or nonzero value
                // is kept.
                if (materialPackage.addTime != null) {
                    if (materialPackage.addTime == 0L) {
                        materialPackage.addTime = System.currentTimeMillis()
                    }
                }

                val materialArray: MutableList<MaterialDbBean> = mutableListOf()

                // A null material list counts as empty.
                materialPackage.materialBeans?.let {
                    materialArray.addAll(it)
                }
                log(
                    "素材中心", "themeId:${materialPackage.themeId}" +
                            ", 素材数量:${materialArray.size}"
                )

                // 从数据库里面查询这个包对应的素材
                val dbPackages = queryPackages(materialPackage.themeId)
                // 本地已经存在的素材, 合并待下载素材
                if (dbPackages.isNotEmpty()) {
                    log("素材中心", "本地存在已经在下的相同 themeId 素材")
                    // Stored materials go after the incoming ones, so when pictures repeat, the
                    // incoming bean wins.
                    for (dbPackage in dbPackages) {
                        dbPackage.materialBeans?.let {
                            materialArray.addAll(it)
                        }
                    }
                }

                //移除重复数据
                val unique = LinkedHashSet<Any?>()
                val newArray: MutableList<MaterialDbBean> = mutableListOf()
                // Removes duplicates by picture path and keeps the first bean for each path, in
                // order. For example, incoming [a, b] and stored [b, c] give [a, incoming b, c].
                // Only the first of the beans with a null picture is kept.
                for (item in materialArray) {
                    if (unique.add(item.pic)) {
                        newArray.add(item)
                    }
                }

                log("素材中心", "themeId:${materialPackage.themeId}" +
                        ", 最终素材数量:${newArray.size}")
                
                // This changes the caller's package object in place.
                materialPackage.materialBeans = newArray
            }
            // Writes the whole list in one call, after every package has been merged.
            database.materialPackageDao().insertPackages(materialPackageBeans)
        }
    }

    /**
     * Hands the list straight to the DAO, with no merging or timestamp filling.
     */
    fun updatePackages(materialPackageBeans: List<MaterialPackageBean>){
        database.materialPackageDao().updatePackages(materialPackageBeans)
    }
}
