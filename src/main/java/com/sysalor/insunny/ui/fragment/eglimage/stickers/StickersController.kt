/*
 * Drives a horizontal sticker picker on top of the editing presenter. initView builds the adapter
 * with automatic load-more, requests page 1 and registers a face-track listener with the
 * presenter, which onDestroyView removes. loadStickers appends each page from the view model,
 * advances pageIndex and reselects the item whose first material picture matches the stickerPath
 * in the fragment's face parameters. updateStatusViews restyles the title and status views
 * depending on whether that path is empty.
 */
package com.sysalor.insunny.ui.fragment.eglimage.stickers

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.bitmap.BitmapStore
import app.ui.stickers.listener.NoStickerClickListener
import app.ui.stickers.listener.StickerItemClickListener
import app.ui.stickers.listener.StickerOptionClickListener
import app.ui.stickers.listener.StickersRefreshRunnable
import app.viewmodel.sticker.StickerViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.sysalor.common.bean.CornerType
import com.sysalor.common.util.addHalfPositionListener
import com.sysalor.common.util.bg
import com.sysalor.common.util.cornerBg
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.stickers.StickerAdapter
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseController
import com.brarazo.gles.params.FaceParams
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.fragment_controller_stickers.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StickersController : BaseController() {
    private val viewModel by viewModels<StickerViewModel>()
    @JvmField
    var stickerAdapter: StickerAdapter? = null
    /**
     * Next page to request; it starts at 1 because initView loads page 1, and loadStickers
     * increments it only after a non-empty page.
     */
    @JvmField
    var pageIndex: Int = 1
    /**
     * Last value reported by the face-track listener; false until the first report.
     */
    var faceDetected = false

    /**
     * Posted to the main dispatcher because it changes views. A detected face hides the
     * unrecognizable hint and the disabled overlay, and no face shows both.
     */
    private val faceTrack: (face: Boolean) -> Unit = { face ->
        launch(Dispatchers.Main) {
            faceDetected = face
            cl_unrecognizable.isGone = face
            view_sticker_disabled.isVisible = !face
        }
    }

    override fun lazyInit() {
        dispatchEvent(17)
    }

    override fun initView(rootView: View) {
        tv_title.setText(com.brarazo.gles.R.string.a230)
        Glide.with(requireContext())
            .load(BitmapStore.bitmapA)
            .transform(CenterCrop(), RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.TOP))
            .into(iv_icon)

        rv_stickers_list.layoutManager = ScrollDurationLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val list = arrayListOf<BaseMaterial>()
        stickerAdapter = StickerAdapter(list).apply {
            loadMoreModule.loadMoreView = HorizontalMaterialLoadMoreView()
            loadMoreModule.setOnLoadMoreListener(StickersRefreshRunnable(this@StickersController))
            loadMoreModule.isAutoLoadMore = true
            // Load-more fires on its own once the list is within five items of its end.
            loadMoreModule.preLoadNumber = 5
        }
        rv_stickers_list.adapter = stickerAdapter

        // Called with the adapter position at the list's halfway point. It shows that item's
        // package description as a type label, or hides the label but keeps its space when the
        // description is null or empty.
        rv_stickers_list.addHalfPositionListener(stickerAdapter) {
            val themePackageDescription = stickerAdapter?.data?.get(it)?.materialPackageBean?.themePackageDescription
            // Items of type 1 leave the type name as it is
            if (stickerAdapter?.data?.get(it)?.itemType == 1) {
                return@addHalfPositionListener
            }
            if (themePackageDescription.isNullOrEmpty()) {
                cl_type_name.isInvisible = true
            } else {
                cl_type_name.isVisible = true
                tv_type_name.text = themePackageDescription
            }
        }
        stickerAdapter?.setOnItemClickListener(StickerItemClickListener(this))
        img_refresh.setOnClickListener(StickerOptionClickListener(this))
        loadStickers(1)
        include_origin.setOnClickListener(NoStickerClickListener(this))

        // 人脸检测
        presenter?.addReadyListener(faceTrack)
    }

    override fun getLayoutId(): Int = R.layout.fragment_controller_stickers

    override fun onDestroyView() {
        // Unregistered before super, so the presenter stops calling into views that are being
        // destroyed.
        presenter?.removeReadyListener(faceTrack)
        super.onDestroyView()
    }

    /**
     * Fetches one page and keeps the subscription in disposables. A null or empty first page shows
     * the refresh button and only completes loading. A null or empty later page ends load-more.
     * Otherwise the items are appended; for example, page 2 with 10 items bumps pageIndex from 2
     * to 3 and reselects.
     */
    fun loadStickers(pageNo: Int) {
        disposables.add(
            viewModel.getStickers(pageNo)
                .subscribe({
                    // The refresh button is hidden on every success and shown again only for an
                    // empty first page.
                    img_refresh.isGone = true
                    if (pageNo == 1 && (it == null || it.isEmpty())) {
                        img_refresh.isVisible = true
                        stickerAdapter?.loadMoreModule?.loadMoreComplete()
                    } else if (it == null || it.isEmpty()) {
                        stickerAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        stickerAdapter?.addData(it)
                        // A full rebind happens only for the first page; later pages rely on
                        // addData.
                        if (pageNo == 1) {
                            stickerAdapter?.notifyDataSetChanged()
                        }
                        pageIndex++
                        stickerAdapter?.loadMoreModule?.loadMoreComplete()
                        updateStatusViews()
                        // Falls back to a default FaceParams when the presenter chain gives null.
                        val stickerPath = (presenter?.fragment?.params?.faceParams ?: FaceParams()).stickerPath
                        if (stickerPath != "") {
                            // Compares the current path with each item's first material picture.
                            // The result is -1 when nothing matches or the adapter is null, which
                            // clears the selection.
                            val index = stickerAdapter?.data?.indexOfFirst { it.materialPackageBean?.materialBeans?.get(0)?.pic == stickerPath } ?: -1
                            if (index >= 0) {
                                stickerAdapter?.selectItem(index, rv_stickers_list)
                            } else {
                                stickerAdapter?.unSelectAll(rv_stickers_list)
                            }
                        } else {
                            stickerAdapter?.unSelectAll(rv_stickers_list)
                        }
                    }
                }, {
                    // On error the refresh button comes back and load-more is marked as failed.
                    img_refresh.isVisible = true
                    stickerAdapter?.loadMoreModule?.loadMoreFail()
                })
        )
    }

    /**
     * With no sticker chosen, the title is white text on a dark gray background, and the reverse
     * otherwise. The status view is shown only when no sticker is chosen.
     */
    fun updateStatusViews() {
        val faceParams = presenter?.fragment?.params?.faceParams ?: FaceParams()
        val isNoSelectedStickers = faceParams.stickerPath == ""

        tv_title_bg.bg(
            if (isNoSelectedStickers) {
                Color.DKGRAY
            } else {
                Color.WHITE
            },
            CornerType.ALL,
            20f
        )
        tv_title.setTextColor(if (isNoSelectedStickers) Color.WHITE else Color.DKGRAY)

        cl_status.isInvisible = !isNoSelectedStickers

        cl_status.cornerBg(
            if (isNoSelectedStickers) {
                ContextCompat.getColor(requireContext(), R.color.black)
            } else {
                ContextCompat.getColor(requireContext(), R.color.colorWhite)
            },
            CornerType.ALL,
            20f
        )
    }
}
