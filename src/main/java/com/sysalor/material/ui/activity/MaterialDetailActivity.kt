/*
 * Shows the detail view of one MaterialPackageBean taken from the launching intent, using a
 * fragment from MaterialListFragmentFactory placed in fl_detail_content. A boolean intent extra,
 * true by default, decides what isAvailable reports, and leaving the screen plays a slide-out
 * animation.
 */
package com.sysalor.material.ui.activity

import app.config.Availability
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialListFragmentFactory

open class MaterialDetailActivity : BaseMaterialActivity(), Availability {
    private var showToolbar: Boolean = true

    /**
     * Reports true until init reads the intent flag.
     */
    override fun isAvailable(): Boolean = showToolbar

    override fun getTitleResId(): Int {
        return 0
    }

    override fun initLayout() {
        setContentView(R.layout.material_detail_activity)
    }

    override fun init() {
        showToolbar = intent.getBooleanExtra("", true)

        val materialPackageBean =
            intent.getSerializableExtra(
                "material_package_bean"
            ) as MaterialPackageBean
        val factory =
            MaterialListFragmentFactory()
        val fragment =
            factory.getMaterialDetailFragment(materialPackageBean)
        // When the factory returns null, no fragment is added and the container stays empty.
        fragment?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_detail_content, fragment)
            // The transaction is not put on the back stack, so back finishes the activity
            // directly.
            fragmentTransaction.commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the finishing activity uses these enter and exit animations.
        overridePendingTransition(R.anim.material_slide_default, R.anim.material_slide_out)
    }
}
