/*
 * Shows a waiting screen with a blurred copy and a preview of the image in BitmapStore.bitmapA,
 * and rotates text every two seconds through CutoutSwitchTextConsumer. In parallel, initView tries
 * to restore a saved project from data.json in PreviewCopier.previewDir. When that works, it
 * reloads the undo/redo lists and the saved source image. Otherwise startCutoutOrFinish runs a
 * fresh cutout. Every outcome reaches the host only through cutoutCallback, with code 1 for a
 * restored project, 0 for a new cutout and -1 when the cutout failed and the original bitmap is
 * passed back instead.
 */
package com.sysalor.insunny.ui.fragment.eglimage.cutout

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import app.bitmap.BitmapStore
import app.export.task.PreviewCopier
import app.ui.cutout.listener.CutoutSwitchTextConsumer
import app.util.BlurHelper
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.isUseful
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.cutout.CutoutLib
import com.sysalor.cutout.CutoutService
import com.sysalor.cutout.util.EnvironmentUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.project.ProjectData
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseFragment
import com.google.gson.Gson
import com.brarazo.gles.R.string
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CutoutFragment : BaseFragment() {
    @JvmField
    val stringIds = intArrayOf(
        string.a069,
        string.a070,
        string.a071,
        string.a072,
        string.a073,
        string.a074,
        string.a075
    )
    @JvmField
    var selectedIndex = 0
    var sourceBitmap: Bitmap? = null

    override fun lazyInit() {}
    override fun getLayoutId(): Int = R.layout.fragment_cutout

    /**
     * Despite its name, this caches nothing: it looks the id up on every call and gives null while
     * the fragment has no view.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    override fun initView(rootView: View) {
        // When this bitmap is not usable, the activity is finished, but the project-restore
        // coroutine below is still launched in both branches.
        sourceBitmap = BitmapStore.bitmapA
        if (!isUseful(sourceBitmap)) {
            activity?.finish()
        } else {
            sourceBitmap?.let { source ->
                val lottieView: LottieAnimationView = requireView().findViewById(R.id.lottie_view)
                lottieView.setAnimation("anim/anim_cutout_wait.json")

                // The blur runs on the IO dispatcher, and only the result is put on the view,
                // after withContext returns.
                launch {
                    val bitmap = withContext(Dispatchers.IO) {
                        BlurHelper.blur(requireContext(), source, 10f, 0.4f)
                    }
                    val ivBlur: NoCrashImageView = requireView().findViewById(R.id.iv_blur)
                    ivBlur.setImageBitmap(bitmap)
                }

                val previewPath = "${PreviewCopier.previewDir}${File.separator}preview.png"
                val ivPreview: NoCrashImageView = requireView().findViewById(R.id.iv_preview)
                // A previously written preview.png is preferred over the raw source.
                // skipMemoryCache(true) makes Glide bypass its memory cache for this load.
                if (File(previewPath).exists()) {
                    Glide.with(this).load(previewPath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(ivPreview)
                } else {
                    Glide.with(this).load(source)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(ivPreview)
                }
            }

            // 创建一个 RxJava 计时器
            val disposable = Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CutoutSwitchTextConsumer(this))

            // 将 disposable 添加到 CompositeDisposable 中
            disposables.add(disposable)
        }

        // Any failure to read or parse data.json ends as a null projectData through getOrNull,
        // which sends the flow to a fresh cutout.
        launch {
            val projectData = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    val jsonString = FileUtil.readJsonFile(
                        PreviewCopier.previewDir + File.separator + "data.json"
                    )
                    Gson().fromJson(jsonString, ProjectData::class.java)
                }.getOrNull()
            }

            kotlin.runCatching {
                // A fresh cutout is started when there is no saved project, when the saved source
                // file is missing, or when any step of the restore throws (onFailure below).
                if (null == projectData) {
                    startCutoutOrFinish()
                } else {
                    restoreUndoRedo(this@CutoutFragment, projectData)
                    val source = projectData.sourceFImage
                    if (File(source).exists()) {
                        run {
                            val decodeSource = withContext(Dispatchers.IO) {
                                BitmapUtil.decodeSource(requireContext(), source)
                            }
                            // An empty saved crop becomes the whole image. For example, a
                            // 1080×1920 decode gives Rect(0, 0, 1080, 1920).
                            if (projectData.cropRect.isEmpty) {
                                projectData.cropRect.set(0, 0, decodeSource.width, decodeSource.height)
                            }
                            cutoutCallback?.invoke(1, decodeSource, projectData.cropRect, projectData.isSource)
                        }
                    } else {
                        startCutoutOrFinish()
                    }
                }
            }.onFailure {
                startCutoutOrFinish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Set by the host before results arrive. While it is null, every result is silently dropped.
     * The Int is the outcome code, and the Boolean is passed as true for a fresh cutout and as
     * projectData.isSource for a restore.
     */
    var cutoutCallback:((Int, Bitmap,Rect,Boolean)->Unit)? = null

    companion object {
        @JvmStatic
        fun CutoutFragment.startCutoutOrFinish() {
            sourceBitmap = BitmapStore.bitmapA
            if (!isUseful(sourceBitmap)) {
                activity?.finish()
                return
            }
            launch {
                val newBitmap = CutoutService.piKaCutout(sourceBitmap!!)
                // On failure the caller still gets a full-size Rect around the original bitmap, so
                // it can continue with the uncut image.
                if (newBitmap != null && isUseful(newBitmap)) {
                    val cutoutStatus=StringBuilder()
                    cutoutStatus.append("抠图成功：")
                    cutoutStatus.append("onNext")
                    Timber.tag("CutoutImage").d( cutoutStatus.toString())
                    cutoutCallback?.invoke(0 , newBitmap,Rect(0,0,newBitmap.width,newBitmap.height),true)
                } else {
                    cutoutCallback?.invoke(-1,sourceBitmap!! ,Rect(0,0,sourceBitmap!!.width,sourceBitmap!!.height),true)
                    val cutoutStatus=StringBuilder()
                    cutoutStatus.append("抠图失败：")
                    cutoutStatus.append("onError")
                    Timber.tag("CutoutImage").d( cutoutStatus.toString())
                }
                // 清除抠图缓存
                withContext(Dispatchers.IO) {
                    EnvironmentUtil.getInternalStorageDirectory(
                        CutoutLib.context,
                        "cutoutImage"
                    )?.run {
                        FileUtil.deleteDir(this, false)
                    }
                }
            }
        }

        @JvmStatic
        fun restoreUndoRedo(fragment: CutoutFragment, data: ProjectData) {
            // Outside an EditorActivity, nothing is restored. Each list is cleared before addAll,
            // so the saved history replaces any existing entries instead of being appended to
            // them.
            if (fragment.activity is EditorActivity) {
                val activity = fragment.activity as EditorActivity
                activity.redoList.clear()
                activity.redoList.addAll(data.redoList)
                activity.undoList.clear()
                activity.undoList.addAll(data.undoList)
                // The same list instances are set again, so observers are notified even though the
                // references do not change.
                activity.redoLiveData.setValue(activity.redoList)
                activity.undoLiveData.setValue(activity.undoList)
            }
        }

    }
}
