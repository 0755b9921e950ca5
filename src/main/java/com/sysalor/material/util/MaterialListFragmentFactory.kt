/*
 * Builds the material-center fragments and gives each one its input as a Serializable argument
 * under a fixed key.
 */
package com.sysalor.material.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sysalor.material.MaterialOptions
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.fragment.material.detail.FontDetailFragment
import com.sysalor.material.ui.fragment.material.detail.StickerMaterialCenterDetailFragment
import com.sysalor.material.ui.fragment.material.detail.TutorialDetailFragment
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerMainContentFragment

/**
 * Picks the screens of the material center: the package tabs of a material type, and the detail
 * page that fits a package's category.
 */
class MaterialListFragmentFactory {

    fun getMaterialListFragment(options: MaterialOptions): Fragment =
        MaterialViewPagerMainContentFragment().apply {
            arguments = Bundle().apply { putSerializable("material_options", options) }
        }

    /**
     * Never returns null despite the nullable type. Every category other than Font (13) and
     * Tutorial_Video (21) gets the sticker detail page; a Frame package (id 3), for example, goes
     * to the else branch.
     */
    fun getMaterialDetailFragment(bean: MaterialPackageBean): Fragment? {
        val fragment = when (bean.categoryId) {
            MaterialCategory.Font.categoryid -> FontDetailFragment()
            MaterialCategory.Tutorial_Video.categoryid -> TutorialDetailFragment()
            else -> StickerMaterialCenterDetailFragment()
        }
        // Whichever branch was taken, the package travels under materialPackageBean.
        fragment.arguments = Bundle().apply { putSerializable("materialPackageBean", bean) }
        return fragment
    }
}
