/*
 * Base screen for one material package, with a download or apply button drawn as a progress bar.
 * initView puts the subclass content view into fl_detail_content and stores getMaterialPackage in
 * themeListLiveData. observeThemeState then asks the view model whether the package is stored and
 * maps the answer to stateSuccess or stateFailed in stateLiveData, which sets the bar label.
 * Clicking the bar either delivers the package as the result or starts a download. Download
 * progress goes through downloadObserver to the bar and to the ad dialog. disposables is cleared
 * with the view, while download subscriptions go to baseDisposables, which is disposed in
 * onDestroy.
 */
package com.sysalor.material.ui.fragment.material.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.sysalor.ad.AdLoad
import com.sysalor.material.MaterialManager
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.dialog.DownloadMaterialAdDialog
import com.sysalor.material.ui.dialog.MaterialReportDialog
import com.sysalor.material.util.ResultData
import com.sysalor.material.util.download.MaterialDownloadManager
import com.sysalor.material.util.log
import com.sysalor.material.util.resultData
import app.material.listener.AdLoadConsumer
import app.material.listener.ErrorLogger
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.material_fragment_material_center_detail.*
import com.sysalor.material.view.drawText
import material.center.viewmodel.PackageViewModel

abstract class BaseMaterialCenterDetailFragment() :
    BaseMaterialFragment(R.layout.material_fragment_material_center_detail),
    View.OnClickListener {

    /**
     * Matched in onActivityResult, where only RESULT_OK together with a VIP user makes the package
     * state get checked again.
     */
    protected val vipRequestCode = 1223
    /**
     * stateLiveData holds only these two values or null, and a null value leaves both the label
     * and the click handling unchanged.
     */
    protected val stateSuccess = 1
    protected val stateFailed = 2
    @get:JvmName("packageViewModel")
    private val viewModel: PackageViewModel by viewModels()
    /**
     * Set once in initView, and every reader goes through value?.let, so a null package turns
     * those paths into no-ops.
     */
    protected val themeListLiveData = MutableLiveData<MaterialPackageBean>()
    protected val stateLiveData = MutableLiveData<Int>()
    /**
     * Assigned only when a cached ad let showDownloadAdDialog run, so progress updates skip it
     * while it is null.
     */
    private var adDialog: DownloadMaterialAdDialog? = null

    protected val adPlacement = "materialdownload_ad_native"

    abstract fun createContentView(): View

    abstract fun getMaterialPackage(): MaterialPackageBean

    override fun initView() {

        // 预加载广告
        AdLoad.previewAd(requireContext(), adPlacement)

        // Clearing first leaves the subclass view as the only child of the container.
        fl_detail_content.removeAllViews()
        fl_detail_content.addView(createContentView())

        //handle stateLiveData
        stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                stateSuccess -> {
                    text_progress_bar.text = getString(R.string.a066)
                    text_progress_bar.drawText = false
                    text_progress_bar.invalidate()
                }
                stateFailed -> {
                    text_progress_bar.text = getString(R.string.a067)
                    text_progress_bar.drawText = false
                    text_progress_bar.invalidate()
                }
            }
        }

        // This must come before observeThemeState and the task lookup below, because both of them
        // read this value.
        themeListLiveData.value = getMaterialPackage()
        observeThemeState()

        tv_title.text = ""

        iv_back.setOnClickListener(this)

        iv_report.setOnClickListener(this)

        text_progress_bar.setOnClickListener(this)

        // When the download manager already has a task for this theme, its stream is sent to
        // downloadObserver, so the bar follows it just as it does after startDownload.
        themeListLiveData.value?.themeId?.let {
            MaterialDownloadManager.getTaskByThemeId(it)
                ?.subscribe(downloadObserver)
        }

        val disposable = AdLoad.loadAdApi()
            .loadAd("md_ad_banner")
            .subscribe(AdLoadConsumer<Any>(this), ErrorLogger<Throwable>())
        // Cleared in onDestroyView, which ends the banner load together with the view.
        disposables.add(disposable)
    }

    /**
     * Declared after initView but initialised when the fragment is constructed, so it already
     * exists by the time initView adds to it.
     */
    protected val disposables = CompositeDisposable()
    private val downloadObserver = object : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
            // Added to baseDisposables, which is disposed in onDestroy, rather than to
            // disposables, which is cleared with the view. Download progress therefore keeps
            // arriving while the view is away.
            baseDisposables.add(d)
        }

        override fun onComplete() {
            // Only re-enables the bar, and the label keeps the last percentage until stateLiveData
            // emits again.
            text_progress_bar?.isEnabled = true
        }

        override fun onError(e: Throwable) {
            text_progress_bar?.isEnabled = true
        }

        override fun onNext(p: Any) {
            // Each item must be a Number, for example 42.7 becomes 42 through truncation, and any
            // other type throws here.
            val progress = (p as Number).toInt()
            // Safe calls are used because this observer can outlive the view, and while the view
            // is gone these synthetic lookups give null.
            text_progress_bar?.drawText = false
            text_progress_bar?.invalidate()
            log(msg = "素材详情进度:$progress")
            // The bar stays disabled while progress arrives and is re-enabled only by onComplete
            // or onError.
            text_progress_bar?.isEnabled = false
            text_progress_bar?.text = "$progress%"
            text_progress_bar?.progress = progress
            adDialog?.updateProgress(progress)
        }
    }

    /**
     * With stateSuccess it records the count, adds the package as a result and calls resultData on
     * the activity; with stateFailed it downloads, and with a null state it does nothing.
     */
    open fun handleDownloadClick() {
        themeListLiveData.value?.let { themePackage ->
            when (stateLiveData.value) {
                stateSuccess -> {
                    MaterialManager.instance.analytics?.recordCount(
                        themePackage.themeId,
                        4
                    )
                    ResultData.INSTANCE.addResultData(
                        2,
                        themePackage
                    )
                    requireActivity().resultData()
                }
                stateFailed -> {
                    startDownload(themePackage)
                }
            }
        }
    }

    open fun startDownload(materialPackageBean: MaterialPackageBean) {
        getViewModel()?.startDownload2(materialPackageBean)
            ?.doOnSubscribe {
                text_progress_bar.isEnabled = false
                Log.e("素材下载", "开始")
                text_progress_bar.progress = 0
                text_progress_bar.text = "0%"

                val hasCacheAd = AdLoad.hasCacheAd(adPlacement)
                // Without a cached ad no dialog is shown, and adDialog still points to any dialog
                // from an earlier download, which then receives the reset to 0.
                if (hasCacheAd) {
                    showDownloadAdDialog()
                }
                adDialog?.updateProgress(0)
            }
            ?.subscribe(downloadObserver)
    }

    private fun showDownloadAdDialog() {
        val dialog = DownloadMaterialAdDialog.newInstance(adPlacement)
        // Storing the dialog lets onNext forward each percentage to it.
        adDialog = dialog
        // Dismissing the dialog once the state is stateSuccess delivers the package as the
        // result; before that it leaves the running download alone.
        dialog.setOnDismissListener {
            if (stateLiveData.value == stateSuccess) {
                handleDownloadClick()
            }
        }
        adDialog?.show(parentFragmentManager, "downloadAdDialog")
    }

    fun getViewModel(): PackageViewModel? {
        return viewModel
    }

    fun observeThemeState() {
        themeListLiveData.value?.let { themePackage ->
            getViewModel()?.findPackageByThemeId(themePackage.themeId)
                ?.observe(viewLifecycleOwner) {
                    // postValue applies the value later on the main thread. A null lookup result
                    // gives stateFailed, so a click downloads; any other result gives
                    // stateSuccess.
                    stateLiveData.postValue(
                        if (it != null) stateSuccess else stateFailed
                    )
                }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    vipRequestCode -> {
                        if (MaterialManager.instance.isVip) {
                            // This adds another observer to a new lookup, and each observer that
                            // stays attached keeps posting the state.
                            observeThemeState()
                        }
                    }
                }

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> activity?.onBackPressed()
            R.id.iv_report -> {
                themeListLiveData.value?.let { themePackage ->
                    val themeId = themePackage.themeId
                    val reportDialog = MaterialReportDialog()
                    val bundle = Bundle()
                    bundle.putString("themeId", themeId)
                    reportDialog.arguments = bundle
                    reportDialog.show(parentFragmentManager, "reportDialog")
                }
            }
            R.id.text_progress_bar -> {
                handleDownloadClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner and then disposes download subscriptions, which stops progress from
        // reaching this fragment.
        AdLoad.adDestroy("md_ad_banner")
        baseDisposables.dispose()
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable when the view is created again and
        // initView adds to it.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a user who has just become VIP loses the banner as soon as
        // they return.
        if (MaterialManager.instance.isVip) {
            fl_banner_ad_content.removeAllViews()
            fl_banner_ad_content.isGone = true
        }
    }
}
