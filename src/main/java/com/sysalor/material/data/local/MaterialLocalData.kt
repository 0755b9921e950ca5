package com.sysalor.material.data.local

import app.material.change.PackageSubscriber
import io.reactivex.Observable

class MaterialLocalData {

    companion object {

        /**
         * Built on first access; lazy's default synchronized mode yields one instance across
         * threads.
         */
        @JvmStatic
        val instance by lazy { MaterialLocalData() }

    }

    fun getNormalData() = MaterialLocalDataByNormal.instance

    /** One page (from 1) of the stored packages of these categories and ad locks, as JSON. */
    fun getMaterialPackageList(categoryIds: List<Int>, adLocks: List<Int>, page: Int, pageSize: Int): Observable<String> =
        Observable.create(PackageSubscriber<Any>(categoryIds, adLocks, page, pageSize))
}
