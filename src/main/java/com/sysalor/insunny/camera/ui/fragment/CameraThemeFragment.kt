/*
 * Shows a horizontal list of camera theme materials, applies a downloaded theme to the effect
 * pipeline and the shared aspect ratio, downloads themes not yet on disk, and lets the user clear
 * the current theme. All wiring happens in initView: the adapter with load-more paging, the item
 * click handling, the first load of local themes, the recover button and the ratio observer.
 * Per-item state (exist, isDownloading, isSelected) is changed on the adapter's beans here, and
 * each change is followed by notifyItemChanged for that position so the row redraws. The ratio
 * view model is scoped to the activity, so a ratio set by a theme is seen outside this fragment
 * too.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.isSelect
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.adapter.CameraThemeAdapter
import com.sysalor.insunny.camera.bean.RatioBean
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.insunny.viewmodels.theme.ThemeViewModel
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager
import app.camera.callbacks.ThemeDataConsumer
import app.camera.callbacks.ThemeEmptyConsumer
import app.camera.callbacks.ThemeLoadListener
import app.camera.viewmodel.RatioViewModel
import app.effect.params.EffectManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class CameraThemeFragment : BaseFragment() {
    val themeViewModel by viewModels<ThemeViewModel>()

    @JvmField
    var initialIndex = 1

    @JvmField
    var adapter: CameraThemeAdapter? = null

    /**
     * Activity-scoped, so this instance is shared with the hosting activity and its other
     * fragments.
     */
    private val cameraViewModel by activityViewModels<RatioViewModel>()

    override fun initView(rootView: View) {
        // The adapter starts empty and is filled later by the local theme load and by load-more
        // pages.
        val loadMoreView = HorizontalMaterialLoadMoreView()
        adapter = CameraThemeAdapter(arrayListOf()).apply {
            loadMoreModule.apply {
                this.loadMoreView = loadMoreView
                setOnLoadMoreListener(ThemeLoadListener(this@CameraThemeFragment))
                isAutoLoadMore = true
                // With auto load on, the next page is requested once scrolling comes within five
                // items of the end of the list.
                preLoadNumber = 5
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_camera_frame_list).apply {
            adapter = this@CameraThemeFragment.adapter
        }

        requireView().findViewById<RecyclerView>(R.id.rv_camera_frame_list).apply {
            layoutManager = LinearLayoutManager(this@CameraThemeFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }

        adapter?.let { cameraThemeAdapter ->
            cameraThemeAdapter.setOnItemClickListener { adapter, _, position ->
                adapter as CameraThemeAdapter
                // The bean's exist flag decides the path: themes on disk are applied, and the rest
                // are downloaded.
                val materialBean = adapter.data[position]

                if (materialBean.exist) {
                    val rvCameraMaterial = requireView().findViewById<RecyclerView>(R.id.rv_camera_frame_list)
                    // only an item that was not selected yet gets applied
                    if (adapter.selectItem(position, rvCameraMaterial)) {
                        launch {
                            // The callback receives the theme's path and data. It records a frame
                            // analytics event, builds the theme, sends it to the effect manager
                            // and sets the ratio from the theme's size.
                            themeViewModel.getCameraThemeData(materialBean) { path, materialData ->
                                AnalyticsCache.getInstance().addMaterialAnal(
                                    MaterialCategory.TEMPLATE_FRAME.name,
                                    MaterialCategory.TEMPLATE_FRAME.categoryid,
                                    materialBean.materialPackageBean?.themeId ?: "",
                                    true
                                )
                                val theme = themeViewModel.buildTheme(path,materialData)
                                EffectManager.dispatchTheme(theme)
                                // For example, a 1080 by 1920 theme sets RatioBean(1080, 1920), so
                                // the preview takes the frame's aspect.
                                cameraViewModel.setRatio(RatioBean(theme.width, theme.height))
                            }
                        }
                    }
                } else {
                    // download
                    materialBean.materialPackageBean?.let { materialPackageBean ->
                        if (!materialBean.isDownloading) {
                            // The subscription joins disposables so it shares their lifetime.
                            disposables.add(
                                MaterialDownloadManager
                                    .newBuilder()
                                    .setMaterialPackageBean(materialPackageBean)
                                    .startDownload()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe {
                                        // doOnSubscribe sits below subscribeOn, so it runs on the
                                        // thread that subscribes, which is the click thread. The
                                        // flag blocks a second download of the same item.
                                        materialBean.isDownloading = true
                                        this@CameraThemeFragment.adapter?.notifyItemChanged(position)
                                    }
                                    .subscribe({
                                        // Each emitted progress value is passed to the adapter
                                        // with the list, which is null once the fragment's view is
                                        // gone.
                                        this@CameraThemeFragment.adapter?.setProgress(
                                            it,
                                            position,
                                            view?.findViewById(R.id.rv_camera_frame_list)
                                        )
                                    }, {
                                        // On error the flag is cleared, so a later tap starts the
                                        // download again.
                                        materialBean.isDownloading = false
                                        this@CameraThemeFragment.adapter?.notifyItemChanged(position)
                                    }, {
                                        materialBean.isDownloading = false
                                        this@CameraThemeFragment.adapter?.notifyItemChanged(position)
                                        // Only the package's first material bean is checked for a
                                        // downloaded background image.
                                        materialPackageBean.materialBeans
                                            ?.get(0)
                                            ?.let {
                                                val picBgImage = it.picBgImage
                                                // The item becomes usable only if that path exists
                                                // on disk. Otherwise it stays not-existing and a tap
                                                // downloads again.
                                                if (!picBgImage.isNullOrEmpty() && FileUtil.isFolderExist(picBgImage)) {
                                                    it.pic = picBgImage
                                                    materialBean.materialLoadSealed =
                                                        MaterialLoadSealed.FileMaterial(picBgImage)
                                                    materialBean.exist = true
                                                    this@CameraThemeFragment.adapter?.notifyItemChanged(position)
                                                }
                                            }
                                    }, Functions.emptyConsumer())
                            )
                        }
                    }
                }
            }
        }

        // init data
        disposables.add(
            themeViewModel
                .getLocalThemeMaterials()
                .subscribe(
                    ThemeDataConsumer<Any>(this),
                    ThemeEmptyConsumer.INSTANCE,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
        )

        // The recover button clears the frame analytics record, deselects every selected item and
        // removes the active theme.
        requireView().findViewById<ImageView>(R.id.img_recover)?.setOnClickListener {
            AnalyticsCache.getInstance().clearMaterialAnalRecord(MaterialCategory.TEMPLATE_FRAME.name)
            adapter?.apply {
                data.forEachIndexed { index, materialBean ->
                    if (materialBean.isSelected) {
                        materialBean.isSelected = false
                        // Only rows that were selected are redrawn, not the whole list.
                        this@apply.notifyItemChanged(index)
                    }
                }
            }
            // Passing null is how "no theme" is expressed to the effect manager.
            EffectManager.dispatchTheme(null)
        }
        // Ratio changes are observed only while the fragment's view is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The first callback highlights the recover views and the second one clears them.
            cameraViewModel.observeRatio({
                setRecoverSelected(true)
            }, {
                setRecoverSelected(false)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_camera_theme

    override fun lazyInit() {
    }

    private fun setRecoverSelected(isSelected: Boolean) {
        // The root layout, icon and label are collected so that isSelect switches their selected
        // state together.
        val recoverViews = arrayOf<View>(requireView().findViewById<ConstraintLayout>(R.id.cl_theme_root_view), requireView().findViewById<AppCompatImageView>(R.id.img_recover), requireView().findViewById<AppCompatTextView>(R.id.tv_recover))
        isSelect(isSelected, *recoverViews)
    }
}
