/*
 * Shows a paged grid of material packages, lets the user download or return a chosen package, and
 * handles the font-import and VIP activity results. setupViews builds the adapter, wires load-more
 * and pull-to-refresh to loadData, and refreshes rows when local material data changes. loadData
 * owns the shared page counter. Page 1 replaces the list and may insert VIP and font-import cards,
 * later pages append, and each non-empty result advances the counter. Network failures show a
 * retry view, and onDestroy passes the items' ad requests to the ad loader.
 */
package com.sysalor.material.ui.fragment.material.base

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.material.change.MaterialChangeObserver
import app.material.listener.DownloadFailConsumer
import app.material.listener.DownloadStartConsumer
import app.material.listener.IgnoreIntConsumer
import app.material.listener.MaterialItemClickListener
import app.material.listener.RetryClickListener
import material.loadmore.LoadMoreViewProvider
import material.center.viewmodel.AdInsertMapper
import material.center.viewmodel.PackageViewModel
import app.core.material.viewmodels.font.ImportFontViewModel
import com.sysalor.ad.AdLoad
import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.adapter.MaterialCenterAdapter
import com.sysalor.material.bean.FileDirectoryBean
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.importFontItemEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalData
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.MaterialChangeStatus
import com.sysalor.material.util.MaterialListFragmentFactory
import com.sysalor.material.util.ResultData
import com.sysalor.material.util.ToastUtil
import com.sysalor.material.util.UriUtil
import com.sysalor.material.util.log
import com.sysalor.material.util.resultData
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import io.reactivex.internal.functions.Functions
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.android.synthetic.main.material_fragment_material_center.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sysalor.common.analytics.analysis
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Subclasses only supply requestPage. Paging, downloads and result delivery are handled here.
 */
abstract class BaseMaterialCenterListFragment :
        BaseMaterialFragment(R.layout.material_fragment_material_center) {
    var options: MaterialOptions? = null
    @JvmField
    var adapter: MaterialCenterAdapter? = null

    /**
     * Request codes checked in onActivityResult. An OK result with vipRequestCode removes the VIP
     * card, and one with importFontRequestCode imports the picked font file.
     */
    val vipRequestCode = 1221
    val importFontRequestCode = 1222
    private val importFontViewModel: ImportFontViewModel by viewModels()
    val downloadViewModel: PackageViewModel by viewModels()
    /**
     * Nullable accessor that returns downloadViewModel.
     */
    val viewModel: PackageViewModel? get() = downloadViewModel

    @SuppressLint("AutoDispose", "CheckResult")
    override fun setupViews() {
        // Options are null when the argument is missing or is not a MaterialOptions. Every later
        // use goes through safe calls, so the option-driven features stay off.
        options = arguments?.getSerializable("material_options") as? MaterialOptions
        adapter = MaterialCenterAdapter().apply {
            loadMoreModule.apply {
                loadMoreView = LoadMoreViewProvider(0)
                // Load-more fires while two items are still left before the end of the list.
                preLoadNumber = 2
                // 加载更多：回调时请求下一页
                setOnLoadMoreListener(OnLoadMoreListener {
                    // Requests the fragment's current page counter. loadData advances that counter
                    // only after a non-empty result.
                    loadData(page)
                })
                isEnableLoadMore = true
            }
            // 设置item点击事件
            setOnItemClickListener(MaterialItemClickListener(this@BaseMaterialCenterListFragment))
        }
        recycler_view.apply {
            // The grid has six columns. Each item's gridSpan sets how many columns it covers, so a
            // span of 2 puts three items in a row, and an item the lookup cannot find spans all 6.
            layoutManager = GridLayoutManager(this@BaseMaterialCenterListFragment.context, 6)
        }
        recycler_view.adapter = adapter
        adapter?.setEmptyView(R.layout.material_layout_list_empty_load_view)

        // 设置Grid Layout 规则
        adapter?.setGridSpanSizeLookup { _, _, position ->
            adapter?.data?.get(position)?.gridSpan ?: 6
        }

        // Starting at page 1 makes the first result replace the list instead of appending to it.
        page = 1
        loadData(page)

        swipe_refresh_layout.setColorSchemeResources(R.color.material_colorAccent)
        swipe_refresh_layout.setOnRefreshListener {
            // Resetting to page 1 makes the refreshed result replace the list. Without it, the
            // refresh would append the next page instead.
            page = 1
            swipe_refresh_layout.isRefreshing = true

            loadData(page)
        }

        // The observer is tied to the view lifecycle. It reacts to changes in this fragment's
        // category ids with status values 1 and 2, and an empty array is used when there are no
        // options.
        MaterialCenterLocalDataRepository.instance.getMaterialChangeLiveData()
                .observe(viewLifecycleOwner, MaterialChangeObserver<Any>(
                        MaterialLocalData.instance,
                        options?.categoryIds?.toTypedArray() ?: emptyArray(),
                        arrayOf(1, 2),
                        {
                            // A change with value 2 skips the full redraw when
                            // clickListItemDownload is set. Every other change redraws the whole
                            // list.
                            if (!(it == 2 && options?.clickListItemDownload == true)) {
                                adapter?.notifyDataSetChanged()
                            }
                        },
                        false)
                )
    }

    fun onViewReady(view: View) {
    }

    @SuppressLint("AutoDispose", "CheckResult")
    open fun downloadMaterial(bean: MaterialCenterMutipleEntity, position: Int) {
        // A bean that is already downloading is ignored, so repeated taps do not start a second
        // subscription.
        if (bean.isDownloading) return
        // A package that is already downloaded skips the download and is returned to the caller
        // straight away.
        if (bean.materialPackageBean?.isDownload == true) {
            returnMaterialResult(bean)
        } else {
            if (!bean.isDownloading) {
                // 下载素材
                bean.materialPackageBean?.let {
                    // startDownload2 may return null, and then nothing is subscribed. Start and
                    // failure go to the consumers given this bean and position. On completion, the
                    // code waits 200 ms, clears the flag and redraws only that row. The
                    // subscription is kept in compositeDisposable.
                    downloadViewModel.startDownload2(it)
                            ?.doOnSubscribe(DownloadStartConsumer<Any>(this, bean, position))
                            ?.subscribe(IgnoreIntConsumer.INSTANCE,
                                    DownloadFailConsumer<Any>(this, bean, position),
                                    Action {
                                        launch {
                                            delay(200)
                                            bean.isDownloading = false
                                            adapter?.updateDownloadStatus(recycler_view, position)
                                        }
                                    },
                                    Functions.emptyConsumer())
                            ?.let { disposable -> compositeDisposable.add(disposable) }
                }
            }
        }
    }

    // 素材下载完成后，返回数据
    open fun returnMaterialResult(bean: MaterialCenterMutipleEntity) {
        // A result is never returned while its download is still running.
        if (bean.isDownloading) {
            return
        }
        // The package is stored under key 2 in ResultData, and the activity's resultData() then
        // delivers it.
        ResultData.INSTANCE.addResultData(2, bean.materialPackageBean)
        requireActivity().resultData()
    }

    open fun removeVipCard() {
        // Only acts once the user is VIP. It drops items of type 1, the value loadData passes when
        // it builds the VIP card.
        if (MaterialManager.instance.isVip()) {
            adapter?.setList(adapter?.data?.filter { it.itemType != 1 }?.toMutableList())
        }
    }

    /**
     * Must return the items for the given 1-based page. An empty or null list means there are no
     * more pages.
     */
    abstract fun requestPage(page: Int): Observable<List<MaterialCenterMutipleEntity>>

    /**
     * Shared by loadData, refresh and load-more. Only loadData increments it.
     */
    @JvmField
    var page = 1

    @SuppressLint("AutoDispose")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                vipRequestCode -> {
                    removeVipCard()
                }

                importFontRequestCode -> {
                    val uri = data?.data
                    log("导入字体", uri?.toString())
                    // A result without a URI does nothing.
                    uri?.let {
                        launch {
                            // The display name is read on the IO dispatcher, and a missing name
                            // falls back to an empty string.
                            val fileDirectoryBean = withContext(Dispatchers.IO) {
                                val uriName = UriUtil.getUriName(importFontViewModel.getApplication<Application>(), uri)
                                FileDirectoryBean(1, "", uriName ?: "", uri)
                                        .also {
                                            log("导入的自定义文字", it.toString())
                                        }
                            }
                            val materialPackageBean = importFontViewModel.importFont(fileDirectoryBean)
                            // importFont returns null when the import fails, which shows a toast
                            // instead.
                            if (materialPackageBean != null) {
                                // Posting an insert for the font category lets observers refresh
                                // before the new package is returned with resultData(true).
                                MaterialCenterLocalDataRepository.instance.postMaterialChange(MaterialChangeStatus.InsertStatus(MaterialCategory.Font.categoryid))
                                context?.let { analysis(it, "综合编辑_文本_导入_导入成功") }
                                ResultData.INSTANCE.addResultData(2, materialPackageBean)
                                requireActivity().resultData(true)
                            } else {
                                ToastUtil.longBottom(R.string.a212)
                            }
                        }
                    }
                }

            }
        }
    }


    @SuppressLint("CheckResult")
    fun loadData(page: Int) {
        // The page is requested on the IO scheduler and passed through AdInsertMapper. Results are
        // handled on the main thread, and the subscription is kept in compositeDisposable.
        compositeDisposable.add(requestPage(page)
                .map(if (downloadViewModel != null) AdInsertMapper.INSTANCE else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The spinner stops on every result, whether or not it is empty.
                    swipe_refresh_layout?.isRefreshing = false
                    adapter?.removeEmptyView()
                    // An empty page 1 clears the list. On any page, an empty result ends
                    // load-more, and the counter does not advance.
                    if (it.isNullOrEmpty()) {
                        if (page == 1) {
                            adapter?.setList(null)
                        }
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        if (page == 1) {
                            val singleMaterialOpenDetail = options?.singleMaterialOpenDetail
                            // With singleMaterialOpenDetail set, a first page holding exactly one
                            // item opens its detail without animation and returns. In that case
                            // the list is not set and the page counter is not advanced.
                            if (singleMaterialOpenDetail == true && it.size == 1) {
                                it[0].materialPackageBean?.let { bean -> openMaterialDetail(bean, false) }
                                return@Consumer
                            }

                            // A non-VIP user with showVipCard set gets a card of type 1 at index
                            // 0.
                            if (options?.showVipCard == true && !MaterialManager.instance.isVip() && downloadViewModel != null) {
                                it.add(0, MaterialCenterMutipleEntity(1))
                            }

                            // In the font category, the import card goes first unless a VIP card
                            // is shown, and then it goes second. For example, a non-VIP user with
                            // showVipCard set sees VIP, import, then the fonts.
                            if (options?.categoryIds?.isNotEmpty() == true && options?.categoryIds?.get(0) == MaterialCategory.Font.categoryid) {
                                if (options?.showVipCard != true || MaterialManager.instance.isVip()) {
                                    it.add(0, importFontItemEntity)
                                } else {
                                    it.add(1, importFontItemEntity)
                                }
                            }

                            adapter?.setList(it)
                        } else {
                            adapter?.addData(it)
                        }
                        adapter?.removeEmptyView()
                        adapter?.loadMoreModule?.loadMoreComplete()
                        // This advances the field, not the parameter. After page 1 loads, the
                        // field becomes 2, so the next load-more requests page 2.
                        this.page++
                    }
                }, Consumer {
                    // On error, the spinner stops and load-more ends. Only connection, network and
                    // unknown-host errors replace the empty view with one that has a retry button,
                    // and other errors leave the list as it is.
                    swipe_refresh_layout?.isRefreshing = false
                    adapter?.loadMoreModule?.loadMoreEnd()
                    if (it is ConnectException || it is NetworkErrorException || it is UnknownHostException) {
                        adapter?.let {
                            val view = LayoutInflater.from(context).inflate(R.layout.material_no_network_empty_view, null)
                            view.findViewById<AppCompatButton>(R.id.btn_retry).setOnClickListener(RetryClickListener(this@BaseMaterialCenterListFragment))
                            it.setEmptyView(view)
                        }
                    }
                }, PreviewAdRunnable, Functions.emptyConsumer()))
    }

    /**
     * Runs when the page stream completes, asking the ad loader to preview the list's native ad
     * slot.
     */
    private object PreviewAdRunnable : Action {
        override fun run() {
            AdLoad.previewAd(MaterialManager.instance.getContext(), "material_list_native")
        }

    }

    override fun onDestroy() {

        // The non-null ad requests of the remaining items are collected and saved before the base
        // class tears down.
        val listAdIdea = this.adapter?.data?.mapNotNull { it.adRequest }
        listAdIdea?.let { AdLoad.loadAdApi().saveAds(it) }
        super.onDestroy()
    }

    fun openMaterialDetail(materialPackageBean: MaterialPackageBean, isAnim: Boolean) {
        // A null detail fragment from the factory opens nothing. Otherwise the fragment is added
        // over fl_detail_content and put on the back stack under its class name, so Back removes
        // it, and the slide animations are used only when isAnim is true.
        MaterialListFragmentFactory().getMaterialDetailFragment(materialPackageBean)?.let {
            activity?.supportFragmentManager?.apply {
                beginTransaction().apply {
                    setCustomAnimations(
                            if (isAnim) R.anim.material_slide_in else 0,
                            0,
                            0,
                            if (isAnim) R.anim.material_slide_out else 0
                    )
                    add(R.id.fl_detail_content, it)
                    addToBackStack(it::class.java.simpleName)
                    commit()
                }
            }
        }
    }

}
