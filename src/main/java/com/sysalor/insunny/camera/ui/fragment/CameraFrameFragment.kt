/*
 * Shows a horizontal, selectable list of camera frame materials and applies or downloads the
 * tapped one. Built-in frames come from the view model when the view is created and are appended
 * to the adapter. A tap reads the first material of the item's package. If the item already exists
 * and becomes selected, the view model supplies the frame data, which is recorded for analytics
 * and dispatched to EffectManager. Otherwise the package is downloaded, with progress drawn on the
 * row, and on completion the item is switched to a file material so the next tap applies it.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.FileUtil
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.adapter.MaterialAdapter
import com.sysalor.insunny.bean.BaseMaterial
import app.effect.params.EffectManager
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.insunny.viewmodels.frame.FrameViewModel
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager
import com.brarazo.gles.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_frame.*
import kotlinx.coroutines.launch

/**
 * 相机拍摄边框Fragment
 */
internal class CameraFrameFragment : BaseController() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_frame
    }

    val viewModel: FrameViewModel by viewModels()

    @JvmField
    var materialAdapter: MaterialAdapter<BaseMaterial>? = null

    @JvmField
    var pageIndex = 1

    override fun lazyInit() {

    }

    override fun initView(rootView: View) {

        // Pixel sizes read from dimension resources are handed to the adapter to space the edge,
        // normal and wide items.
        val edgeMargin = resources.getDimensionPixelSize(R.dimen.x59)
        val itemMargin = resources.getDimensionPixelSize(R.dimen.x5)
        val wideItemMargin = resources.getDimensionPixelSize(R.dimen.x10)

        rv_frame_list.layoutManager = ScrollDurationLinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        materialAdapter = MaterialAdapter(ArrayList<BaseMaterial>()).apply {
            this.edgeMargin = edgeMargin
            this.itemMargin = itemMargin
            this.wideItemMargin = wideItemMargin
            loadMoreModule.apply {//加载更多动画
                loadMoreView = HorizontalMaterialLoadMoreView()
                // The listener ends loading as soon as it fires, so no further pages are requested
                // and the list shows its end state.
                setOnLoadMoreListener {
                    materialAdapter?.loadMoreModule?.loadMoreEnd()
                }
                isAutoLoadMore = true
                preLoadNumber = 5
            }
        }
        rv_frame_list.adapter = materialAdapter
        materialAdapter?.setOnItemClickListener { adapter, view, position ->
            adapter as MaterialAdapter<BaseMaterial>
            val m: BaseMaterial? = materialAdapter?.data?.get(position)
            m?.apply {
                val packageBean = this.materialPackageBean

                // This is the first material of the package, or null when the package or its
                // material list is missing. A null pic makes the tap do nothing.
                val materialBean = if (packageBean != null) {
                    val materialBeans = packageBean.materialBeans

                    if (materialBeans != null) {
                        materialBeans.firstOrNull()
                    } else {
                        null
                    }
                } else {
                    null
                }

                val pic = materialBean?.pic

                if (pic != null) {
                    // An existing item is applied. Any other item is downloaded first.
                    if (this.exist) {
                        /**
                         * 素材存在单选
                         */
                        if (adapter.selectItem(position, rv_frame_list)) {
                            // The frame is only applied when selectItem returns true for this
                            // position.
                            launch {
                                viewModel.getFrameData(this@apply) { path, info ->
                                    val isAssets = !pic.startsWith("frame")
                                    // For example, a pic of "frame/a.png" starts with "frame", so
                                    // isAssets is false and type is 0. Any other pic gives 1.
                                    val type = if (isAssets) {
                                        1
                                    } else {
                                        0
                                    }

                                    // 统计
                                    AnalyticsCache.getInstance().addMaterialAnal(
                                        MaterialCategory.Frame.name, MaterialCategory.Frame.categoryid,
                                        if (this@apply.materialPackageBean?.themeId.isNullOrEmpty()) {
                                            ""
                                        } else {
                                            // A null or empty themeId is sent as an empty string.
                                            this@apply.materialPackageBean!!.themeId!!
                                        }, true
                                    )

                                    // The type, together with the path and info returned by the
                                    // view model, is passed on to the effect pipeline.
                                    EffectManager.dispatchFrame(type, path, info)
                                }
                            }
                        }
                    } else {
                        /**
                         * 素材需要下载单选
                         */
                        packageBean?.run {
                            // Ignores repeated taps on a row whose download is still running.
                            if (this@apply.isDownloading) {
                                return@setOnItemClickListener
                            }

                            // The download runs on the IO scheduler and is observed on the main
                            // thread, so the adapter calls below touch views on the UI thread.
                            val disposable = MaterialDownloadManager.newBuilder()
                                .setMaterialPackageBean(this)
                                .startDownload()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    // Flags the row as downloading and redraws it before any
                                    // progress arrives.
                                    this@apply.isDownloading = true
                                    materialAdapter?.notifyItemChanged(position)
                                }
                                .subscribe({
                                    // Each emitted progress value is drawn on the row at this
                                    // position.
                                    materialAdapter?.updateProgress(it, position, rv_frame_list)
                                }, {
                                    // On failure the flag is cleared and exist stays false, so a
                                    // later tap starts the download again.
                                    this@apply.isDownloading = false
                                    materialAdapter?.notifyItemChanged(position)
                                }, {
                                    this@apply.isDownloading = false
                                    materialAdapter?.notifyItemChanged(position)

                                    materialBeans?.firstOrNull()?.run {
                                        val picBgImage = picBgImage
                                        // If there is no background image path, or that path does
                                        // not exist on disk, the row stays non-existent even
                                        // though the download completed.
                                        if (picBgImage.isNullOrEmpty()) {
                                            return@run
                                        }

                                        if (!FileUtil.isFolderExist(picBgImage)) {
                                            return@run
                                        }
                                        // Pointing pic and materialLoadSealed at the downloaded
                                        // file and setting exist makes the next tap take the apply
                                        // branch.
                                        this.pic = picBgImage
                                        this@apply.materialLoadSealed = MaterialLoadSealed.FileMaterial(picBgImage)
                                        this@apply.exist = true

                                        materialAdapter?.notifyItemChanged(position)
                                    }
                                })

                            // The subscription is kept in disposables, which the controller holds.
                            disposables.add(disposable)
                        }
                    }
                }
            }
        }
        // Built-in frames are appended once per view creation. The empty error handler drops load
        // failures, which leaves the list empty.
        disposables.add(
            viewModel.getBuiltInFrames()
                .subscribe({
                    materialAdapter?.addData(it)
                }, {})
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
