/*
 * Shows a tab strip over a horizontal pager of material types for management. initView hides the
 * manage icon and wires the back button right away, while the pager is configured inside a
 * launched block only after the options have been loaded from EmptyViewModel. The loaded options
 * are stored in materialOptions before the pager adapter and the TabLayoutMediator are created,
 * and both of them receive this fragment.
 */
package com.sysalor.material.ui.fragment

import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.material.tabs.MaterialTabPagerAdapter
import app.material.tabs.TabTitleConfigurator
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.ui.fragment.material.base.BaseMaterialFragment
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.material_activity_multiple_type_material_center.*
import kotlinx.coroutines.launch
import material.center.viewmodel.EmptyViewModel

class MultipleTypeMaterialManagerFragment : BaseMaterialFragment(R.layout.material_activity_multiple_type_material_center) {

    private val viewModel by viewModels<EmptyViewModel>()
    /**
     * Starts empty and is replaced once the load inside initView finishes, so anything that reads
     * it earlier sees no options.
     */
    @JvmField
    var materialOptions: List<MaterialOptions> = ArrayList()

    override fun initView() {

        iv_manager.isGone = true

        launch {

            // The pager setup below runs in the same launched block, so it waits for this load and
            // is skipped entirely if the load throws.
            materialOptions = viewModel.getAllManageMaterialOptions().toMutableList()

            viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            viewpager.isUserInputEnabled = true
            viewpager.adapter =
                MaterialTabPagerAdapter(this@MultipleTypeMaterialManagerFragment, this@MultipleTypeMaterialManagerFragment)
            val tabLayoutMediator = TabLayoutMediator(tab_layout, viewpager, TabTitleConfigurator(this@MultipleTypeMaterialManagerFragment))
            // attach has to come after the adapter is assigned, because TabLayoutMediator refuses
            // to attach to a ViewPager2 that has no adapter.
            tabLayoutMediator.attach()
        }

        iv_back.setOnClickListener {
            activity?.onBackPressed()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
