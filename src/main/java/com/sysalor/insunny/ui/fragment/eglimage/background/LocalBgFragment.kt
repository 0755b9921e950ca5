/*
 * Shows a horizontal, paged list of background choices and turns a tapped item into a
 * ReplaceBgData passed to onBgSelected. The item's itemType picks the action: downloaded material
 * (3 or 6), a gallery image (2), a solid colour (5) or a reset (7). run resets the page counter
 * and calls loadPage, which runs fetchBgList on the io scheduler, applies results on the main
 * thread and advances page only on a non-empty result. An empty page ends load-more and falls back
 * to loadLocalData. The fragment adds itself to SyncCallbacks in initView and removes itself in
 * onDestroyView.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.insunny.bean.background.ReplaceBgData
import com.sysalor.insunny.bean.gallery.GalleryOptions
import com.sysalor.insunny.repositorys.background.ReplaceBgLocalRepository
import com.sysalor.insunny.ui.activity.gallery.GalleryActivity
import com.sysalor.insunny.ui.dialog.ColorPickerDialog
import com.sysalor.material.data.local.MaterialLocalData
import com.sysalor.material.util.MaterialCategory
import app.bitmap.BitmapStore
import app.event.sync.SyncCallbacks
import app.background.online.ReplaceBgLocalMapper
import app.background.online.OnlineBgScanner
import app.activity.contract.GalleryContract
import app.ui.background.callbacks.LocalBgDataConsumer
import app.ui.background.callbacks.ErrorIgnoringConsumer
import app.ui.viewmodel.replacebg.ReplaceBgEmptyViewModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

class LocalBgFragment : BaseBgFragment(), SyncCallbacks.Callback {
    private val viewModel by viewModels<ReplaceBgEmptyViewModel>()

    /**
     * On a non-null Uri, decodes the picked file in a coroutine and emits a gallery background
     * with type 2, theme "gallery_resource" and the URI string as pic. A null Uri, as from a
     * cancelled pick, does nothing.
     */
    private val galleryActivityLauncher =
        registerForActivityResult(GalleryContract()) { imageUri ->
            if (imageUri != null) {
                launch {
                    val bitmap = BitmapUtil.decodeBitmapFromFile(requireContext(), imageUri)
                    onBgSelected?.invoke(
                        ReplaceBgData(
                            bitmap,
                            null,
                            false,
                            true,
                            "gallery_resource",
                            imageUri.toString(),
                            2,
                            0
                        )
                    )
                }
            }
        }

    /**
     * Page is set before loading so a successful first load leaves it at 2, ready for the next
     * load-more request.
     */
    override fun run() {
        page = 1
        loadPage(1)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val mTitleGroup = requireView().findViewById<Group>(R.id.title_group)
        // INVISIBLE hides the title group but keeps its layout space, unlike GONE.
        mTitleGroup.visibility = View.INVISIBLE
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Repeat taps that ClickUtil, keyed by bgCode, reports as too fast are ignored.
                if (ClickUtil.isFastDoubleClick(bgCode)) {
                    return
                }
                // If the adapter or its data is null, the tap is dropped.
                val bgBean: BgBean = this@LocalBgFragment.adapter?.data?.get(position) ?: return
                when (bgBean.itemType) {
                    // downloaded material item
                    3 -> clickBackgroundItem(this@LocalBgFragment, bgBean)
                    // pick a picture from the gallery
                    2 -> {
                        val gallery = Intent(requireActivity(), GalleryActivity::class.java)
                        gallery.putExtra("extra_gallery_options", GalleryOptions(false))
                        // Request code 999 is the one onActivityResult matches to read the picked
                        // image.
                        startActivityForResult(gallery, 999)
                    }
                    // solid color background
                    5 -> {
                        val colorPickerDialog = ColorPickerDialog.newInstance()
                        colorPickerDialog.setColorSelectedListener { color ->
                            colorPickerDialog.dismiss()
                            // The Background analytics record is cleared as soon as a colour is
                            // chosen, before the size check below.
                            AnalyticsCache.getInstance()
                                .clearMaterialAnalRecord(MaterialCategory.Background.name)

                            // The colour bitmap takes the size of BitmapStore.bitmapA; if that
                            // bitmap is null, the selection is dropped after the dialog has
                            // already closed.
                            val width = BitmapStore.bitmapA?.width ?: return@setColorSelectedListener
                            val height = BitmapStore.bitmapA?.height ?: return@setColorSelectedListener
                            val colorBitmap = BitmapUtil.createBitmap(width, height, color)

                            // Type 3 marks a colour background, and pic holds the colour int as a
                            // decimal string, so opaque red 0xFFFF0000 becomes "-65536".
                            onBgSelected?.invoke(
                                ReplaceBgData(
                                    colorBitmap,
                                    null,
                                    bgBean.isVipMaterial,
                                    false,
                                    pic = color.toString(),
                                    type = 3,
                                    adLockType = 0
                                )
                            )
                        }
                        colorPickerDialog.show(childFragmentManager, "ColorPickerDialog")
                    }
                    // Type 6 follows the same download-and-select path as type 3.
                    6 -> clickBackgroundItem(this@LocalBgFragment, bgBean)
                    // reset the background
                    7 -> {
                        AnalyticsCache.getInstance()
                            .clearMaterialAnalRecord(MaterialCategory.Background.name)
                        // The reset clears the Background analytics record first, then hands
                        // control to resetListener.
                        resetListener.invoke()
                    }
                    else -> {
                    }
                }
            }
        })

        // This registration is undone under a lock in onDestroyView.
        SyncCallbacks.addCallback(this)
    }

    override fun fetchBgList(page: Int): Observable<List<BgBean>> {
        // Observable.empty completes without emitting, so loadPage's success consumer never runs
        // and the adapter's load-more state is left as it was.
        if (fragmentManager == null) {
            return Observable.empty()
        }

        val repository = ReplaceBgLocalRepository.getInstance()
        // Requests up to 50 background packages per page, filtered by the repository's type ids.
        // ReplaceBgLocalMapper is given the same page number to build the BgBean list.
        return MaterialLocalData.instance.getMaterialPackageList(
            arrayListOf(MaterialCategory.Background.categoryid),
            repository.typeIds,
            page,
            50
        )
            .map(ReplaceBgLocalMapper(repository, page))
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    override fun loadPage(page: Int) {
        // The subscription goes into disposables so it can be disposed with the rest of the
        // fragment's subscriptions.
        disposables.add(
            fetchBgList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { data ->
                    if (ListUtil.isEmpty(data)) {
                        // An empty page turns off further load-more, marks the end and then fills
                        // the list from the local scan instead; page is not advanced.
                        adapter?.loadMoreModule?.isEnableLoadMore = false
                        adapter?.loadMoreModule?.loadMoreEnd()
                        loadLocalData(this@LocalBgFragment)
                        return@Consumer
                    }

                    // Page 1 replaces the whole list and later pages append, so a refresh through
                    // run never duplicates items.
                    if (page == 1) {
                        adapter?.setList(data)
                    } else {
                        adapter?.addData(data)
                    }
                    adapter?.loadMoreModule?.loadMoreComplete()
                    // The counter advances only after a non-empty page. For example, loading page
                    // 2 successfully moves it to 3.
                    this@LocalBgFragment.page++
                }, Consumer { throwable ->
                    timber.log.Timber.e(throwable)
                    // On error, the failure is logged and load-more is ended; page stays the same,
                    // so the next request asks for the same page again.
                    adapter?.loadMoreModule?.loadMoreEnd()
                })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // result of the gallery started from the item click
                999 -> {
                    val imageUri = data?.data
                    if (imageUri != null) {
                        // Analytics are cleared before decoding, and if decoding gives a null
                        // bitmap nothing is emitted.
                        launch {

                            AnalyticsCache.getInstance()
                                .clearMaterialAnalRecord(MaterialCategory.Background.name)

                            val bitmap = BitmapUtil.decodeBitmapFromFile(requireContext(), imageUri)
                            if (bitmap == null) {
                                return@launch
                            }
                            onBgSelected?.invoke(
                                ReplaceBgData(
                                    bitmap,
                                    null,
                                    false,
                                    true,
                                    "gallery_resource",
                                    imageUri.toString(),
                                    2,
                                    0
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The lock is taken on the same callbacks collection that SyncCallbacks holds, so the
        // removal does not overlap other access that also locks it. The removal runs before
        // super.onDestroyView.
        synchronized(SyncCallbacks.callbacks) {
            SyncCallbacks.callbacks.remove(this)
        }
        super.onDestroyView()
    }


    /**
     * Acts only on an item that exists, is not downloading and holds a FileMaterial. The first
     * bean of its package is recorded in Background analytics with its themeId, or an empty string
     * if there is none. A bitmap is emitted only when that bean's categoryId is the Background
     * category and the bitmap loads as non-null. The emitted data has type 1 and carries the
     * bean's pic and adLock.
     */
    private fun clickBackgroundItem(fragment: LocalBgFragment, bgBean: BgBean?) {
        if (bgBean == null) {
            return
        }

        if (bgBean.isExists && !bgBean.isDownloading) {
            val materialLoadSealed = bgBean.materialLoadSealed
            if (materialLoadSealed is MaterialLoadSealed.FileMaterial) {
                val data = bgBean.materialPackageBean?.materialBeans?.get(0)
                if (data != null) {
                    AnalyticsCache.getInstance().addMaterialAnal(
                        MaterialCategory.Background.name,
                        MaterialCategory.Background.categoryid,
                        bgBean.materialPackageBean?.themeId ?: "",
                        true
                    )

                    if (data.categoryId == MaterialCategory.Background.categoryid) {
                        fragment.launch {
                            val bitmap = bgBean.materialLoadSealed?.getBitmap(fragment.requireContext())
                            if (bitmap != null) {
                                fragment.onBgSelected?.invoke(
                                    ReplaceBgData(
                                        bitmap,
                                        null,
                                        false,
                                        true,
                                        bgBean.materialPackageBean?.themeId ?: "",
                                        data.pic ?: "",
                                        1,
                                        data.adLock
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the Observable from OnlineBgScanner.INSTANCE, scans on the io scheduler and delivers
     * results to LocalBgDataConsumer on the main thread. Errors go to
     * ErrorIgnoringConsumer.INSTANCE. The subscription is added to the fragment's disposables.
     */
    private fun loadLocalData(fragment: LocalBgFragment) {
        fragment.disposables.add(
            Observable.create(OnlineBgScanner.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LocalBgDataConsumer(fragment),
                    ErrorIgnoringConsumer.INSTANCE
                )
        )
    }

}
