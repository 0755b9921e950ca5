/*
 * Builds the fixed list of option groups shown for managing materials. Each group joins the
 * category ids of one or more MaterialCategory entries under one localized title. buildOption
 * resolves that title through the context held by MaterialManager. The groups come back in the
 * order written in getOptions.
 */
package com.sysalor.material.repositorys.management

import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.util.MaterialCategory

class ManagementDataRepository {
    companion object {
        @JvmStatic
        val instance by lazy {
            ManagementDataRepository()
        }
    }

    /**
     * Returns a new list of nine groups on each call and reads the titles again each time, so a
     * caller may change its copy freely. The mosaic title is paired with SMALL_BACKGROUND alone.
     */
    fun getOptions(): MutableList<MaterialOptions> {
        return mutableListOf(
            buildOption(
                arrayListOf(
                    MaterialCategory.Background,
                    MaterialCategory.HD_BACKGROUND,
                    MaterialCategory.B3D_BACKGROUND
                ),
                R.string.doutu_bg
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.Frame,
                    MaterialCategory.COLORFUL_FRAME,
                    MaterialCategory.TEMPLATE_FRAME
                ),
                R.string.frame
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.Sticker
                ),
                R.string.e_sticker_sticker
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.ATMOSPHERE,
                    MaterialCategory.SMART_ATMOSPHERE
                ),
                R.string.a005
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.Filter
                ),
                R.string.e_image_filter
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.Font
                ),
                R.string.e_text_font
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.LABEL_TEXT_TEMPLATE,
                    MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE,
                ), R.string.a206
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.Graffiti
                ), R.string.edit_tool_graffiti
            ),
            buildOption(
                arrayListOf(
                    MaterialCategory.SMALL_BACKGROUND,
                ), R.string.mosaic
            ),
        )
    }

    /**
     * Keeps the categories' ids in their input order. For example, [Frame, COLORFUL_FRAME,
     * TEMPLATE_FRAME] gives three ids in that same order, and an empty list gives an option with
     * no ids.
     */
    fun buildOption(categoryArray: ArrayList<MaterialCategory>, titleResId: Int): MaterialOptions {
        val themeCategoryIdArray = arrayListOf<Int>()
        for (category in categoryArray) {
            themeCategoryIdArray.add(category.categoryid)
        }
        // MaterialManager must already hold a context when this runs, since the title string is
        // resolved through it.
        return MaterialOptions.createMaterialOptions(
            themeCategoryIdArray,
            MaterialManager.instance.getContext().getString(titleResId)
        )
    }
}
