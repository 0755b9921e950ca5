/*
 * Shows a material center as one or more list pages in a ViewPager2 with tabs. init reads an
 * optional MaterialOptions from the "MATERIAL_RESULT" extra. With a usable first category it shows
 * one page. Without one, it first asks the view model for a category id off the main thread. With
 * no extra at all, it builds a multi-type list from the view model using the VIP flag, and shows
 * the tabs and the manager button. setupViewPager must run only after optionsList is filled,
 * because the adapter and tab mediator read it. Page changes and onDestroy log analytics events
 * only in multi-page mode.
 */
package com.sysalor.material.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.config.Availability
import material.center.viewmodel.EmptyViewModel
import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment
import com.sysalor.material.util.MaterialListFragmentFactory
import com.sysalor.material.util.ToastUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.material_activity_multiple_type_material_center.*
import util.analytics.logPageEvent

class MultipleTypeMaterialCenterActivity : BaseMaterialActivity(), Availability {
    /**
     * The adapter and callbacks read this property each time they run, so replacing the whole list
     * in init's fallback branch is picked up as long as it happens before setupViewPager.
     */
    @JvmField
    var optionsList = mutableListOf<MaterialOptions>()

    private val viewModel by viewModels<EmptyViewModel>()

    private var materialOptions: MaterialOptions? = null

    /**
     * Starts at -1 so the first onPageSelected, for position 0, counts as a change and logs its
     * start event.
     */
    private var currentPosition = -1

    override fun isAvailable() = false

    override fun getTitleRes() = R.string.material_page_multiple_type_material_center

    override fun initContentView() {
        setContentView(R.layout.material_activity_multiple_type_material_center)
    }

    /**
     * Called once per init path; page count and tab titles come from optionsList as it stands at
     * that moment.
     */
    fun setupViewPager() {
        viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return optionsList.size
            }

            override fun createFragment(position: Int): Fragment {
                val options = optionsList[position]
                return MaterialListFragmentFactory().getMaterialListFragment(options)
            }
        }

        // Tabs show only with two or more pages, so a single-type request shows no tab strip.
        tab_layout.isVisible = optionsList.size > 1
        tab_layout.tabMode = TabLayout.MODE_AUTO
        TabLayoutMediator(tab_layout, viewpager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = optionsList[position].toolBarTitle
            }
        }).attach()
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // FragmentStateAdapter tags its fragments "f" plus the item id, which by default
                // equals the position, so this finds the fragment on screen; its VIP card is
                // removed on every selection, even a repeated one.
                supportFragmentManager.findFragmentByTag("f${viewpager.currentItem}")
                    ?.let {
                        if (it is BaseMaterialCenterListFragment) {
                            it.removeVipCard()
                        }
                    }

                // Reselecting the same page skips logging, and currentPosition stays unchanged.
                if (currentPosition == position) return

                if (optionsList.size > 1) {
                    // Only positions 0 to 4 log a start event; a sixth or later page logs nothing.
                    when (position) {
                        0 -> logPageEvent(
                            this@MultipleTypeMaterialCenterActivity,
                            R.string.material_anal_shop_bg,
                            R.string.material_anal_page_start
                        )
                        1 -> logPageEvent(
                            this@MultipleTypeMaterialCenterActivity,
                            R.string.material_anal_shop_frame,
                            R.string.material_anal_page_start
                        )
                        2 -> logPageEvent(
                            this@MultipleTypeMaterialCenterActivity,
                            R.string.material_anal_shop_sticker,
                            R.string.material_anal_page_start
                        )
                        3 -> logPageEvent(
                            this@MultipleTypeMaterialCenterActivity,
                            R.string.material_anal_shop_atmosphere,
                            R.string.material_anal_page_start
                        )
                        4 -> logPageEvent(
                            this@MultipleTypeMaterialCenterActivity,
                            R.string.material_anal_shop_filter,
                            R.string.material_anal_page_start
                        )
                    }
                }

                currentPosition = position
            }
        })
    }

    override fun init() {
        tab_layout.isVisible = false
        iv_manager.isVisible = false
        optionsList.clear()
        MaterialManager.instance.setAnalPrefix("\u5546\u57ce")
        // The safe cast yields null when the extra is missing or of another type, which sends init
        // to the multi-type branch.
        materialOptions = intent.getSerializableExtra("MATERIAL_RESULT") as? MaterialOptions
        fragment_content.isVisible = false

        // A single-type request needs a non-empty categoryIds whose first entry isn't 0; for
        // example, null or [0] falls through to the category lookup.
        materialOptions?.let { options ->
            if (!options.categoryIds.isNullOrEmpty() && options.categoryIds?.get(0) != 0) {
                optionsList.add(options)
                setupViewPager()
            } else {
                // No usable category given: look up the first category of this material type
                compositeDisposable.add(
                    viewModel.getFirstCategoryId(options.materialTypeApi)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ categoryId ->
                            options.categoryIds = arrayListOf(categoryId)
                            // The looked-up id is written into options before the page is built;
                            // on an error only a toast is shown, and no adapter is ever set.
                            optionsList.add(options)
                            setupViewPager()
                        }, {
                            ToastUtil.longBottom(this, R.string.request_exception)
                        })
                )
            }
        } ?: let {
            // Replaces the list cleared above with a new one built from the current VIP state,
            // then makes the tabs, pager and manager button visible.
            optionsList = viewModel.getMultipleTypeMaterialOptions(MaterialManager.instance.isVip)
            tab_layout.isVisible = true
            viewpager.isVisible = true
            iv_manager.isVisible = true
            setupViewPager()
        }

        iv_back.setOnClickListener {
            onBackPressed()
        }
        iv_manager.setOnClickListener {
            startActivity(Intent(this, MaterialManagerActivity::class.java))
        }
    }

    override fun onBackPressed() {
        // With back-stack entries present and an empty list on the current page, a single-material
        // detail launch closes the whole activity instead of popping one entry; every other case
        // uses the default back handling.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val currFragment = supportFragmentManager.findFragmentByTag("f" + viewpager.currentItem)
            if (currFragment is BaseMaterialCenterListFragment && currFragment.adapter?.data?.size == 0) {
                if (materialOptions?.singleMaterialOpenDetail == true) {
                    finish()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The close event is logged under the same multi-page condition as the start events, so
        // single-type sessions log neither.
        if (optionsList.size > 1) {
            logPageEvent(this, R.string.material_anal_shop, R.string.material_anal_page_close)
        }
        super.onDestroy()
    }
}
