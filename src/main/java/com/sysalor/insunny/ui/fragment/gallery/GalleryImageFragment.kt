/*
 * Shows one gallery folder's images in a three-column grid, loaded page by page. initView reads
 * the folder name and options from the arguments, builds the adapter with its click handlers and
 * load-more hook, and requests page 0. Each successful non-empty page increments pageNo, so the
 * next load-more asks for the following page. Tapping an item hands its Uri to imageClickListener.
 * The detail icon opens GalleryDetailActivity with the current paging state and folder, using a
 * shared-element transition when the card view is found.
 */
package com.sysalor.insunny.ui.fragment.gallery

import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.gallery.GalleryViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.gallery.GalleryImageAdapter
import com.sysalor.insunny.bean.gallery.GalleryImage
import com.sysalor.insunny.bean.gallery.GalleryOptions
import com.sysalor.insunny.ui.activity.gallery.GalleryDetailActivity
import com.sysalor.insunny.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 相册图片Fragment
 */
class GalleryImageFragment : BaseFragment() {
    /**
     * Held as a field so the listeners and loadImages reach the adapter attached to the grid; it
     * stays null until initView assigns it.
     */
    private var adapter: GalleryImageAdapter? = null
    /**
     * Index of the next page to request; it counts only pages that returned images.
     */
    private var pageNo = 0
    private var folderName = ""
    private val viewModel: GalleryViewModel by viewModels()

    /**
     * Images per page, sent both to the view model and to the detail screen.
     */
    private val pageSize = 40

    private var options: GalleryOptions = GalleryOptions()

    override fun getLayoutId() = R.layout.fragment_gallery_image

    /**
     * 图片点击
     */
    @JvmField var imageClickListener: ((Uri) -> Unit)? = null

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
        // Reset so a rebuilt view starts again from the first page.
        pageNo = 0

        arguments?.let { b ->
            b.getString("folder_name", "")?.let {
                folderName = it
            }
            // The stored extra must be a GalleryOptions, since the cast is unchecked and any other
            // type throws ClassCastException.
            b.getSerializable("gallery_options")?.let {
                options = it as GalleryOptions
            }
        }

        // Starts with no data; the first loaded page fills it later.
        val adapter = GalleryImageAdapter(
            null,
            options.showEnterDetailIcon
        )
        adapter.apply {
            // Registers the detail icon so its taps reach the child-click listener below.
            addChildClickViewIds(R.id.iv_detail)

            loadMoreModule.apply {
                loadMoreView = BaseQuickLoadMoreView(0)
                // Passes the field pageNo, which holds the next page not yet loaded.
                setOnLoadMoreListener {
                    loadImages(pageNo = pageNo)
                }
            }
            isUseEmpty = true
            headerViewAsFlow = true

            setOnItemClickListener { _, _, position ->
                val item: GalleryImage? = this@GalleryImageFragment.adapter?.getItem(position)
                item?.let {
                    // The image's Uri must be non-null, since !! throws otherwise.
                    imageClickListener?.invoke(it.uri!!)
                }
            }

            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.iv_detail -> {
                        val item: GalleryImage? =
                            this@GalleryImageFragment.adapter?.getItem(position)
                        item?.let {
                            this@GalleryImageFragment.context?.analysis(
                                2131886655, R.string.anal_main, 2131886666, R.string.anal_click
                            )
                            // Card view used for the shared-element transition; it is null when
                            // that row's view is not available.
                            val view = adapter.getViewByPosition(position, R.id.card_image)
                            val activity = requireActivity()
                            // The detail screen receives the current page number, page size and
                            // folder as extras, with the image Uri as intent data.
                            val pageNo = this@GalleryImageFragment.pageNo
                            val pageSize = this@GalleryImageFragment.pageSize
                            val folderName = this@GalleryImageFragment.folderName
                            val uri = it.uri!!
                            val intent = Intent(activity, GalleryDetailActivity::class.java)
                            intent.putExtra("extra_page_no", pageNo)
                            intent.putExtra("extra_page_size", pageSize)
                            intent.putExtra("folder_name", folderName)
                            intent.data = uri
                            // Without a view to animate from, the activity opens without the
                            // transition.
                            if (view != null) {
                                val activityOptionsCompat =
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        activity, view, activity.getString(R.string.transition_gallery_image)
                                    )
                                activity.startActivity(intent, activityOptionsCompat.toBundle())
                            } else {
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
        this.adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = this.adapter

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Three columns per row.
            layoutManager = GridLayoutManager(
                this@GalleryImageFragment.context,
                3
            )
        }

        loadImages(pageNo)
    }

    /**
     * Loads one page on an IO thread and applies the result on the main thread.
     */
    private fun loadImages(pageNo: Int) {
        val disposable = viewModel.loadGalleryImages(folderName, pageNo, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or empty page means there is no more data, so load-more stops. On page 0
                // the list is also cleared so the adapter's empty state applies.
                if (it.isNullOrEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                    if (pageNo == 0) {
                        adapter?.setList(null)
                    }
                } else {
                    // Page 0 replaces the list and later pages append. After pages 0 and 1
                    // succeed, pageNo is 2 and the list holds up to 80 images.
                    if (pageNo == 0) {
                        adapter?.setList(it)
                    } else {
                        adapter?.addData(it)
                    }
                    adapter?.loadMoreModule?.loadMoreComplete()
                    // Increments the field, not the parameter. An empty or failed page leaves it
                    // unchanged.
                    this.pageNo++
                }
            }, {
                // On error, load-more is ended, so no further pages are requested by scrolling.
                adapter?.loadMoreModule?.loadMoreEnd()
            })
        // Added to the base class's disposables so the subscription can be disposed together with
        // the others.
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
