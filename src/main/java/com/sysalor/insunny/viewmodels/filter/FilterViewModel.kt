package com.sysalor.insunny.viewmodels.filter

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import app.filter.loader.FilterMaterialLoader
import com.sysalor.insunny.bean.filter.FilterMaterial
import com.sysalor.insunny.repositorys.filter.FilterRepository
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterViewModel(application: Application) : AndroidViewModel(application) {

    /** The bundled filters under assets "filter", as one list. */
    fun getFilterMaterials(): Observable<List<FilterMaterial>> {
        return Observable.create(FilterMaterialLoader<Any>(FilterRepository.instance))
    }

    /** The lookup table of [material], decoded on the IO dispatcher; null when it cannot be read. */
    suspend fun getFilterBitmap(material: FilterMaterial): Bitmap? = withContext(Dispatchers.IO) {
        com.sysalor.insunny.viewmodels.filter.getFilterBitmap(material) as Bitmap?
    }
}
