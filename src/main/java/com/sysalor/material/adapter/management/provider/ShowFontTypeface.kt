/*
 * Shows a material package's name in a row and, for font packages, the font's own name drawn in
 * that font. The name starts as the package description, then the first material bean's
 * themeDescription, then "". For the Font category, the file at the first bean's pic path is
 * parsed for its font name and loaded as a Typeface. This runs on Dispatchers.Default and is
 * awaited, so the view holder is only touched afterwards.
 */
package com.sysalor.material.adapter.management.provider

import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.TTFParser
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.showFontTypeface(
    holder: BaseViewHolder,
    data: MaterialCenterMutipleEntity
) {
    val itemBean = data.materialPackageBean
    holder.setVisible(R.id.tv_name, true).setVisible(R.id.iv_icon, false)

    var name =
        itemBean?.themePackageDescription ?: (itemBean?.materialBeans?.firstOrNull()?.themeDescription
            ?: "")

    var typeface: Typeface? = null
    // The block writes the captured name and typeface vars. The await() makes sure both writes
    // finish before they are read below.
    async(Dispatchers.Default) {
        itemBean?.categoryId?.let { categoryId ->
            if (categoryId == MaterialCategory.Font.categoryid) {
                val fontFilePath = itemBean.materialBeans?.firstOrNull()?.pic
                if (!fontFilePath.isNullOrEmpty()) {
                    val file = File(fontFilePath)
                    // A missing file, or a null or empty path, skips all parsing, so the fallback
                    // name stays.
                    if (file.exists()) {
                        // 解析字体的名称
                        val fontTTFParser = TTFParser()
                        fontTTFParser.parse(fontFilePath)
                        try {
                            // If loading fails, the exception is dropped and typeface stays null,
                            // so the label's current typeface is kept.
                            typeface = Typeface.createFromFile(fontFilePath)
                        } catch (e: Exception) {
                        }
                        // A null parsed name keeps the earlier fallback rather than clearing the
                        // label.
                        name = fontTTFParser.fontName ?: name
                    }
                }
            }
        }
    }.await()

    holder.setText(R.id.tv_name, name)
    typeface?.let { holder.getView<AppCompatTextView>(R.id.tv_name)?.typeface = it }
}
