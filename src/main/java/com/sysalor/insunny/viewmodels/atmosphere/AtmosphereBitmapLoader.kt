/*
 * Loads the preview bitmap for an atmosphere material. It prefers a picture file already on disk
 * and otherwise falls back to the material's own loading description.
 */
package com.sysalor.insunny.viewmodels.atmosphere

import android.graphics.Bitmap
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.repositorys.atmosphere.AtmosphereRepository

suspend fun loadAtmosphereBitmap(baseMaterial: BaseMaterial): Bitmap? {
    val atmosphereRepository = AtmosphereRepository.getInstance()
    val materialDbBean =
        baseMaterial.materialPackageBean?.materialBeans?.get(0)
    // If that path names an existing file it is decoded directly; otherwise the sealed loader
    // builds the bitmap against the app context.
    if (FileUtil.isFileExist(materialDbBean?.pic)) {
        return BitmapUtil.decodeFile(App.getInstance(), materialDbBean?.pic)
    } else {
        return baseMaterial.materialLoadSealed?.getBitmap(App.getInstance())
    }
}
