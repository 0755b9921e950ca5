/*
 * Supplies frame materials to the UI. One suspend call turns a frame package into its folder and
 * info. Two Rx streams list the built-in frames and the paged remote frames. Each of them obtains
 * the shared FrameRepository singleton.
 */
package com.sysalor.insunny.viewmodels.frame

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.frame.loader.FrameMaterialLoader
import app.frame.loader.FrameMaterialMapper
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.bean.frame.FrameInfoBean
import com.sysalor.insunny.repositorys.frame.FrameRepository
import com.sysalor.material.data.service.MaterialServiceData
import com.sysalor.material.util.MaterialCategory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FrameViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Does nothing for a null material or for a package whose category is not the frame category.
     * The callback runs only when both parts of the loaded pair are non-null.
     */
    suspend fun getFrameData(material: BaseMaterial?, onLoaded: (String, FrameInfoBean) -> Unit) {
        val materialPackageBean = material?.materialPackageBean
        if (materialPackageBean?.categoryId == MaterialCategory.Frame.categoryid) {
            // Only the first material bean's pic is used as the JSON location. It may be null and
            // is passed on as it is.
            val materialJsonUrl = materialPackageBean?.materialBeans?.firstOrNull()?.pic
            // The load runs on the IO dispatcher, but the callback runs after withContext returns,
            // so it runs back on the caller's context.
            withContext(Dispatchers.IO) {
                FrameRepository.getInstance()
                    .loadFrameInfo(materialJsonUrl)
            }?.also {
                val folder = it.first
                val info = it.second
                if (folder != null && info != null) {
                    onLoaded(folder, info)
                }
            }
        }
    }

    fun getBuiltInFrames(): Observable<List<BaseMaterial>> {
        FrameRepository.getInstance()
        // Each subscription uses the loader singleton as its emission source.
        return Observable.create(FrameMaterialLoader.INSTANCE)
    }

    fun loadFramePage(page: Int): Observable<List<BaseMaterial>> {
        val frameRepository = FrameRepository.getInstance()
        // Results are mapped into materials through the repository. They are fetched on the IO
        // scheduler and delivered on the main thread.
        return MaterialServiceData.instance
            .requestMaterials("Border_Material", page, 2)
            .map(FrameMaterialMapper<String, List<BaseMaterial>>(frameRepository))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
