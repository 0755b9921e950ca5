/*
 * Builds fixed-ratio crop options from parallel Android resource arrays. The title array drives
 * the loop, and the ratio, normal-icon and selected-icon entries are read at the same index, so
 * the other arrays need at least as many entries as the title array.
 */
package com.sysalor.insunny.repositorys.crop

import android.content.Context
import com.sysalor.common.bean.CornerType
import com.sysalor.insunny.bean.crop.CropRatioBean

class CropRepository {
    companion object {
        val instance: CropRepository by lazy {
            CropRepository()
        }
    }

    fun loadCropRatios(
        context: Context,
        titleRes: Int,
        ratioRes: Int,
        normalIconRes: Int,
        selectIconRes: Int,
        defaultSelectPosition: Int,
        isVip: Boolean
    ): MutableList<CropRatioBean> {
        val titleArray = context.resources.getStringArray(titleRes)
        val ratioArray = context.resources.getStringArray(ratioRes)

        val typedArray = context.resources.obtainTypedArray(normalIconRes)
        val selectedTypedArray = context.resources.obtainTypedArray(selectIconRes)

        val cropRatioList = mutableListOf<CropRatioBean>()

        // Only the index equal to defaultSelectPosition is marked selected, so an out-of-range
        // position selects none.
        titleArray.forEachIndexed { index, title ->
            val ratio: String = ratioArray[index]
            // A ratio must be two integers around a colon: "16:9" gives width 16 and height 9, and
            // any other form throws.
            val wh = ratio.split(":")
            cropRatioList.add(
                CropRatioBean(
                    CropRatioBean.CROP_TYPE_FIXED,
                    wh[0].toInt(),
                    wh[1].toInt(),
                    title,
                    -1,
                    typedArray.getResourceId(index, 0),
                    selectedTypedArray.getResourceId(index, 0),
                    index == defaultSelectPosition,
                    CornerType.NONE,
                    CropRatioBean.ITEM_TYPE_CROP,
                    false
                )
            )
        }

        // Both typed arrays are recycled only after the loop has read every icon id.
        typedArray.recycle()
        selectedTypedArray.recycle()

        return cropRatioList
    }
}
