/*
 * Shows a horizontal, paged list of stickers on the camera screen and appends only the entries
 * whose itemType is 2. initView sets up the list, its load-more behaviour and the refresh button,
 * then requests page 1. loadStickers moves the shared page field forward after each non-empty
 * page, so the next request asks for the following page. The fragment also watches the
 * activity-scoped ratio view model and switches the selected state of the header views and the
 * adapter's highlight together.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.callbacks.StickerClickListener
import app.camera.callbacks.StickerLoadListener
import app.camera.callbacks.StickerMoreClickListener
import app.camera.viewmodel.RatioViewModel
import app.viewmodel.sticker.StickerViewModel
import com.sysalor.common.util.isSelect
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.adapter.StickerAdapter
import com.sysalor.insunny.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.insunny.ui.base.BaseFragment

class CameraStickersFragment : BaseFragment(), View.OnClickListener {

    private val stickerViewModel by viewModels<StickerViewModel>()

    /**
     * Stays null until initView runs, and the null-safe calls below do nothing before then.
     */
    var stickerAdapter: StickerAdapter? = null

    private val materialViewModel by activityViewModels<RatioViewModel>()

    @JvmField
    var page = 1

    override fun getLayoutId() = R.layout.fragment_camera_stickers

    @SuppressLint("AutoDispose")
    override fun initView(rootView: View) {
        requireView().findViewById<AppCompatImageView>(R.id.img_recover).setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.rv_stickers_list).let {
            it.layoutManager = ScrollDurationLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            stickerAdapter = StickerAdapter(R.layout.rv_adapter_stickers_item, ArrayList()).apply {
                this.loadMoreModule.apply {
                    this.loadMoreView = HorizontalMaterialLoadMoreView()
                    this.setOnLoadMoreListener(StickerLoadListener(this@CameraStickersFragment))
                    // Lets load-more fire even when the first page does not fill the visible
                    // width.
                    this.isEnableLoadMoreIfNotFullPage = true
                    // Starts the next load when the user scrolls within five items of the end of
                    // the list.
                    this.preLoadNumber = 5
                }
            }

            requireView().findViewById<RecyclerView>(R.id.rv_stickers_list).adapter = stickerAdapter
            stickerAdapter?.setOnItemClickListener(StickerClickListener.INSTANCE)

            requireView().findViewById<NoCrashImageView>(R.id.img_refresh).setOnClickListener(StickerMoreClickListener(this))

            //加载数据
            page = 1
            // The page counter is reset first, so a view that is rebuilt starts again from page 1.
            loadStickers(page)
        }

        // The ratio callbacks run only while the view lifecycle is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            materialViewModel.observeRatio({
                setViewsSelected(true)
                stickerAdapter?.apply {
                    this.highlighted = true
                    // The highlight affects every row, so all bound items are redrawn.
                    this.notifyDataSetChanged()
                }
            }, {
                setViewsSelected(false)
                stickerAdapter?.apply {
                    this.highlighted = false
                    this.notifyDataSetChanged()
                }
            })
        }
    }

    override fun lazyInit() {
    }

    override fun onClick(v: View?) {
    }

    private fun setViewsSelected(b: Boolean) {
        isSelect(b,
            requireView().findViewById<ConstraintLayout>(R.id.cl_beauty),
            requireView().findViewById<AppCompatImageView>(R.id.img_recover),
            requireView().findViewById<AppCompatTextView>(R.id.tv_sticker))
    }

    @SuppressLint("AutoDispose", "CheckResult")
    fun loadStickers(page: Int) {
        // The subscription goes into disposables, and results are handled in the subscribe
        // callbacks.
        stickerViewModel.getStickers(page)
            .subscribe({
                val list = it
                    .filter {
                        it.itemType == 2
                    }
                // The refresh button is hidden first. It shows again only when page 1 is empty or
                // fails.
                requireView().findViewById<NoCrashImageView>(R.id.img_refresh).visibility = View.GONE
                // For example, if page 1 returns only entries of itemType 1, the filtered list is
                // empty, the refresh button shows and load-more ends.
                if (page == 1 && list.isEmpty()) {
                    requireView().findViewById<NoCrashImageView>(R.id.img_refresh).visibility = View.VISIBLE
                    stickerAdapter?.loadMoreModule?.loadMoreEnd()
                    return@subscribe
                }
                //判断是否填充满了当前页
                if (list.isEmpty()) {
                    // An empty later page ends paging and leaves the page number unchanged.
                    stickerAdapter?.loadMoreModule?.loadMoreEnd(false)
                } else {
                    stickerAdapter?.addData(list)
                    if (page == 1) {
                        // On the first page the whole list is rebound instead of only the appended
                        // range.
                        stickerAdapter?.notifyDataSetChanged()
                    }
                    // This changes the field, not the parameter that shadows it. After page 2
                    // loads, the field becomes 3.
                    this@CameraStickersFragment.page++
                    stickerAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }, {
                // A failure on a later page keeps the button hidden and only marks load-more as
                // failed. Because page is not advanced, a retry asks for the same page.
                if (page == 1) {
                    requireView().findViewById<NoCrashImageView>(R.id.img_refresh).visibility = View.VISIBLE
                }
                stickerAdapter?.loadMoreModule?.loadMoreFail()
            })
            .let {
                disposables.add(it)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
