/*
 * Shows a horizontal, paged list of online background images found by keyword search. It downloads
 * a tapped item into a cache directory when no local file is ready, and hands a decoded bitmap to
 * onBgSelected once the file exists. initView wires the view model, the adapter's click handling,
 * the search box and the retry button. performSearch resets the inherited page counter and the
 * list, then calls loadPage, which pulls fetchBgList off the main thread and replaces or appends
 * adapter data. Subscriptions go into the inherited disposables, and searchKey plus page carry the
 * query state between loads.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R as InsunnyR
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.insunny.bean.background.ReplaceBgData
import com.sysalor.insunny.manager.onlinebg.OnlineBgManager
import com.sysalor.insunny.viewmodels.background.ReplaceBgOnlineImageRepository
import com.sysalor.material.util.MaterialCategory
import com.brarazo.gles.R
import app.api.FileDownloader
import app.event.sync.SyncCallbacks
import app.material.save.PackagePicRunnable
import app.material.save.PackagePicSubscriber
import app.ui.viewmodel.replacebg.ReplaceBgViewModel
import app.ui.viewmodel.replacebg.ReplaceBgViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File
import java.net.UnknownHostException

class OnlineBgFragment : BaseBgFragment() {
    /**
     * Set to a default string in initView and changed only by performSearch with a non-empty
     * trimmed key; fetchBgList reads it for every page.
     */
    private var searchKey: String = ""
    /**
     * Null until initView runs; while null, fetchBgList returns an empty Observable, so loadPage
     * completes with no data and no UI change.
     */
    private var viewModel: ReplaceBgViewModel ? =null

    override fun initView(rootView: View) {
        super.initView(rootView)
        requireView().findViewById<Group>(InsunnyR.id.title_group).visibility=View.GONE
        requireView().findViewById<View>(InsunnyR.id.cl_search).visibility=View.VISIBLE
        // Fills the powered-by format string with the image source name.
        requireView().findViewById<AppCompatTextView>(InsunnyR.id.tv_power_by).text=String.format(getString(R.string.powerd_by),"pixabay")
        searchKey = getString(R.string.e_default_search_key)
        val replaceBgViewModelFactory =
            ReplaceBgViewModelFactory(ReplaceBgOnlineImageRepository.getInstance())
        viewModel =
            ViewModelProvider(this,replaceBgViewModelFactory).get(ReplaceBgViewModel::class.java)
        adapter?.apply {
            loadMoreModule.loadMoreView = HorizontalMaterialLoadMoreView()
            setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.e_view_material_empty_no_data,null).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.e_fef6f9))
            })
            // Taps that ClickUtil.isFastDoubleClick reports for bgCode are ignored.
            setOnItemClickListener { adapter, _, position ->
                if (!ClickUtil.isFastDoubleClick(bgCode)) {
                    val bean = adapter.getItem(position) as BgBean?
                    if (bean == null) {
                        return@setOnItemClickListener
                    }
                    // Only an item with a local FileMaterial is applied at once; any other item
                    // goes through the cache-or-download path instead.
                    if (bean.isExists && bean.materialLoadSealed is MaterialLoadSealed.FileMaterial) {
                        applyBackground(bean)
                    } else {
                        val packageBean = bean.materialPackageBean ?: return@setOnItemClickListener
                        // Stops a second download for the same item while one is still running.
                        if (bean.isDownloading) return@setOnItemClickListener
                        val context = requireContext()
                        val id = packageBean.materialBeans?.get(0)?.id
                        // pic is read only when an id exists; both are needed to name the cache
                        // file and to call FileDownloader.
                        val pic = if (id != null) packageBean.materialBeans?.get(0)?.pic else null
                        // Use the cached file when it exists, otherwise download it first
                        disposables.add((if (id != null && pic != null) {
                            // mkdirs creates any missing parents; mkdir is a second attempt if the
                            // directory still does not exist.
                            val dir = File(OnlineBgManager.ONLINE_RESOUCE_CACHE_DIR).also {
                                it.mkdirs()
                                if (!it.exists()) {
                                    it.mkdir()
                                }
                            }
                            // The cache file is named by material id, so a later tap on the same
                            // id takes the cached branch.
                            val file = File(dir, id)
                            (if (file.exists()) {
                                Observable.create<Int>(PackagePicSubscriber<Any>(packageBean, file))
                            } else {
                                Observable.create<Int>(FileDownloader<Any>(dir.absolutePath, pic, id))
                                    .doOnComplete(PackagePicRunnable(packageBean, file))
                            }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        } else Observable.empty<Int>()).doOnSubscribe {
                            // Set before any emission so the redrawn item can show progress from
                            // the start.
                            bean.isDownloading = true
                            notifyItemChanged(position)
                        }.subscribe({ progress ->
                            updateDownloadProgress(progress, position, requireView().findViewById(InsunnyR.id.recycler_view))
                        }, {
                            // Clearing the flag on error lets the user tap the item again to
                            // retry.
                            bean.isDownloading = false
                            notifyItemChanged(position)
                        }, {
                            bean.isDownloading = false
                            notifyItemChanged(position)
                            // Reads pic again after the work ends and treats it as a file path;
                            // only an existing file makes the item applicable.
                            val materialPic = packageBean.materialBeans?.get(0)?.pic
                            if (!materialPic.isNullOrEmpty()) {
                                if (FileUtil.isFileExist(materialPic)) {
                                    // The item becomes a FileMaterial, so the next tap goes to
                                    // applyBackground; this tap applies nothing.
                                    bean.materialLoadSealed = MaterialLoadSealed.FileMaterial(materialPic)
                                    bean.isExists = true
                                    notifyItemChanged(position)
                                    SyncCallbacks.dispatchAll()
                                }
                            }
                        }, Functions.emptyConsumer()))
                    }
                }
            }
        }
        // The icon and the keyboard search action both trim the field text and pass it to
        // performSearch.
        requireView().findViewById<NoCrashImageView>(InsunnyR.id.iv_search).setOnClickListener {
            val key = requireView().findViewById<AppCompatEditText>(InsunnyR.id.et_search).text.toString().trim()
            performSearch(key)
        }
        requireView().findViewById<AppCompatEditText>(InsunnyR.id.et_search).setText(searchKey)
        requireView().findViewById<AppCompatEditText>(InsunnyR.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val key = requireView().findViewById<AppCompatEditText>(InsunnyR.id.et_search).text.toString().trim()
                    performSearch(key)
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false
            }
        })
        requireView().findViewById<AppCompatButton>(InsunnyR.id.btn_try_again).setOnClickListener {
            // Retries the current page value, which is the page after the last non-empty load.
            loadPage(page)
            setNoNetVisible(false)
        }
    }

    /**
     * Requests 50 items per page for the current searchKey.
     */
    override fun fetchBgList(page: Int): Observable<List<BgBean>> =
        viewModel?.replaceBgData?.searchBgs(searchKey,page, 50) ?: Observable.empty()

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

    private fun applyBackground(bean: BgBean) {
        // Checks the state again, so a bean still downloading or without a local file is ignored.
        if (bean.isExists && !bean.isDownloading && bean.materialLoadSealed is MaterialLoadSealed.FileMaterial) {
            val materialBeans = bean.materialPackageBean?.materialBeans ?: return
            materialBeans[0]?.let {
                // The analytics record for the Background category is cleared before the category
                // check, even when the check then fails.
                AnalyticsCache.getInstance().clearMaterialAnalRecord(MaterialCategory.Background.name)
                // A null categoryId, or one of another category, skips applying the background.
                if (it.categoryId?.toInt() == MaterialCategory.Background.categoryid) {
                    launch {
                        // The bitmap is decoded inside the coroutine; a null bitmap ends it
                        // without calling onBgSelected.
                        val bitmap = bean.materialLoadSealed?.getBitmap(requireContext()) ?: return@launch
                        onBgSelected?.invoke(
                            ReplaceBgData(
                                bitmap,
                                null,false, true,
                                bean.materialPackageBean?.themeId ?: "",
                                it.pic ?: "",
                                1,
                                it.adLock
                            )
                        )
                    }
                }
            }
        }
    }

    private fun performSearch(key: String) {
        // An empty key is ignored, and the previous results and searchKey stay as they were.
        if (!TextUtils.isEmpty(key)) {
            page = 1
            searchKey = key
            // Clears the old results and resets the empty view before page 1 is requested.
            adapter?.setList(null)
            adapter?.setEmptyView(R.layout.e_view_material_empty_no_data)
            loadPage(page)
        }
    }

    override fun loadPage(pageIndex: Int) {
        disposables.add(fetchBgList(pageIndex).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setNoNetVisible(false)
                // An empty page turns off load-more, and on page 1 it also shows the empty-result
                // text instead of the list.
                if (ListUtil.isEmpty(it)) {
                    if (pageIndex == 1) {
                        setEmptyResultVisible(true)
                    }
                    adapter?.loadMoreModule?.isEnableLoadMore = false
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    setEmptyResultVisible(false)
                    if (pageIndex == 1) {
                        adapter?.setList(it)
                    } else {
                        adapter?.addData(it)
                    }
                    adapter?.loadMoreModule?.loadMoreComplete()
                    // page advances only after a non-empty result; for example, after page 1
                    // loads, page becomes 2 and the next request asks for page 2.
                    page++
                }
            }, {
                // Any error ends load-more, but only an UnknownHostException on page 1 shows the
                // no-network view with its retry button.
                setEmptyResultVisible(false)
                adapter?.loadMoreModule?.loadMoreEnd()
                if (it is UnknownHostException) {
                    if (pageIndex == 1) {
                        setNoNetVisible(true)
                    }
                }
            }, {}, {}))
    }

    /**
     * The list and the empty-result text are never shown together; view? skips the update once the
     * view is gone.
     */
    private fun setEmptyResultVisible(isVisible: Boolean) {
        view?.findViewById<AppCompatTextView>(InsunnyR.id.tv_empty_result)?.isVisible = isVisible
        view?.findViewById<RecyclerView>(InsunnyR.id.recycler_view)?.isVisible = !isVisible
    }

    /**
     * The no-network view takes the list's place in the same way.
     */
    private fun setNoNetVisible(isVisible: Boolean) {
        view?.findViewById<View>(InsunnyR.id.cl_no_net_empty_view)?.isVisible = isVisible
        view?.findViewById<RecyclerView>(InsunnyR.id.recycler_view)?.isVisible = !isVisible
    }

    override fun onDestroyView() {
        // Only delegates to the base class and adds no cleanup here.
        super.onDestroyView()
    }
}
