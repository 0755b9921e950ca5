/*
 * Turns a BgBean into a background bitmap and an optional foreground bitmap. loadBgBitmaps
 * branches on itemType: type 3 loads images from the bean's first material, and type 7 builds a
 * blank 1500x1500 bitmap. Every other type, an unusable background and any thrown exception all
 * yield null. A lazily created singleton is reached through getInstance().
 */
package com.sysalor.insunny.repositorys.background

import android.graphics.Bitmap
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.material.util.MaterialCategory

class ReplaceBgLocalRepository {

    /**
     * Returns the background with a nullable foreground, or null when nothing usable was built, so
     * callers must handle null.
     */
    fun loadBgBitmaps(bgBean: BgBean): Pair<Bitmap, Bitmap?>? {
        try {
            when (bgBean.itemType) {
                3 -> {// 素材包背景，可带前景图
                    // Only the first material is used, and an empty materialBeans list throws
                    // here, which the catch turns into a null result.
                    val backgroundMaterialBean = bgBean.materialPackageBean?.materialBeans?.get(0)
                    val bgBitmap =
                        if (bgBean.materialPackageBean?.categoryId == MaterialCategory.B3D_BACKGROUND.categoryid) {
                            MaterialLoadSealed.FileMaterial(backgroundMaterialBean?.picBgImage ?: "")
                                .getBitmap(App.instance.context)
                        } else {
                            MaterialLoadSealed.FileMaterial(backgroundMaterialBean?.pic ?: "")
                                .getBitmap(App.instance.context)
                        }

                    val picFgImage = MaterialLoadSealed.FileMaterial(backgroundMaterialBean?.picFgImage ?: "")
                    // The foreground is optional: it is decoded only when its file exists,
                    // otherwise the pair carries null.
                    val fgBitmap = if (FileUtil.isFileExist(picFgImage.filePath)) {
                        picFgImage.getBitmap(App.instance.context)
                    } else {
                        null
                    }

                    // Only the background is validated, and an unusable one discards the whole
                    // result, including any decoded foreground.
                    if (!BitmapUtil.isUseful(bgBitmap)) {
                        return null
                    }

                    // 返回 Pair
                    return Pair(bgBitmap!!, fgBitmap)
                }
                7 -> {// 透明背景图
                    // The size is fixed whatever the bean holds, and this type never has a
                    // foreground.
                    val width = 1500
                    val height = 1500
                    val bitmap = BitmapUtil.createBitmap(
                        width,
                        height,
                        0
                    )
                    return Pair(bitmap, null)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ReplaceBgLocalRepository()
        }

        fun getInstance(): ReplaceBgLocalRepository {
            return instance
        }
    }

    private val typeFree: ArrayList<Int> = arrayListOf(
        0,
        1,
        2
    )
    private val typeVip: ArrayList<Int> = arrayListOf(
        8, 9
    )
    private val typeOthers: ArrayList<Int> = arrayListOf(
        3, 4
    )
    /**
     * Lists the typeFree ids, then the typeVip ids, then the typeOthers ids, giving 0, 1, 2, 8, 9,
     * 3, 4.
     */
    val typeIds: ArrayList<Int> = arrayListOf(
        0,
        1,
        2,
        8,
        9,
        3,
        4
    )
}
