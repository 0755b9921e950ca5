/*
 * Carries the chosen material's ids and pic through an Intent extra and reads them back from a
 * result Intent.
 */
package com.sysalor.material.bean

import android.content.Intent
import java.io.Serializable

data class MaterialRequestData(
    var categoryId: Int,
    var themeId: String,
    var themePackageId: String,
    var materialDbBeanId: String,
    var pic: String = "",
    /**
     * 是否需要选中
     */
    var needSelect :Boolean = false
) : Serializable {
    companion object {
        const val MATERIAL_RESULT_DATA = "material_result_data"

        /**
         * Returns null if data is null, if the extra is missing, or if it holds some other type.
         */
        fun result(data: Intent?): MaterialRequestData? {
            val materialData = data?.getSerializableExtra(MATERIAL_RESULT_DATA)
            // The is check both filters out other types and smart-casts the value for the return.
            return if (materialData is MaterialRequestData) {
                materialData
            } else {
                null
            }
        }
    }
}
