package com.sysalor.material.ui.activity

import com.sysalor.material.R
import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment

/**
 * Manages the downloaded materials of every type (tabs of MultipleTypeMaterialManagerFragment);
 * detail pages open on top in the same container.
 */
class MaterialManagerActivity : BaseMaterialActivity() {

    override fun initLayout() {
        setContentView(R.layout.material_detail_activity)
    }

    override fun init() {
        if (supportFragmentManager.findFragmentById(R.id.fl_detail_content) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_detail_content, MultipleTypeMaterialManagerFragment())
                .commit()
        }
    }
}
