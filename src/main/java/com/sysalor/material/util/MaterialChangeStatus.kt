/*
 * Records a change to material data as a type code plus a category id. It has a factory for each
 * code, a label-based toString and a check for which changes need data notification.
 */
package com.sysalor.material.util

data class MaterialChangeStatus(
    var type: Int,
    var categoryId: Int,
) {
    companion object {
        const val STATUS_DELETE = 1
        const val STATUS_INSERT = 2
        const val STATUS_UPDATE = 3
        const val STATUS_NORMAL = 4


        /**
         * The factories pass the same literals as the STATUS constants. NormalStatus uses category
         * id 0.
         */
        fun DeleteStatus(categoryId: Int) = MaterialChangeStatus(1, categoryId)
        fun InsertStatus(categoryId: Int) = MaterialChangeStatus(2, categoryId)
        fun UpdateStatus(categoryId: Int) = MaterialChangeStatus(3, categoryId)
        fun NormalStatus() = MaterialChangeStatus(4, 0)
    }

    private fun getTypeName(): String {
        return when (type) {
            1 -> "删除"
            2 -> "新增"
            3 -> "更新"
            4 -> "恢复默认"
            else -> ""
        }
    }


    fun isNotifyDataType(): Boolean {
        // Only delete and update return true. Insert, normal and unknown codes return false.
        return type == STATUS_DELETE || type == STATUS_UPDATE
    }

    override fun toString(): String {
        return StringBuilder().append("状态类型:")
            .append(getTypeName())
            .append(", 素材类型:")
            .append(categoryId)
            .toString()
    }

    override fun hashCode(): Int {
        // Uses the same two fields as data-class equality. For example, type 2 and categoryId 5
        // give 31*2+5 = 67.
        var result = type
        result = 31 * result + categoryId
        return result
    }
}
