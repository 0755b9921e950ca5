/*
 * Shows the background materials of one theme package in a horizontal list and turns a tapped item
 * into a background bitmap. Pages of 20 come from the view model's repository, keyed by the
 * themePackageId read from the fragment arguments in initView. A tap on an item that is not yet
 * local starts a download that marks it as existing once its file is on disk. A tap on a local
 * item decodes it in a coroutine and passes a ReplaceBgData to the inherited onBgSelected
 * callback. Looked-up views are cached by id until the view is destroyed.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bitmap.BitmapStore
import app.event.sync.SyncCallbacks
import app.ui.viewmodel.replacebg.ReplaceBgViewModel
import app.ui.viewmodel.replacebg.ReplaceBgViewModelFactory

import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.bean.getBitmapBySourceSize
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.background.NewReplaceBgAdapter
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.insunny.bean.background.ReplaceBgData
import com.sysalor.insunny.repositorys.background.ReplaceBgServiceImageRepository
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch

class ServiceBgFragment : BaseBgFragment() {
    /**
     * Stays null until initView runs, so fetchBgList returns an empty Observable if it is called
     * earlier.
     */
    var viewModel: ReplaceBgViewModel? = null
    /**
     * Replaced in initView by the argument value, which may be null; fetchBgList then queries with
     * an empty string.
     */
    var themePackageId: String? = ""
    /**
     * Maps a view id to the view found for it; getCachedView fills it and releaseResources empties
     * it.
     */
    private var cachedViews = HashMap<Int, View?>()

    companion object {
        // Acts only on a local item that is not downloading and whose source is a FileMaterial;
        // any other source type, or a missing package, material list or BitmapStore.bitmapA,
        // returns without calling onBgSelected.
        fun clickBackgroundItem(fragment: ServiceBgFragment, item: BgBean) {
            if (item.isExists && !item.isDownloading) {
                val materialLoadSealed = item.materialLoadSealed
                if (materialLoadSealed != null) {
                    when (materialLoadSealed) {
                        is MaterialLoadSealed.FileMaterial -> {
                            val materialPackageBean = item.materialPackageBean ?: return
                            val materialBeans = materialPackageBean.materialBeans ?: return
                            // Only the first material entry of the package decides the category
                            // and supplies pic and adLock.
                            val materialDbBean = materialBeans[0] ?: return
                            // The size of BitmapStore.bitmapA sets the output size for tiled
                            // backgrounds, so a small tile fills the whole image.
                            var width = BitmapStore.bitmapA?.width ?: return
                            val height = BitmapStore.bitmapA?.height ?: return

                            //普通背景
                            AnalyticsCache.instance.addMaterialAnal(
                                MaterialCategory.Background.name,
                                MaterialCategory.Background.categoryid,
                                item.materialPackageBean?.themeId ?: "",
                                true
                            )
                            // A small background is tiled: a 100x100 tile on a 1080x1920 target
                            // repeats 10.8 times across and 19.2 times down, and the last tiles
                            // are clipped at the edges.
                            if (materialDbBean.categoryId == MaterialCategory.SMALL_BACKGROUND.categoryid) {
                                // Decoding runs in a coroutine; if the bitmap cannot be loaded,
                                // the coroutine ends without a callback.
                                fragment.launch {
                                    val bitmap =
                                        item.materialLoadSealed?.getBitmapBySourceSize(fragment.requireContext())
                                            ?: return@launch
                                    var resultBitmap = Bitmap.createBitmap(
                                        width, height, Bitmap.Config.ARGB_8888
                                    )
                                    val canvas = Canvas(resultBitmap)
                                    canvas.drawColor(Color.TRANSPARENT)
                                    val paint = Paint()
                                    // REPEAT on both axes is what tiles the source bitmap across
                                    // the rectangle drawn below.
                                    val shader = BitmapShader(
                                        bitmap,
                                        Shader.TileMode.REPEAT,
                                        Shader.TileMode.REPEAT
                                    )
                                    paint.shader = shader
                                    canvas.drawRect(
                                        0f, 0f, width.toFloat(), height.toFloat(), paint
                                    )
                                    fragment.onBgSelected?.invoke(
                                        ReplaceBgData(
                                            resultBitmap,
                                            null,
                                            false,
                                            true,
                                            item.materialPackageBean?.themeId ?: "",
                                            materialDbBean.pic ?: "",
                                            1,
                                            materialDbBean.adLock
                                        )
                                    )
                                }
                            } else if (materialDbBean.categoryId == MaterialCategory.Background.categoryid) {
                                fragment.launch {
                                    val bitmap =
                                        item.materialLoadSealed?.getBitmap(fragment.requireContext())
                                            ?: return@launch
                                    fragment.onBgSelected?.invoke(
                                        ReplaceBgData(bitmap, null, false, true,
                                            item.materialPackageBean?.themeId ?: "",
                                            materialDbBean.pic ?: "",
                                            1,
                                            materialDbBean.adLock
                                        )
                                    )
                                }
                            }
                        }

                        else -> {}
                    }


                }
            }
        }
    }

    override fun releaseResources() {
        cachedViews.clear()
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        viewModel = ViewModelProvider(
            viewModelStore,
            ReplaceBgViewModelFactory(ReplaceBgServiceImageRepository.instance)
        )[ReplaceBgViewModel::class.java]

        // 处理传递过来的 themePackageId
        themePackageId = arguments?.getString("themePackageId")

        // 处理传递过来的描述文本
        val description = arguments?.getString("theme_package_description", "")
        // With no description the whole title group is hidden; INVISIBLE keeps its space in the
        // layout, unlike GONE.
        if (!description.isNullOrEmpty()) {
            (getCachedView(R.id.tv_title) as AppCompatTextView).text = description
        } else {
            (getCachedView(R.id.title_group) as Group).visibility = View.INVISIBLE
        }

        // Taps that ClickUtil reports as fast double clicks for bgCode are dropped before any work
        // starts.
        adapter?.setOnItemClickListener { _, _, position: Int ->
            if (ClickUtil.isFastDoubleClick(bgCode)) return@setOnItemClickListener

            val item = adapter?.data?.get(position) as BgBean?  // 强制转换
            val itemType = item?.itemType  // 安全访问
            // Only items with itemType 3 react to taps; a local one is applied at once, a missing
            // one is downloaded.
            if (itemType == 3 && item != null) {
                if (item.isExists) {
                    clickBackgroundItem(this, item)
                } else {
                    val materialPackageBean = item.materialPackageBean ?: return@setOnItemClickListener

                    // Prevents a second download of the same item while the first is still
                    // running.
                    if (item.isDownloading) {
                        return@setOnItemClickListener
                    }

                    // 开始下载
                    disposables.add(MaterialDownloadManager
                        .newBuilder()
                        .setMaterialPackageBean(materialPackageBean)
                        .startDownload()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Set when the subscription starts, so the row is redrawn in its
                            // downloading state before any progress arrives.
                            item.isDownloading = true
                            adapter?.notifyItemChanged(position)
                        }
                        .doOnDispose { item.isDownloading = false }
                        .subscribe(
                            { progress ->
                                // 更新下载进度
                                (adapter as? NewReplaceBgAdapter)?.updateDownloadProgress(
                                    progress, position,
                                    getCachedView(R.id.recycler_view) as RecyclerView
                                )
                            },
                            // 错误回调
                            {
                                // On failure the item only leaves the downloading state; it stays
                                // non-local, so the next tap starts a new download.
                                item.isDownloading = false
                                adapter?.notifyItemChanged(position)
                            },
                            // 完成回调
                            {
                                item.isDownloading = false
                                adapter?.notifyItemChanged(position)
                                // Completion alone does not make the item usable: only if the
                                // first material's pic path names an existing file does the item
                                // switch to a FileMaterial source and count as existing. Otherwise
                                // it stays non-local. The background is not applied here; the user
                                // has to tap the item again.
                                val localPicPath = materialPackageBean.materialBeans?.get(0)?.pic
                                if (!localPicPath.isNullOrEmpty() && FileUtil.isFileExist(localPicPath)) {
                                    item.materialLoadSealed =
                                        MaterialLoadSealed.FileMaterial(localPicPath)
                                    item.isExists = true
                                    // Called only after the item has changed to a local file.
                                    SyncCallbacks.dispatchAll()
                                }
                            },
                            // 空消耗（可以根据实际需求处理）
                            {}
                        ))
                }
            }
        }
    }

    /**
     * Returns the cached view, or looks the id up in the current view hierarchy and caches the
     * result; if there is no view or no match it returns null and caches nothing.
     */
    override fun getCachedView(rId: Int): View? {
        return cachedViews[rId] ?: this@ServiceBgFragment.view?.findViewById<View>(rId)
            ?.also {
                cachedViews[rId] = it
            }
    }

    /**
     * Requests page number page with 20 items for the current theme package, or an empty stream
     * before the view model exists.
     */
    override fun fetchBgList(page: Int): Observable<List<BgBean>> {
        return viewModel?.replaceBgData?.searchBgs(
            themePackageId ?: "", page, 20
        ) ?: Observable.empty()
    }

    /**
     * Lays the backgrounds out in one horizontal row, in normal (not reversed) order.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The cache is cleared once the view is destroyed, so a recreated view never gets views from
     * the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
