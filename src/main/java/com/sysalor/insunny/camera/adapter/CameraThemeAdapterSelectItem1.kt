/*
 * Marks the given theme material as selected, without redrawing any row.
 */
package com.sysalor.insunny.camera.adapter

import com.sysalor.insunny.bean.BaseMaterial

object CameraThemeAdapterSelectItem1 : (BaseMaterial) -> Unit {
    override fun invoke(item: BaseMaterial) {
        item.isSelected = true
    }
}
