/*
 * Loads a filter material's bitmap: the first material bean's pic file is decoded when it exists,
 * otherwise the material's load source supplies the bitmap.
 */
package com.sysalor.insunny.viewmodels.filter

import com.sysalor.common.bean.getBitmap
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.filter.FilterMaterial
import com.sysalor.insunny.repositorys.filter.FilterRepository

fun getFilterBitmap(baseMaterial: FilterMaterial): Any? {
    // initialises the shared repository instance
    FilterRepository.instance
    var path: Any? = null
    val materialDbBean =
        baseMaterial.materialPackageBean?.materialBeans?.get(0)

    path = if (FileUtil.isFileExist(materialDbBean?.pic)) {
        BitmapUtil.decodeFile(
            App.instance(),
            materialDbBean?.pic
        )
    } else {
        // Reached when isFileExist reports false; a null materialLoadSealed makes the returned
        // value null.
        baseMaterial.materialLoadSealed?.getBitmap(
            App.instance()
        )

    }
    return path
}
