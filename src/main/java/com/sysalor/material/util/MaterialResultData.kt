package com.sysalor.material.util

import android.app.Activity
import android.content.Intent
import com.sysalor.material.bean.MaterialRequestData
import com.sysalor.material.bean.db.MaterialPackageBean

fun Activity.resultData(activity: Activity, materialRequestData: MaterialRequestData) {
    val intent = Intent().apply {
        putExtra("material_result_data", materialRequestData)
    }
    setResult(Activity.RESULT_OK, intent)
    finish()
}

/**
 * A null bean closes the activity without setting a result. Only the first material's id and pic
 * are sent, and a null or empty list gives empty strings.
 */
fun Activity.resultData(bean: MaterialPackageBean?, updateAll: Boolean = false) {
    if (bean != null) {
        resultData(
            this,
            MaterialRequestData(
                bean.categoryId ?: 0,
                bean.themeId,
                bean.themePackageId,
                bean.materialBeans?.firstOrNull()?.id ?: "",
                bean.materialBeans?.firstOrNull()?.pic ?: "",
                updateAll
            )
        )

    } else {
        finish()
    }

}

fun Activity.resultData(updateAll: Boolean = false) {
    // The status change happens before the data is read, so it applies even when no data is
    // returned.
    if (ResultData.INSTANCE.needChangeStatusToUpdate()) {
        ResultData.INSTANCE.updateMaterialChangeStatusToUpdate()
    }
    // With no data the activity closes without a result, and updateAll is not used.
    if (ResultData.data == null || ResultData.data!!.isEmpty()) {
        resultData(null as MaterialPackageBean?, false)
    } else {
        resultData(ResultData.data!!.first(), updateAll)
    }
}
