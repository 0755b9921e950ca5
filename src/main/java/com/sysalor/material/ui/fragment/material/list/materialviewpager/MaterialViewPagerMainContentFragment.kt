/*
 * Builds the material-center screen of tabbed pages once the theme package list arrives.
 * setupViews reads MaterialOptions from the arguments and requests up to fifty packages of that
 * type on an IO thread. Each package becomes a MaterialTitleBean. On the main thread the fragment
 * refills titleBeans and wires the ViewPager2, its TabLayout and a page-change listener. A failed
 * request is swallowed, so no pager adapter is set.
 */
package com.sysalor.material.ui.fragment.material.list.materialviewpager

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.download.MaterialApiFactory
import app.material.theme2.ThemeListToObservable
import app.material.theme2.ThemePackageListMapper
import app.material.theme2.ThemePackageManager
import app.material.theme2.ThemePackageTitleMapper
import material.center.viewpager.MaterialPagerAdapter
import material.center.viewpager.PageChangeListener
import material.center.viewpager.TabTitleConfigurator
import material.center.viewmodel.PackageViewModel
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialTitleBean
import com.sysalor.material.ui.fragment.material.base.BaseMaterialFragment
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MaterialViewPagerMainContentFragment :
    BaseMaterialFragment(R.layout.material_fragment_viewpager_main) {

    /**
     * Cleared and refilled on each successful load, and exposed as a plain public field to Java
     * callers.
     */
    @JvmField
    val titleBeans = mutableListOf<MaterialTitleBean>()
    lateinit var materialOptions: MaterialOptions


    private val viewModel by viewModels<PackageViewModel>()

    override fun setupViews() {
        // The "material_options" argument must hold a MaterialOptions, otherwise the cast throws.
        materialOptions = arguments?.getSerializable("material_options") as MaterialOptions
        viewModel?.run {
            val materialType = materialOptions.materialTypeApi
            ThemePackageManager.getInstance()
            val params: MutableMap<String, String> = HashMap()
            params["type"] = materialType
            params["currentPage"] = "1"
            params["showCount"] = "50"
            // Added last, so an extra parameter keyed type, currentPage or showCount overrides the
            // value set above.
            params.putAll(AppConfig.extraParams)

            // The package list is flattened into single packages and each is mapped to a title
            // bean. They are then gathered back into one list, so the subscriber runs once with
            // every title.
            addDispose(MaterialApiFactory.getApiClient()
                .getThemePackages(params)
                .map(ThemePackageListMapper())
                .flatMap(ThemeListToObservable())
                .map(ThemePackageTitleMapper())
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ themePackageTitleBeans ->
                    titleBeans.clear()
                    titleBeans.addAll(themePackageTitleBeans)
                    requireView().findViewById<ViewPager2>(R.id.viewpager).orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    requireView().findViewById<ViewPager2>(R.id.viewpager).adapter =
                        MaterialPagerAdapter(this@MaterialViewPagerMainContentFragment, this@MaterialViewPagerMainContentFragment)
                    // 关联TabLayout和ViewPager2
                    TabLayoutMediator(requireView().findViewById(R.id.tab_layout),
                    requireView().findViewById<ViewPager2>(R.id.viewpager),
                    TabTitleConfigurator(this@MaterialViewPagerMainContentFragment)).attach()
                    // 添加Page更改回调
                    requireView().findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(
                        PageChangeListener(this@MaterialViewPagerMainContentFragment))
                }, ErrorIgnoreConsumer.IGNORE))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Its accept does nothing, so when it is used as the error handler, failures are dropped
     * without a crash.
     */
    class ErrorIgnoreConsumer<T>: Consumer<T> {
        companion object {
            /**
             * Typed with Any so one shared instance fits a Consumer of any supertype, such as
             * Throwable.
             */
            val IGNORE = ErrorIgnoreConsumer<Any>()
        }
        override fun accept(t: T) {
        }
    }
}
