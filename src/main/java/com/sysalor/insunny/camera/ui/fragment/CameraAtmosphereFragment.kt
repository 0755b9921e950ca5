/*
 * Shows a horizontal list of atmosphere materials, and a tap either applies a material or
 * downloads it. Items come from an RxJava subscription to the view model's atmosphereMaterials.
 * The adapter's load-more module asks for more items as the user scrolls near the end of the list.
 * A tap on an item that is present as an asset or a file selects it, shows the parent's seek bar,
 * loads its bitmap in a coroutine and hands it to EffectManager. A tap on an item that is not
 * present starts a download. The download updates that row's progress, failure and completion, and
 * on success turns the row into a file material. Every Rx subscription is collected in
 * disposables.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.camera.callbacks.AtmosphereDataConsumer
import app.camera.callbacks.AtmosphereEmptyConsumer
import app.camera.callbacks.AtmosphereLoadListener
import app.effect.params.EffectManager
import app.ui.viewmodel.atmosphere.AtmosphereViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.FileUtil
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.R.id.rv_atmosphere_list
import com.sysalor.insunny.adapter.MaterialAdapter
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.viewmodels.atmosphere.loadAtmosphereBitmap
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager
import com.brarazo.gles.R
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class CameraAtmosphereFragment : BaseController() {

    /**
     * Plain field for Java callers; null until initView runs, which is why every use below goes
     * through a safe call.
     */
    @JvmField
    var adapter: MaterialAdapter<BaseMaterial>? = null

    val viewModel: AtmosphereViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_atmosphere
    }

    override fun releaseResources() {}

    override fun lazyInit() {}

    @JvmField
    var selectedIndex = 1
    /**
     * Initial value pushed to the parent's seek bar at the end of initView.
     */
    var progress = 50f

    override fun initView(rootView: View) {
        // Pixel margins handed to the adapter for the first and last items, normal items and wide
        // items.
        val edgeMargin = resources.getDimensionPixelSize(R.dimen.x59)
        val itemMargin = resources.getDimensionPixelSize(R.dimen.x5)
        val wideItemMargin = resources.getDimensionPixelSize(R.dimen.x10)
        // The safe call means that if the list id is not in this layout, neither the layout
        // manager nor the adapter is attached.
        rootView.findViewById<RecyclerView>(rv_atmosphere_list)
            ?.layoutManager = ScrollDurationLinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        adapter = MaterialAdapter(ArrayList())
        adapter?.apply {
            this.edgeMargin = edgeMargin
            this.itemMargin = itemMargin
            this.wideItemMargin = wideItemMargin
        }
        // Loading of further pages starts automatically once the list is within 5 items of its
        // end, and uses the horizontal footer view.
        adapter?.loadMoreModule?.apply {
            loadMoreView = HorizontalMaterialLoadMoreView()
            setOnLoadMoreListener(AtmosphereLoadListener(this@CameraAtmosphereFragment))
            isAutoLoadMore = true
            preLoadNumber = 5
        }
        rootView.findViewById<RecyclerView>(rv_atmosphere_list)?.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter1: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The cast holds because this listener is only registered on the MaterialAdapter
                // created above.
                val adapter = adapter1 as MaterialAdapter<BaseMaterial>
                val item = adapter.data[position]
                // Only items that exist and can be loaded from assets or a file are applied. Every
                // other case, including an existing item of another load type, goes to the
                // download branch.
                if (item.exist && (item.materialLoadSealed is MaterialLoadSealed.AssetsMaterial || item.materialLoadSealed is MaterialLoadSealed.FileMaterial)) {

                    // The effect is applied only when selectItem returns true.
                    if(adapter.selectItem(position, rootView.findViewById<RecyclerView>(rv_atmosphere_list))){
                        (parentFragment as? CameraEffectsFragment)?.seekBar?.visibility = View.VISIBLE
                        // launch is called without a receiver, so it runs on this controller's own
                        // coroutine scope.
                        launch {

                            // If no bitmap is loaded, nothing is dispatched and no analytics event
                            // is logged.
                            val atmosphereBitmap = loadAtmosphereBitmap(item)
                            if (atmosphereBitmap != null) {
                                // 0 for bundled assets, 1 for downloaded files
                                val atmosphereId = if (item.materialLoadSealed is MaterialLoadSealed.AssetsMaterial){
                                    0
                                }else{
                                    1
                                }
                                // The first bean's picture is used, with the bundled origin image
                                // as fallback when the package is null or the bean list is null or
                                // empty.
                                val path = item.materialPackageBean?.materialBeans?.firstOrNull()?.pic?:"origin/ori_atmosphere.png"
                                // Records use of the atmosphere category, with an empty theme id
                                // when the item has no package.
                                AnalyticsCache.getInstance().addMaterialAnal(
                                    MaterialCategory.ATMOSPHERE.name,
                                    MaterialCategory.ATMOSPHERE.categoryid,
                                    item.materialPackageBean?.themeId ?: "", true
                                )

                                // The id tells the effect side how to read path, for example 0
                                // with the bundled fallback picture.
                                EffectManager.dispatchAtmosphere(atmosphereId,path)
                            }
                        }
                    }

                } else {
                    // Items without a package cannot be downloaded, so the tap is ignored.
                    val materialPackageBean = item.materialPackageBean ?: return
                    // Stops a second tap from starting a duplicate download of the same row.
                    if (item.isDownloading) {
                        return
                    }
                    // Kept in disposables so that the download can be disposed together with the
                    // materials subscription.
                    disposables.add(
                        MaterialDownloadManager.newBuilder()
                            .setMaterialPackageBean(materialPackageBean)
                            .startDownload()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                // Set when the subscription is made, before any progress arrives,
                                // so the isDownloading guard above already blocks repeat taps.
                                item.isDownloading = true
                                this@CameraAtmosphereFragment.adapter?.notifyItemChanged(position)
                            }
                            .subscribe({ index ->

                                this@CameraAtmosphereFragment.adapter?.updateProgress(
                                    index, position,
                                    rootView.findViewById<RecyclerView>(rv_atmosphere_list)
                                )
                            }, { t ->
                                item.isDownloading = false
                                // On failure the row leaves the downloading state but keeps exist
                                // false, so the next tap retries the download.
                                this@CameraAtmosphereFragment.adapter?.notifyItemChanged(position)
                            }, {
                                // Completion clears the downloading state before checking the
                                // result, so the row leaves that state even when the downloaded
                                // file turns out to be unusable.
                                item.isDownloading = false
                                this@CameraAtmosphereFragment.adapter?.notifyItemChanged(position)
                                val path = materialPackageBean.materialBeans?.firstOrNull()?.pic
                                // A missing or empty path, or a path whose file does not exist,
                                // leaves the item marked as absent, so the next tap downloads
                                // again.
                                if (path.isNullOrEmpty() || !FileUtil.isFileExist(path)) {
                                    return@subscribe
                                }
                                // After this switch the next tap takes the apply branch, loading
                                // the bitmap from the file path.
                                item.materialLoadSealed = MaterialLoadSealed.FileMaterial(path)
                                item.exist = true
                                this@CameraAtmosphereFragment.adapter?.notifyItemChanged(position)
                            })
                    )
                }
            }

        })

        // The first consumer receives each material list emitted by the view model.
        // AtmosphereEmptyConsumer is the error handler, so a failing source does not cause an
        // unhandled Rx error.
        disposables
            .add(
                viewModel.atmosphereMaterials
                    .subscribe(AtmosphereDataConsumer<Any>(this), AtmosphereEmptyConsumer.INSTANCE)
            )
        (parentFragment as? CameraEffectsFragment)?.seekBar?.setProgress(progress)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
