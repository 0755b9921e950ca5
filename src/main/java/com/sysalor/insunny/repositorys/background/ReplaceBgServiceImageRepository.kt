/*
 * Implements BackgroundDataSource. Bitmap loading goes to the local repository, while searchBgs
 * fetches a page of material packages and maps it to BgBean lists through an RxJava chain.
 */
package com.sysalor.insunny.repositorys.background

import android.graphics.Bitmap
import app.background.online.BackgroundDataSource
import app.background.online.LocalBgMaterialMapper
import app.material.query.PackageListJsonMapper
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.material.data.service.MaterialServiceData
import com.sysalor.material.repositorys.material.MaterialListRepository
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReplaceBgServiceImageRepository : BackgroundDataSource {

    /**
     * Although it suspends, the decoding runs on the caller's coroutine context, because
     * loadBgBitmaps is a plain blocking call.
     */
    override suspend fun loadBitmapPair(bean: BgBean): Pair<Bitmap, Bitmap?>? {
        return ReplaceBgLocalRepository.getInstance().loadBgBitmaps(bean)
    }

    /**
     * 请求背景素材列表
     */
    override fun searchBgs(api: String, page: Int, pageSize: Int): Observable<List<BgBean>> {
        val gson = Gson()
        // Throws when searchBgs is called, before any Observable exists, so this error reaches the
        // caller directly rather than through onError.
        if (MaterialServiceData.instance == null) {
            throw java.lang.NullPointerException()
        }

        // PackageListJsonMapper parses the raw package data, and LocalBgMaterialMapper then builds
        // the BgBeans. The work runs on the IO scheduler and results arrive on the main thread.
        return MaterialListRepository.instance
            .loadMaterialPackages(api, page, pageSize)
            .map(PackageListJsonMapper.INSTANCE)
            .map(LocalBgMaterialMapper<Any, List<BgBean>>(gson))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ReplaceBgServiceImageRepository()
        }
    }
}
