/*
 * Shows a horizontal list of frame materials for the image being edited, loads the built-in frames
 * through the view model, and lets the user apply a frame or download a missing one. A click on a
 * downloaded item builds a framed bitmap with FrameComposer and hands it to the presenter. A click
 * on a missing item starts a download, and its progress and completion update that adapter row in
 * place. The presenter's frameParams are shared state: refreshStyle and updateSelection both read
 * them, and applyParams writes them before calling both in that order. Type 0 with the path
 * "origin/ori_frame.png" is treated everywhere as the unframed state.
 */
package com.sysalor.insunny.ui.fragment.eglimage.frame

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.BitmapStore
import app.ui.frame.listener.FrameListConsumer
import app.ui.frame.listener.FrameLoadRunnable
import app.ui.frame.listener.FrameResetClickListener
import app.ui.frame.listener.NoOpErrorConsumer
import app.frame.FrameComposer
import com.bumptech.glide.Glide
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.addHalfPositionListener
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.frame.FrameAdapter
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.insunny.viewmodels.frame.FrameViewModel
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.download.MaterialDownloadManager
import com.brarazo.gles.params.FrameParams
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.frame_layout.*
import kotlinx.coroutines.launch
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg

class FrameController : BaseController() {

    val viewModel: FrameViewModel by viewModels()

    @JvmField
    var pageIndex: Int = 1

    /**
     * Null until initView builds it, so every use goes through a safe call.
     */
    @JvmField
    var adapter: FrameAdapter? = null

    var loading: Boolean = false

    override fun lazyInit() {
        dispatchEvent(15)
    }

    override fun initView(rootView: View) {
        tv_title.setText(R.string.a230)
        Glide.with(requireContext()).load(BitmapStore.bitmapA).transform(CenterCrop(), RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.TOP)).into(iv_icon)
        rv_frame_list.layoutManager = ScrollDurationLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The adapter starts empty and receives its items from the built-in frame stream
        // subscribed at the end of initView. With auto load-more and preLoadNumber 5, the next
        // page is requested when five items remain before the end, not when the user reaches the
        // last item.
        adapter = FrameAdapter(arrayListOf()).apply {
            loadMoreModule.run {
                loadMoreView = HorizontalMaterialLoadMoreView()
                setOnLoadMoreListener(FrameLoadRunnable(this@FrameController))
                isAutoLoadMore = true
                preLoadNumber = 5
            }
        }
        rv_frame_list.adapter = adapter

        // Runs for the position treated as current while scrolling. Items of type 1 leave the
        // caption untouched. Otherwise the caption shows the package description, or is hidden
        // without losing its layout space when there is none.
        rv_frame_list.addHalfPositionListener(adapter) { pos ->
            val description = adapter?.data?.get(pos)?.materialPackageBean?.themePackageDescription
            if (adapter?.data?.get(pos)?.itemType == 1) return@addHalfPositionListener
            if (description.isNullOrEmpty()) {
                cl_type_name.visibility = View.INVISIBLE
            } else {
                cl_type_name.visibility = View.VISIBLE
                tv_type_name.text = description
            }
        }

        adapter?.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            adapter as FrameAdapter
            val material = adapter.data[position]
            val materialPackageBean = material.materialPackageBean
            // Items without a first material picture are ignored, whether they are downloaded or
            // not.
            val pic = materialPackageBean?.materialBeans?.firstOrNull()?.pic ?: return@OnItemClickListener
            if (material.exist) {
                // The analytics record and the frame composition only run when selectItem reports
                // true for this position.
                if (adapter.selectItem(position, rv_frame_list)) {
                    launch {
                        AnalyticsCache.instance.addMaterialAnal(
                            MaterialCategory.Frame.name,
                            MaterialCategory.Frame.categoryid,
                            material.materialPackageBean?.themeId ?: "",
                            true
                        )
                        // The framed bitmap is composed at the size of BitmapStore.bitmapA so it
                        // matches the image. If there is no bitmap or composition returns null,
                        // nothing is applied and the style is not refreshed.
                        viewModel.getFrameData(material) { texturePath, frameInfo ->
                            BitmapStore.bitmapA?.let {
                                val w = it.width
                                val h = it.height
                                val frameBitmap =
                                    FrameComposer.composeFrame(requireContext(), w, h, texturePath, frameInfo)
                                if (frameBitmap != null) {
                                    // The texture slot comes from the picture path. For example,
                                    // ".../frame/a.png" contains "frame" and goes to slot 0, while
                                    // any other path goes to slot 1.
                                    val textureIndex = if (!pic.contains("frame")) 1 else 0
                                    presenter?.setTexturePathAt(textureIndex, pic)
                                    presenter?.setSourceBitmap(frameBitmap)
                                    dispatchEvent(15)
                                    refreshStyle()
                                }
                            }
                        }
                    }
                }
            } else {
                val packageBean = material.materialPackageBean
                if (packageBean != null) {
                    // A second tap while the download is running is ignored, so the same package
                    // is not fetched twice at once.
                    if (material.isDownloading) return@OnItemClickListener
                    // The download runs on the io scheduler, and its callbacks run on the main
                    // thread because they touch the adapter and the RecyclerView.
                    disposables.add(MaterialDownloadManager.newBuilder()
                        .setMaterialPackageBean(packageBean)
                        .startDownload()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Marks the row as downloading and redraws it before any progress
                            // arrives.
                            material.isDownloading = true
                            this@FrameController.adapter?.notifyItemChanged(position)
                        }
                        .subscribe(
                            { progress ->
                                this@FrameController.adapter?.updateProgress(
                                    progress,
                                    position,
                                    rv_frame_list
                                )
                            },
                            {
                                // On error, only the downloading flag is cleared. The item still
                                // does not exist, so the next tap starts the download again.
                                material.isDownloading = false
                                this@FrameController.adapter?.notifyItemChanged(position)
                            },
                            {
                                // On completion, the item becomes usable only if the first bean's
                                // picBgImage is non-empty and present on disk. Otherwise the row
                                // simply returns to its not-downloaded look.
                                material.isDownloading = false
                                this@FrameController.adapter?.notifyItemChanged(position)
                                val materialBeans = packageBean.materialBeans
                                if (materialBeans != null) {
                                    val materialBean = materialBeans[0]
                                    if (materialBean != null) {
                                        val picBgImage = materialBean.picBgImage
                                        if (picBgImage.isNullOrEmpty()) {
                                            return@subscribe
                                        }
                                        if (!FileUtil.isFolderExist(picBgImage)) {
                                            return@subscribe
                                        }
                                        // Replacing pic with the local path lets later clicks and
                                        // updateSelection match this item against
                                        // frameParams.path.
                                        materialBean.pic = picBgImage
                                        material.materialLoadSealed =
                                            MaterialLoadSealed.FileMaterial(picBgImage)
                                        material.exist = true
                                        this@FrameController.adapter?.notifyItemChanged(position)
                                    }
                                }
                            }))
                }
            }
        })

        // Errors from the built-in frame stream are swallowed by NoOpErrorConsumer, which leaves
        // the list empty.
        disposables.add(viewModel.getBuiltInFrames().subscribe(FrameListConsumer<Any>(this), NoOpErrorConsumer.INSTANCE))
        include_origin.setOnClickListener(FrameResetClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.frame_layout
    }

    /** 根据当前 frameParams 刷新标题栏和状态栏的外观 */
    fun refreshStyle() {
        val params = presenter?.fragment?.params?.frameParams ?: FrameParams()
        // With no presenter chain, a default FrameParams is used instead, and it counts as origin
        // only if its own type and path match.
        val origin = params.type == 0 && params.path == "origin/ori_frame.png"
        tv_title_bg.bg(if (origin) Color.DKGRAY else Color.WHITE,
            CornerType.ALL,
            20f
        )
        tv_title.setTextColor(if (origin) Color.WHITE else Color.DKGRAY)
        cl_status.visibility = if (origin) View.VISIBLE else View.INVISIBLE
        // The status background switches between two color resources according to the same origin
        // test.
        cl_status.cornerBg(if (origin) ContextCompat.getColor(requireContext(), 2131099735) else ContextCompat.getColor(requireContext(), 2131099710),
            CornerType.ALL,
            20f
        )
    }

    /** 将参数写入当前 frameParams，并刷新外观和列表选中状态 */
    fun applyParams(params: FrameParams) {
        // If any link in the presenter chain is null, nothing is stored. Style and selection are
        // still refreshed, but against a default FrameParams.
        presenter?.fragment?.params?.frameParams?.set(params)
        refreshStyle()
        updateSelection(true)
    }

    /** 根据 frameParams 同步列表选中状态 */
    fun updateSelection(smoothScroll: Boolean) {
        // The origin state and any type other than 0 or 1 both clear the selection before any path
        // matching.
        val params = presenter?.fragment?.params?.frameParams ?: FrameParams()
        val origin = params.type == 0 && params.path == "origin/ori_frame.png"
        if (origin) {
            adapter?.unSelectAll(rv_frame_list)
            return
        }
        if (params.type != 0 && params.type != 1) {
            adapter?.unSelectAll(rv_frame_list)
            return
        }
        val currentPath = params.path
        var idx = -1
        // The first match wins, so when indices 2 and 5 share the current path, index 2 is
        // selected.
        adapter?.data?.forEachIndexed { index, m ->
            if (idx < 0 && m.materialPackageBean?.materialBeans?.get(0)?.pic == currentPath) {
                idx = index
            }
        }
        if (idx >= 0) {
            // scrolling happens only when the caller asks for it; selection happens either way.
            if (smoothScroll) rv_frame_list?.scrollToPosition(idx)
            adapter?.selectItem(idx, rv_frame_list)
        } else {
            // A path that matches no loaded item moves the list back to the start and clears the
            // selection.
            if (smoothScroll) rv_frame_list?.scrollToPosition(0)
            adapter?.unSelectAll(rv_frame_list)
        }
    }
}
