/*
 * Drives the filter panel of the image editor: it lists filter materials, applies a chosen lookup
 * image through the presenter, downloads materials that are not yet present, and maps the
 * intensity seek bar to a strength value. The material list comes from FilterViewModel as an
 * RxJava stream, fetched on the IO scheduler and handed on the main thread to a
 * FilterListConsumer. Taps either install a lookup bitmap, using type 0 for assets and 1 for
 * files, or start a download that turns the item into a file material when it finishes.
 * applyStyleViews, scrollToFilter and updateIntensityBar all read the presenter's shared
 * filterParams, so that state must be set before they run.
 */
package com.sysalor.insunny.ui.fragment.eglimage.filter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.bitmap.BitmapStore
import app.ui.filter.listener.FilterListConsumer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.addHalfPositionListener
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.insunny.viewmodels.filter.FilterViewModel
import com.brarazo.gles.params.FilterParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.view_main_edit_8_2.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg

class FilterController : BaseController(), GreatSeekBar.OnSeekBarChangeListener {
    /**
     * Stays null until initView builds it, which is why the other methods reach it through safe
     * calls.
     */
    @JvmField
    var filterAdapter: com.sysalor.insunny.adapter.filter.FilterAdapter? = null
    private val viewModel: FilterViewModel by viewModels()
    override fun getLayoutId(): Int {
        return R.layout.view_main_edit_8_2
    }

    /**
     * Event 13 is the same event sent after each filter or intensity change below.
     */
    override fun lazyInit() {
        dispatchEvent(13)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(rootView: View) {
        tv_title.setText(R.string.a230)
        // Shows bitmapA center-cropped, with 20-pixel rounding, zero margin, on the top corners
        // only.
        Glide.with(requireContext())
            .load(BitmapStore.bitmapA)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(
                    20,
                    0,
                    RoundedCornersTransformation.CornerType.TOP
                )
            )
            .into(iv_icon)
        // Decodes the built-in lookup image off the main thread, then records it as type 0 with
        // the asset path, which is the exact pair that applyStyleViews and scrollToFilter treat as
        // the original.
        include_origin.setOnClickListener {
            launch {
                val lookupTable = withContext(Dispatchers.IO) {
                    BitmapUtil.decodeFromAsset(requireContext(), "origin/ori_filter.png")
                }
                presenter?.lookupBitmap = lookupTable
                presenter?.setFilterPath(0, "origin/ori_filter.png")
                applyStyleViews()
                // The original is not a list item, so any list selection is cleared.
                filterAdapter?.unSelectAll(rv_filter_list)
                dispatchEvent(13)
            }
        }
        // Orientation 0 gives a horizontal list, not reversed.
        rv_filter_list.layoutManager = ScrollDurationLinearLayoutManager(context, 0, false)
        // A 150x150 scaled copy of bitmapA is handed to the adapter.
        val bmp = BitmapUtil.scaleBitmap(BitmapStore.bitmapA, 150, 150)
        filterAdapter = com.sysalor.insunny.adapter.filter.FilterAdapter(
            requireContext(),
            bmp, null
        )
        filterAdapter!!.loadMoreModule.loadMoreView = HorizontalMaterialLoadMoreView()
        // More materials are requested once the list comes within 5 items of its end.
        filterAdapter!!.loadMoreModule.preLoadNumber = 5
        // The subscription is kept in disposables so it can be disposed together with the
        // controller's other streams.
        disposables.add(
            viewModel.getFilterMaterials()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FilterListConsumer<Any>(this))
        )
        rv_filter_list.adapter = filterAdapter
        // While scrolling, the label shows the package description of the item at the half
        // position; items of itemType 1 leave the label untouched.
        rv_filter_list.addHalfPositionListener(filterAdapter) { position: Int ->
            val packageDescription =
                filterAdapter?.data?.get(position)?.materialPackageBean?.themePackageDescription
            if (filterAdapter?.data?.get(
                    position
                )?.itemType == 1
            ) {
                return@addHalfPositionListener
            }
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            if (packageDescription.isNullOrEmpty()) {
                cl_type_name.visibility = View.INVISIBLE
            } else {
                cl_type_name.visibility = View.VISIBLE
                tv_type_name.text = packageDescription
            }
        }
        filterAdapter?.setOnItemClickListener(
            OnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                adapter as com.sysalor.insunny.adapter.filter.FilterAdapter
                val material = adapter.data[position]
                // Only items that exist and load from a file or an asset can be applied; every
                // other item goes to the download branch.
                if (material.exist && (material.materialLoadSealed is MaterialLoadSealed.FileMaterial || material.materialLoadSealed is MaterialLoadSealed.AssetsMaterial)) {
                    // When selectItem returns false, nothing is reloaded.
                    val isUpdate = adapter.selectItem(position, rv_filter_list)
                    if (isUpdate) {
                        launch {
                            // If getFilterBitmap returns null, the current filter stays in place.
                            val lookupBitmap = viewModel.getFilterBitmap(material)
                            lookupBitmap?.let {
                                presenter?.lookupBitmap = it
                                // An asset material is passed as type 0 and a file material as 1.
                                // Without a first material bean pic, the path falls back to the
                                // original asset path.
                                presenter?.setFilterPath(
                                    if (material.materialLoadSealed is MaterialLoadSealed.AssetsMaterial) {
                                        0
                                    } else if (material.materialLoadSealed is MaterialLoadSealed.FileMaterial) {
                                        1
                                    } else {
                                        1
                                    },
                                    material.materialPackageBean?.materialBeans?.get(0)?.pic
                                        ?: "origin/ori_filter.png"
                                )
                                applyStyleViews()
                                dispatchEvent(13)
                            }
                        }
                    }
                } else {
                    // Items without a package are ignored, and so are taps on an item that is
                    // already downloading, so a second download is never started for it.
                    val materialPackageBean = material.materialPackageBean ?: return@OnItemClickListener
                    if (material.isDownloading) {
                        return@OnItemClickListener
                    }
                    disposables.add(com.sysalor.material.util.download.MaterialDownloadManager.newBuilder()
                        .setMaterialPackageBean(materialPackageBean).startDownload()
                        .subscribeOn(
                            Schedulers.io()
                        ).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            material.isDownloading = true
                            filterAdapter?.notifyItemChanged(position)
                        }
                        .subscribe(object : Consumer<Int> {
                            // Each emitted value is forwarded as download progress for this row.
                            override fun accept(integer: Int) {
                                filterAdapter?.updateProgress(integer, position, rv_filter_list)
                            }
                        }, Consumer<Throwable> {
                            // Clearing the flag on error lets a later tap retry the download.
                            material.isDownloading = false
                            filterAdapter?.notifyItemChanged(position)
                        }, Action {
                            // On completion, if the first bean's pic names an existing file, the
                            // item becomes a FileMaterial with exist set to true, so the next tap
                            // takes the apply branch.
                            material.isDownloading = false
                            filterAdapter?.notifyItemChanged(position)
                            val pic = materialPackageBean.materialBeans?.get(0)?.pic
                            if (pic.isNullOrEmpty()) {
                                return@Action
                            }
                            if (FileUtil.isFileExist(pic)) {
                                material.materialLoadSealed =
                                    MaterialLoadSealed.FileMaterial(
                                        pic
                                    )
                                material.exist = true
                                filterAdapter?.notifyItemChanged(position)
                            }
                        }))
                }
            })
        seek_bar_filter_intensity.setOnSeekBarChangeListener(this)
        updateIntensityBar()
    }

    override fun onBecomeVisible() {}

    override fun onProgressChanged(bar: GreatSeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic changes, such as updateIntensityBar, are ignored.
        if (!fromUser)
            return
        when (bar.id) {
            R.id.seek_bar_filter_intensity -> {
                // Progress is divided by 100, so 75 becomes a scale of 0.75, while the label shows
                // 75.
                presenter?.stickerCallback?.setStickerScale(progress / 100F)
                tv_value_filter_intensity.text = progress.toString()
            }
        }
    }

    override fun onStartTrackingTouch(bar: GreatSeekBar) {}

    override fun onStopTrackingTouch(bar: GreatSeekBar) {
        // The event is sent only when the finger lifts, not on every move.
        dispatchEvent(13)
    }

    fun applyStyleViews() {
        // A missing params chain falls back to a default FilterParams. Type 0 with the original
        // asset path counts as the original filter: it shows cl_status, swaps the title colors and
        // disables the intensity thumb; any other filter enables it.
        val data = presenter?.fragment?.params?.filterParams ?: FilterParams()
        val type = data.type
        val isOrigin = type == 0 && data.path == "origin/ori_filter.png"
        tv_title_bg.bg(if (isOrigin) -0xbbbbbc else Color.WHITE,
            CornerType.ALL,
            20f
        )
        tv_title.setTextColor(if (isOrigin) Color.WHITE else -0xbbbbbc)
        cl_status.visibility = if (isOrigin) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        cl_status.cornerBg(if (isOrigin) ContextCompat.getColor(
                requireContext(),
                R.color.e_musemagic_panel_green
            ) else ContextCompat.getColor(requireContext(), R.color.b_background),
            CornerType.ALL,
            20f
        )
        if (!isOrigin) {
            seek_bar_filter_intensity.setThumbNormal(
                R.mipmap.icon_seek_bar_normal_green,
                R.mipmap.icon_seek_bar_normal_background
            )
            seek_bar_filter_intensity.enableThumb()
        } else {
            seek_bar_filter_intensity.setThumbEnabled(
                R.mipmap.icon_seek_bar_normal_green_disable,
                R.mipmap.icon_seek_bar_normal_background_disable
            )
            seek_bar_filter_intensity.disableThumb()
        }
    }

    /**
     * params is copied into the shared filterParams first, because the three calls that follow all
     * read it.
     */
    fun applyFilterParams(params: FilterParams) {
        presenter?.fragment?.params?.filterParams?.set(params)
        applyStyleViews()
        scrollToFilter(true)
        updateIntensityBar()
    }

    private fun updateIntensityBar() {
        // Strength, in the range 0 to 1, is scaled to 0 to 100, and a missing value gives 0. The
        // label then copies the seek bar's text.
        seek_bar_filter_intensity.setProgress(
            (presenter?.fragment?.params?.filterParams?.strength ?: 0F) * 100)
        tv_value_filter_intensity.text = seek_bar_filter_intensity.text
    }

    /**
     * Selects the list item whose first material bean pic equals the current path. If that is item
     * 4, the list scrolls to 4 and selects it; if nothing matches, it scrolls to 0 and clears the
     * selection. Types other than 0 and 1 only clear the selection. Passing false for scroll
     * selects without scrolling.
     */
    fun scrollToFilter(scroll: Boolean) {
        val data = presenter?.fragment?.params?.filterParams ?: FilterParams()
        if (data.type == 0 && data.path == "origin/ori_filter.png") {
            filterAdapter?.unSelectAll(rv_filter_list)
        } else if (data.type == 0 || data.type == 1) {
            val absPath = data.path
            val index = filterAdapter?.data?.indexOfFirst { material ->
                material.materialPackageBean?.materialBeans?.get(0)?.pic == absPath
            } ?: -1
            if (index >= 0) {
                if (scroll) {
                    rv_filter_list?.scrollToPosition(index)
                }
                filterAdapter?.selectItem(index, rv_filter_list)
            } else {
                if (scroll) {
                    rv_filter_list?.scrollToPosition(0)
                }
                filterAdapter?.unSelectAll(rv_filter_list)
            }
        } else {
            filterAdapter?.unSelectAll(rv_filter_list)
        }


    }
}
