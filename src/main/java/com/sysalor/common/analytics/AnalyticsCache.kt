package com.sysalor.common.analytics

import com.sysalor.common.util.BaseContext

/**
 * The materials applied during one edit, one per category, kept until the work is saved: then
 * each is sent as a "material use" event.
 */
class AnalyticsCache {

    class MaterialAnal(val categoryId: Int, val themeId: String, val isUse: Boolean)

    private val records = LinkedHashMap<String, MaterialAnal>()

    /**
     * Records the material now applied for the category, replacing the one before.
     */
    @Synchronized
    fun addMaterialAnal(categoryName: String, categoryId: Int, themeId: String, isUse: Boolean) {
        records[categoryName] = MaterialAnal(categoryId, themeId, isUse)
    }

    @Synchronized
    fun clearMaterialAnalRecord(categoryName: String) {
        records.remove(categoryName)
    }

    @Synchronized
    fun clearAllMaterialAnalRecord() {
        records.clear()
    }

    /**
     * Sends one event per recorded material in use (category, category id, theme id).
     */
    @Synchronized
    fun applyMaterialAnalytics() {
        val context = BaseContext.instance.context ?: return
        records.filter { it.value.isUse }.forEach { (name, record) ->
            analyticsEntity?.analysis(
                context, "material_use", name,
                mapOf("category" to name, "categoryId" to record.categoryId.toString(), "themeId" to record.themeId)
            )
        }
    }

    companion object {
        @JvmField
        val instance = AnalyticsCache()

        fun getInstance() = instance
    }
}
