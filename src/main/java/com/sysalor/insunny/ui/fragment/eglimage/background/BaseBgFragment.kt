/*
 * Base for paged lists of background choices, where subclasses supply the layout manager and
 * fetchBgList. initView builds the adapter and wires load-more to loadPage(page), and lazyInit
 * requests the first page. Each non-empty result moves page forward, so the next load-more asks
 * for the following index. Views found by id are kept in a map that is cleared when the view is
 * destroyed.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.util.ListUtil
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.background.NewReplaceBgAdapter
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.insunny.bean.background.ReplaceBgData
import com.sysalor.insunny.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseBgFragment : BaseFragment() {
    val bgCode = 78900

    var adapter: NewReplaceBgAdapter? = null
    var onBgSelected: ((bean: ReplaceBgData) -> Unit)? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * The index of the next page to request, starting at 1.
     */
    var page = 1
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Defaults to a lambda that does nothing.
     */
    var resetListener = {

    }

    override fun releaseResources() {
        // Dropping the cache stops views from the destroyed root from being returned after the
        // view is recreated.
        viewCache?.clear()
    }

    override fun lazyInit() {
        loadPage(page)
    }

    override fun initView(rootView: View) {
        // Resetting to 1 makes the next load replace the list through setList instead of appending
        // to old data.
        page=1
        adapter = NewReplaceBgAdapter(null)
        adapter?.loadMoreModule?.run {
            loadMoreView = BaseQuickLoadMoreView(1)
            setOnLoadMoreListener { loadPage(page) }
        }
        layoutManager = createLayoutManager()
        getCachedView(R.id.recycler_view)?.let {
            (it as? RecyclerView)?.layoutManager = layoutManager
        }
        getCachedView(R.id.recycler_view)?.let {
            (it as? RecyclerView)?.adapter = adapter
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_replace_background

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun fetchBgList(pageIndex: Int): Observable<List<BgBean>>

    open fun loadPage(pageIndex: Int) {
        // Fetches on the io scheduler but delivers on the main thread, because the callbacks touch
        // the adapter. The subscription is kept in disposables.
        disposables.add(fetchBgList(pageIndex).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty page turns load-more off for good and leaves page unchanged.
                if (ListUtil.isEmpty(it)) {
                    adapter?.loadMoreModule?.isEnableLoadMore = false
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    // the first page replaces the list, later pages are appended
                    if (pageIndex == 1) {
                        adapter?.setList(it)
                    } else {
                        adapter?.addData(it)
                    }
                    adapter?.loadMoreModule?.loadMoreComplete()
                    // The counter advances only after a page arrives, so after pages 1 and 2 load,
                    // the next request is page 3.
                    page++
                }
            }, { adapter?.loadMoreModule?.loadMoreEnd() }))
    }

    /**
     * For example, the first call for R.id.recycler_view runs findViewById and stores the result,
     * and later calls return the stored view. A stored null is looked up again.
     */
    open fun getCachedView(res: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(res)
        return if (view == null) {
            // Without a root view, nothing is cached and null is returned.
            val root = getView() ?: return null
            view = root.findViewById(res)
            viewCache?.put(res, view)
            view
        } else {
            view
        }
    }
}
