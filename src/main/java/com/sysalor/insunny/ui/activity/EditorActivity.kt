/*
 * Hosts the photo editor. A CutoutFragment runs first, and its callback stores the cut bitmap and
 * crop in BitmapStore and in the beauty fragment. It then calls restoreStep, which places the GL
 * preview and all eight tool panels and applies the head of the undo history. Edits are kept as
 * Step snapshots of the render params on undoList and redoList, and both lists are republished
 * through LiveData. Save, share and back each stop the GL loop, render or write files on the IO
 * dispatcher, then restore the UI. The exiting flag blocks back presses while the cutout or an
 * exit save is pending.
 */
package com.sysalor.insunny.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sysalor.common.extensions.setVisible
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.ad.DefaultAdListener
import app.ad.config.AdResult
import app.activity.launcher.VipActivityResultHelper
import app.event.ui.CallbackRegistry
import app.export.task.PreviewCopier
import app.export.task.SaveIfMissingTask
import app.export.task.SaveImageTask
import app.export.task.SaveProjectTask
import app.bitmap.BitmapStore
import app.ads.ui.AdLoadConsumer
import app.ads.ui.ThrowableIgnorer
import app.beauty.facade.BeautyFacade
import app.util.BlurHelper
import app.util.ShareHelper
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.ad.AdLoad
import com.sysalor.common.ad.AdEnv
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.IMAGE_SAVE_FOLDER
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ThreadPoolUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import com.sysalor.common.util.saveImageToInternalDirectory
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.insunny.step.Step
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.activity.vip.VipRemoveAdTipsActivity
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.ui.dialog.RatingComplianceDialog
import com.sysalor.insunny.ui.dialog.RatingDialog
import com.sysalor.insunny.ui.dialog.RatingFilterDialog
import com.sysalor.insunny.ui.dialog.ShareBottomDialog
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustController
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController
import com.sysalor.insunny.ui.fragment.eglimage.cutout.CutoutFragment
import com.sysalor.insunny.ui.fragment.eglimage.face.FaceController
import com.sysalor.insunny.ui.fragment.eglimage.filter.FilterController
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController
import com.sysalor.insunny.ui.fragment.eglimage.stickers.StickersController
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController
import com.sysalor.insunny.util.AppUseDataConfig
import com.brarazo.gles.params.CropParams
import com.brarazo.gles.params.Params
import com.brarazo.pfix.PFixLib
import io.reactivex.internal.functions.Functions
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.EditorClickHandler
import unnamed.UndoRedoObserver

/**
 * The activity owns the editor fragments, the undo history and several ad placements. Other
 * screens open it through start, which puts the camera flag into the intent.
 */
class EditorActivity : BaseActivity() {
    companion object {
        private const val PARAM_FROM_CAMERA = "extra_from_camera"
        /**
         * Builds an explicit intent that carries fromCamera under PARAM_FROM_CAMERA. onCreate
         * reads the flag back with a default of false, so a caller that omits it gets the same
         * value as one that passes false.
         */
        fun start(context: Context, fromCamera: Boolean = false) {
            val intent = Intent(context, EditorActivity::class.java)
            intent.putExtra(PARAM_FROM_CAMERA, fromCamera)
            context.startActivity(intent)
        }
    }

    @JvmField val glImageFragment = GLImageFragment()
    /**
     * The tool panels are created once with the activity and added to fl_fun_panel by restoreStep.
     * After that, the select methods only hide and show them, so each panel keeps its state while
     * hidden.
     */
    @JvmField val backgroundController = BackgroundController()
    @JvmField val themeController = ThemeController()
    @JvmField val adjustController = AdjustController()
    @JvmField val filterController = FilterController()
    @JvmField val atmosphereController = AtmosphereController()
    @JvmField val frameController = FrameController()
    @JvmField val faceController = FaceController()
    @JvmField val stickersController = StickersController()
    /**
     * Wraps glImageFragment. Its fragment property is where this class reads params, cropParams
     * and renderResult.
     */
    @JvmField val beautyFacade = BeautyFacade(glImageFragment)
    private val constraintSet = ConstraintSet()
    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * True while the cutout result is pending or an exit save is running. onCreate sets it before
     * attaching the cutout, and the cutout callback clears it after the editor is shown.
     * onBackPressed sets it for the duration of the save. isBusy exposes the same value.
     */
    private var exiting: Boolean = false
    val isBusy: Boolean get() = exiting
    /**
     * Menu toggle state. toggleIcons reads it to choose the icons and visibility, then inverts it.
     */
    private var dropMenuTag = false
    /**
     * Starts true, so a plain resume shows nothing. Each share choice sets it to false, and the
     * next onResume runs showPostResumeDialogs and sets it back to true.
     */
    private var skipRatingDialog: Boolean = true
    /**
     * Starts true and is set by the cutout callback to code != -1. isRecognized and isPortrait
     * both return this same value.
     */
    private var fromCutout: Boolean = true
    val isRecognized: Boolean get() = fromCutout
    val isPortrait: Boolean get() = fromCutout

    /**
     * Id of the visible tool page, as set by the select methods: 10 face, 11 background, 12
     * adjust, 13 filter, 14 atmosphere, 15 frame, 17 sticker, 18 theme. It starts at 11, so a step
     * restored before any tab is chosen is tagged as background.
     */
    var currentPageId: Int = 11
    val currentFunctionId: Int get() = currentPageId

    /**
     * Starts VipRemoveAdTipsActivity for a result. The interstitial close callback uses it, and a
     * successful result removes the banner.
     */
    private var vipRemoveAdTipsLauncher = VipActivityResultHelper<VipRemoveAdTipsActivity>(
        this,
        VipRemoveAdTipsActivity::class.java
    )

    /**
     * Looks views up by id and keeps them in viewCache. A missing view is stored as null, and a
     * null value reads the same as no entry, so findViewById is tried again on each later call.
     * Views that were found are returned from the map from then on.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        var value = cache[id]
        if (value == null) {
            value = findViewById(id)
            cache[id] = value
        }
        return value
    }

    /**
     * Undo history with the newest Step at the head: push adds at the front and first reads it.
     * addStep and restoreStep both treat first as the current state.
     */
    @JvmField val undoList: LinkedList<Step> = LinkedList()
    /**
     * addStep sets each LiveData to its own list instance after every change. onCreate observes
     * both with UndoRedoObserver.
     */
    @JvmField val undoLiveData = MutableLiveData<LinkedList<Step>>()
    @JvmField val redoList: LinkedList<Step> = LinkedList()
    @JvmField val redoLiveData = MutableLiveData<LinkedList<Step>>()

    /**
     * Snapshots the current render params as a Step for pageId, but only once the panel mapped to
     * that page reports initialized. Ids without their own branch, such as 10 and 17, check
     * backgroundController instead. Example: recordStep(13) checks filterController. If it is
     * ready, Step(13, Params(current params)) goes to addStep, which drops it when it matches the
     * head.
     */
    fun recordStep(pageId: Int) {
        val targetController = when (pageId) {
            18 -> themeController
            11 -> backgroundController
            12 -> adjustController
            13 -> filterController
            14 -> atmosphereController
            15 -> frameController
            else -> backgroundController
        }
        if (targetController.initialized) {
            addStep(
                Step(
                    pageId = pageId,
                    params = Params(beautyFacade.fragment.params),
                )
            )
        }
    }

    /**
     * Flips the drop-down toolbar. When dropMenuTag is false, it shows the pull-up icon and makes
     * share, reset, crop, undo and redo visible. When it is true, it shows the pull-down icon and
     * hides those five. The flag is inverted last, so consecutive calls alternate.
     */
    fun toggleIcons() {
        findViewById<NoCrashImageView>(R.id.iv_up)
            .setImageResource(if (dropMenuTag) R.mipmap.ic_pull_down else R.mipmap.ic_pull_up)
        findViewById<NoCrashImageView>(R.id.iv_share).visibility = if (dropMenuTag) View.GONE else View.VISIBLE
        findViewById<NoCrashImageView>(R.id.iv_reset).visibility = if (dropMenuTag) View.GONE else View.VISIBLE
        findViewById<NoCrashImageView>(R.id.iv_crop).visibility = if (dropMenuTag) View.GONE else View.VISIBLE
        findViewById<NoCrashImageView>(R.id.iv_undo).visibility = if (dropMenuTag) View.GONE else View.VISIBLE
        findViewById<NoCrashImageView>(R.id.iv_redo).visibility = if (dropMenuTag) View.GONE else View.VISIBLE
        dropMenuTag = !dropMenuTag
    }

    /**
     * Builds the editor from the head of undoList. With restoreParams true, it first pushes a step
     * for currentPageId that copies the head's params; when undoList is empty, first throws and
     * the catch supplies Params(). Example: after the first cutout with code 0, undoList is empty,
     * so Step(11, Params()) is pushed, the fragment params are set from it, and the background
     * panel is selected.
     */
    fun restoreStep(restoreParams: Boolean) {
        if (restoreParams) {
            addStep(
                Step(
                    pageId = currentPageId,
                    params = Params().apply {
                        set(
                            try {
                                undoList.first.params
                            } catch (e: Exception) {
                                Params()
                            }
                        )
                    },
                )
            )
        }
        // If addStep skipped the new step as equal to the head, first is that earlier equal step.
        // In both cases it holds the params to apply.
        val step = undoList.first
        beautyFacade.fragment.params.set(step.params)
        // One transaction puts the GL fragment in fl_effect_root and adds all eight panels to
        // fl_fun_panel. It hides every panel except backgroundController, and the when below then
        // selects the page stored in the step.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_effect_root, glImageFragment, "GLImage")
        transaction.add(R.id.fl_fun_panel, backgroundController, "Background")
        transaction.add(R.id.fl_fun_panel, themeController, "Theme")
        transaction.add(R.id.fl_fun_panel, adjustController, "Adjust")
        transaction.add(R.id.fl_fun_panel, filterController, "Filter")
        transaction.add(R.id.fl_fun_panel, atmosphereController, "Atmosphere")
        transaction.add(R.id.fl_fun_panel, frameController, "Frame")
        transaction.add(R.id.fl_fun_panel, faceController, "Face")
        transaction.add(R.id.fl_fun_panel, stickersController, "Sticker")
        transaction.hide(adjustController)
        transaction.hide(filterController)
        transaction.hide(atmosphereController)
        transaction.hide(frameController)
        transaction.hide(themeController)
        transaction.hide(faceController)
        transaction.hide(stickersController)
        transaction.commit()
        // Only ids 10 to 15, 17 and 18 pick a panel. Any other id leaves backgroundController
        // visible and currentPageId as it was.
        when (step.pageId) {
            10 -> {
                selectFace()
            }
            11 -> {
                selectBackground()
            }
            18 -> {
                selectTheme()
            }
            12 -> {
                selectAdjust()
            }
            13 -> {
                selectFilter()
            }
            14 -> {
                selectAtmosphere()
            }
            15 -> {
                selectFrame()
            }
            17 -> {
                selectSticker()
            }
        }
    }

    /**
     * Close handling that showInterstitial passes to AdLoad. It keeps the placement reported
     * through adBeanCallback. On close, it destroys that placement and preloads it again for the
     * current ad activity. Then, if AppUseDataConfig allows it, it opens the remove-ad VIP screen,
     * and a successful purchase result removes the banner.
     */
    private var interstitialNormalAdListener: ((DefaultAdListener) -> Unit)? =
        { listener ->
            var placement = ""
            listener.adBeanCallback = { placement = it.placement }
            listener.setOnCloseCallback {
                AdLoad.adDestroy(placement)
                AdEnv.getActivity()?.let {
                    AdLoad.previewAd(it, placement)
                }

                launch {
                    // 广告关闭之后对应广告弹窗
                    if (AppUseDataConfig.showRemoveAdSubVip()) {
                        vipRemoveAdTipsLauncher.launch("") { isSuccess ->
                            if (isSuccess) {
                                destroyBannerAd()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Removes the banner view from ll_ad_content and destroys the Main_interface_banner placement.
     * onDestroy performs the same two steps directly.
     */
    fun destroyBannerAd() {
        AdLoad.removeAdView(findViewById<LinearLayout>(R.id.ll_ad_content))
        AdLoad.adDestroy("Main_interface_banner")
    }

    /**
     * Renders the edited image and writes it as a JPEG at quality 100 to IMAGE_SAVE_FOLDER in
     * public storage. The GL loop is stopped before the render and restarted at the end. The
     * loading view and the download button's clickable state are switched around the work, so
     * further taps on download are ignored until it completes.
     */
    fun saveImage() {

        launch {
            AnalyticsCache.getInstance().applyMaterialAnalytics()

            findCachedView(R.id.editor_view_loading)?.let { it.setVisible(true) }
            glImageFragment.setLoop(false)

            withContext(Dispatchers.IO) {
                findViewById<ImageView>(R.id.iv_download)?.isClickable = false
                beautyFacade.fragment.renderResult()?.let { bitmap ->
                    saveImageToExternalPublicDirectory(
                        this@EditorActivity,
                        IMAGE_SAVE_FOLDER,
                        bitmap,
                        Bitmap.CompressFormat.JPEG,
                        100
                    )
                    // The save analytics event is logged only when renderResult returned a bitmap
                    // and the save call ran.
                    analysis(
                        this@EditorActivity,
                        2131886587,
                        R.string.anal_main,
                        R.string.anal_save,
                        R.string.anal_one_key
                    )
                }
            }

            // Back on the caller's context: the loading view is hidden, the toast is shown,
            // download becomes clickable again and the GL loop restarts.
            findCachedView(R.id.editor_view_loading)?.let { it.setVisible(false) }
            ToastUtil.shortTop(this@EditorActivity, R.string.a189)
            findViewById<ImageView>(R.id.iv_download).isClickable = true
            glImageFragment.setLoop(true)
        }
    }

    /**
     * Renders the image, saves a share copy as JPEG under Pictures/ShareImage/ in internal
     * storage, then opens a ShareBottomDialog. When renderResult returns null, uri is null, and
     * the callback ignores every choice.
     */
    fun share() {
        launch {
            findCachedView(R.id.editor_view_loading)?.let { it.setVisible(true) }
            val uri: Uri?
            glImageFragment.setLoop(false)
            uri = withContext(Dispatchers.IO) {
                beautyFacade.fragment.renderResult()?.run {
                    // 2764800 is 1440 × 1920. Example: a 3000 × 4000 render has 12,000,000 pixels,
                    // which is above the limit, so it is passed to scaleBitmap with 1440 and 1920.
                    // A 1080 × 1920 render has 2,073,600 pixels and is saved as it is.
                    val bitmap = if (width * height > 2764800) {
                        BitmapUtil.scaleBitmap(this, 1440, 1920)
                    } else {
                        this
                    }
                    saveImageToInternalDirectory(
                        this@EditorActivity,
                        "Pictures/ShareImage/",
                        bitmap!!,
                        Bitmap.CompressFormat.JPEG
                    )
                }
            }

            findCachedView(R.id.editor_view_loading)?.let { it.setVisible(false) }
            val dialog = ShareBottomDialog()
            // The callback receives a package name or "system". The two app packages go through
            // ShareHelper, and the dialog is dismissed only when ShareHelper reports success.
            // "system" opens an ACTION_SEND chooser with the uri as EXTRA_STREAM. Any other value
            // does nothing.
            dialog.shareCallback = {
                if (uri != null) {
                    when (it) {
                        "com.instagram.android" -> {
                            // Instagram
                            if (ShareHelper.INSTANCE.shareImage(this@EditorActivity, it, "image/png", uri)) {
                                dialog.dismiss()
                            }
                            // A share clears the flag, so the next onResume shows the rating
                            // dialogs and sets it back.
                            skipRatingDialog = false
                        }
                        "com.facebook.katana" -> {
                            // Facebook
                            if (ShareHelper.INSTANCE.shareImage(this@EditorActivity, it, "image/png", uri)) {
                                dialog.dismiss()
                            }
                            skipRatingDialog = false
                        }
                        "system" -> {
                            // system share sheet
                            val imageUris = arrayListOf(uri)
                            try {
                                val intent = Intent(Intent.ACTION_SEND)
                                if (imageUris.size > 1) {
                                    intent.action = Intent.ACTION_SEND_MULTIPLE
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                                } else {
                                    intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                                }
                                // FLAG_ACTIVITY_NEW_TASK is set on both the send intent and the
                                // chooser. A failure to start is printed rather than rethrown, so
                                // skipRatingDialog is still cleared afterwards.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.type = "image/*"
                                startActivity(
                                    Intent.createChooser(intent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            skipRatingDialog = false
                        }
                    }
                }
            }
            // DialogFragment.show can throw, for example once the activity state has been saved.
            // The exception is caught and printed so the coroutine completes normally.
            try {
                dialog.show(supportFragmentManager, "ShareBottomDialog")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows or hides the tool list, back, download, the pull-up button and the drop-down menu
     * together. onCreate hides them until the cutout callback has built the editor.
     */
    fun setToolsVisible(visible: Boolean) {
        findViewById<View>(R.id.list_editor_fun).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<NoCrashImageView>(R.id.iv_back).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<NoCrashImageView>(R.id.iv_download).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<NoCrashImageView>(R.id.iv_up).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.dropdown_menu_layout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Pushes step as the new head unless compare says it equals the current head, so repeated
     * identical snapshots add nothing. Any pushed step empties redoList, because redo only applies
     * to the chain that was just undone. Both LiveData are then set with setValue, which requires
     * the main thread.
     */
    fun addStep(step: Step) {
        if (undoList.isEmpty() || !undoList.first.compare(step)) {
            redoList.clear()
            undoList.push(step)
            redoLiveData.value = redoList
            undoLiveData.value = undoList
        }
    }

    /**
     * Shows an interstitial only when the placement has config and a cached ad, an ad activity
     * exists, and getAdRequest returns AdResult.Success. In every other case it returns without
     * showing anything. interstitialNormalAdListener supplies the close handling.
     */
    fun showInterstitial(interstitialAdPlacement: String) {
        val hasAdConfig = AdLoad.hasAdConfig(interstitialAdPlacement)
        val hasCacheAd = AdLoad.hasCacheAd(interstitialAdPlacement)
        if (hasAdConfig && hasCacheAd) {
            AdEnv.getActivity()?.let { activity ->
                (AdLoad.getAdRequest(interstitialAdPlacement) as? AdResult.Success)?.let { adResult ->
                    interstitialNormalAdListener?.let {
                        AdLoad.showInterstitialAd(activity, adResult, it)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The press is ignored while exiting is set, while glImageFragment asks to ignore taps, or
        // when glImageFragment is not resumed. None of these paths calls the default back
        // handling.
        if (!exiting && !glImageFragment.shouldIgnoreTap() && glImageFragment.isResumed) {
            exiting = true
            launch {
                findCachedView(R.id.editor_view_loading)?.let { it.setVisible(true) }
                glImageFragment.setLoop(false)
                withContext(Dispatchers.IO) {
                    // Counter shared by the three save tasks submitted to ThreadPoolUtil. The loop
                    // below leaves only once it reads 3.
                    val finishWork = AtomicInteger(0)
                    // Paths inside PreviewCopier.previewDir that the tasks share: the source
                    // image, the cut foreground (also written by the cutout callback), the
                    // rendered preview and the project data file.
                    val sourceFile = "${PreviewCopier.previewDir}${File.separator}source.png"
                    val foregroundPngFile = "${PreviewCopier.previewDir}${File.separator}foreground.png"
                    val previewFile = "${PreviewCopier.previewDir}${File.separator}preview.png"

                    val dataFile = "${PreviewCopier.previewDir}${File.separator}data.json"

                    ThreadPoolUtil.execute(
                        SaveImageTask(
                            glImageFragment,
                            previewFile,
                            finishWork
                        )
                    )

                    ThreadPoolUtil.execute(
                        SaveIfMissingTask(
                            sourceFile,
                            finishWork
                        )
                    )

                    ThreadPoolUtil.execute(
                        SaveProjectTask(
                            sourceFile,
                            foregroundPngFile,
                            previewFile,
                            redoList,
                            undoList,
                            glImageFragment,
                            dataFile,
                            finishWork
                        )
                    )

                    // wait until all three save tasks have finished
                    while (true) {
                        // The spin runs on the IO dispatcher, so the main thread stays free while
                        // the loading view is shown.
                        val count: Int = finishWork.get()
                        if (count == 3) {
                            break
                        }
                    }

                }

                // After the saves, MainActivity is brought to the front rather than created again,
                // with a flag asking it to show its back-home ad. The registered callbacks run
                // before the fade transition is applied and the activity finishes.
                findCachedView(R.id.editor_view_loading)?.let { it.setVisible(false) }
                val intent = Intent(this@EditorActivity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("show_back_home_ad", true)
                startActivity(intent)
                CallbackRegistry.callbacks.forEach { it.run() }
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                exiting = false
                finish()
            }
        }
    }

    /**
     * Order matters here. Listeners and ad loads are set up first, then exiting is set and the
     * tools are hidden before CutoutFragment is attached, because the panels and the history are
     * only built when its callback runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_editor_multiple_materials)
        val fromCamera = intent.getBooleanExtra(PARAM_FROM_CAMERA, false)
        analysis(this, 2131886587, R.string.anal_main, R.string.anal_page_start)
        findViewById<LottieAnimationView>(R.id.lav_loading)?.setAnimation("anim/save_loading.json")
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_root))

        // When BitmapStore holds a source bitmap, a blurred copy scaled with 200 and 200 is built
        // on the IO dispatcher and then shown in iv_blur on the main thread.
        BitmapStore.bitmapA?.let {
            launch {
                val bitmap = withContext(Dispatchers.IO) {
                    BitmapUtil.scaleBitmap(
                        BlurHelper.blur(this@EditorActivity, it, 25f, 0.2f),
                        200,
                        200
                    )
                }
                findViewById<NoCrashImageView>(R.id.iv_blur).setImageBitmap(bitmap)
            }
        }

        // Each toolbar button and each tab gets its own EditorClickHandler index, 0 to 7 for the
        // tabs and 8 to 15 for the buttons.
        findViewById<NoCrashImageView>(R.id.iv_back).setOnClickListener(EditorClickHandler(8, this))
        findViewById<NoCrashImageView>(R.id.iv_download).setOnClickListener(EditorClickHandler(9, this))
        findViewById<NoCrashImageView>(R.id.iv_up).setOnClickListener(EditorClickHandler(10, this))
        findViewById<NoCrashImageView>(R.id.iv_share).setOnClickListener(EditorClickHandler(11, this))
        findViewById<NoCrashImageView>(R.id.iv_crop).setOnClickListener(EditorClickHandler(12, this))
        findViewById<NoCrashImageView>(R.id.iv_reset).setOnClickListener(EditorClickHandler(13, this))
        findViewById<NoCrashImageView>(R.id.iv_undo).setOnClickListener(EditorClickHandler(14, this))
        findViewById<NoCrashImageView>(R.id.iv_redo).setOnClickListener(EditorClickHandler(15, this))
        findViewById<AppCompatTextView>(R.id.tv_face).setOnClickListener(EditorClickHandler(0, this))
        findViewById<AppCompatTextView>(R.id.tv_background).setOnClickListener(EditorClickHandler(1, this))
        findViewById<AppCompatTextView>(R.id.tv_theme).setOnClickListener(EditorClickHandler(2, this))
        findViewById<AppCompatTextView>(R.id.tv_adjust).setOnClickListener(EditorClickHandler(3, this))
        findViewById<AppCompatTextView>(R.id.tv_filter).setOnClickListener(EditorClickHandler(4, this))
        findViewById<AppCompatTextView>(R.id.tv_atmosphere).setOnClickListener(EditorClickHandler(5, this))
        findViewById<AppCompatTextView>(R.id.tv_frame).setOnClickListener(EditorClickHandler(6, this))
        findViewById<AppCompatTextView>(R.id.tv_sticker).setOnClickListener(EditorClickHandler(7, this))
        // Runs iv_up's click handler once at start, as if it had been tapped.
        findViewById<NoCrashImageView>(R.id.iv_up).performClick()
        val llAdContent = findViewById<LinearLayout>(R.id.ll_ad_content)
        // The banner is requested only when ll_ad_content is hidden or has no children. The
        // subscription is kept in disposables, and errors are passed to ThrowableIgnorer.
        val isVisable = llAdContent.isVisible && llAdContent.childCount > 0
        //没有广告需要刷新下banner广告
        if (!isVisable) {
            AdEnv.getActivity()?.let {
                disposables.add(
                    AdLoad.loadAd(it, "Main_interface_banner").subscribe(
                        AdLoadConsumer<Any>(it, this), ThrowableIgnorer.INSTANCE, Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                )
            }

        }
        // Preloads the share interstitial so that showInterstitial can later find it cached.
        // onCreate makes the same call again at its end.
        AdEnv.getActivity()?.let {
            AdLoad.previewAd(it, "share_ad_interstitial")
        }


        // Undo is observed with index 0 and redo with index 1.
        undoLiveData.observe(this, UndoRedoObserver<Any>(0, this))
        redoLiveData.observe(this, UndoRedoObserver<Any>(1, this))
        exiting = true
        setToolsVisible(false)
        val cutoutFragment = CutoutFragment()
        // Cutout result callback. Code 0 also writes the foreground PNG, code -1 sets fromCutout
        // false, and code 1 skips pushing a new step in restoreStep. The two IO coroutines run
        // independently, so the PNG write may finish before or after the editor opens.
        cutoutFragment.cutoutCallback = { code: Int, bitmap: Bitmap, cropRect: Rect, isSource: Boolean ->
            Timber.tag("Editor").d("code" + code + ", bitmap:" + bitmap + ",cropRect:" + cropRect)
            launch(Dispatchers.IO) {
                if (code == 0) {
                    val foregroundPngFile = "${PreviewCopier.previewDir}${File.separator}foreground.png"
                    BitmapUtil.saveBitmap(bitmap, foregroundPngFile)
                }
            }
            launch(Dispatchers.IO) {
                // bitmapB takes the cut bitmap. bitmapC takes a crop of either the source bitmapA
                // or the cut bitmap, chosen by isSource, and the same rect goes into the
                // fragment's cropParams.
                fromCutout = code != -1
                BitmapStore.bitmapB = bitmap
                val cropParams = CropParams().apply {
                    this.source = isSource
                    this.cropRect.set(cropRect)
                }
                beautyFacade.fragment.cropParams.set(cropParams)
                BitmapStore.bitmapC = if (isSource) {
                    PFixLib.cropBitmap(BitmapStore.bitmapA, cropRect)
                } else {
                    PFixLib.cropBitmap(BitmapStore.bitmapB, cropRect)
                }
                // Fragment transactions need the main thread. After restoreStep, a one-second
                // delay runs before the cutout root is hidden, the tools appear and exiting is
                // cleared, which lets back presses through again.
                withContext(Dispatchers.Main) {
                    restoreStep(code != 1)
                    delay(1000)
                    cutoutFragment.view
                        ?.findViewById<ConstraintLayout>(R.id.cl_root)
                        ?.let { it.setVisible(false) }
                    setToolsVisible(true)
                    exiting = false
                }
            }
        }
        // The cutout replaces whatever is in fl_cutout and stays attached. It is hidden later only
        // by setting its root view invisible.
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.fl_cutout, cutoutFragment, "Cutout")
        beginTransaction.commit()

        // The Mainfunction_ad interstitial appears on entry only if one is already cached.
        showInterstitial("Mainfunction_ad")
        AdEnv.getActivity()?.let {
            AdLoad.previewAd(it, "share_ad_interstitial")
        }
    }

    /**
     * Clears the material analytics records, logs the page close and releases the banner and
     * Mainfunction_ad placements before super.onDestroy.
     */
    override fun onDestroy() {
        AnalyticsCache.getInstance().clearAllMaterialAnalRecord()
        analysis(this, 2131886587, R.string.anal_main, R.string.anal_page_close)
        AdLoad.removeAdView(findViewById<LinearLayout>(R.id.ll_ad_content))
        AdLoad.adDestroy("Main_interface_banner")
        AdLoad.adDestroy("Mainfunction_ad")
        super.onDestroy()
    }

    /**
     * Runs the post-resume flow only after a share has cleared skipRatingDialog. The flag is then
     * set back to true, so the flow runs once per share.
     */
    override fun onResume() {
        super.onResume()
        if (!skipRatingDialog) {
            showPostResumeDialogs()
            skipRatingDialog = !skipRatingDialog
        }
    }

    /**
     * Records an entry, then picks one outcome. If a rating is due and the remote Audit_switch is
     * false (its default is true), a filter dialog is shown; its like choice opens RatingDialog,
     * and a "5" result opens the store page. If a rating is due otherwise, RatingComplianceDialog
     * is shown. If no rating is due, a stored five_stars plus a due share dialog and a non-VIP
     * user opens VipPropagandaActivity, and every other case tries the share interstitial.
     */
    fun showPostResumeDialogs() {
        AppUseDataConfig.recordShowEntry();
        if (AppUseDataConfig.shouldShowRateDialog()) {
            if (!RemoteConfig.getInstance().getBoolean("Audit_switch", true)) {
                val dialog = RatingFilterDialog()
                dialog.resultCallback = { id ->
                    when (id) {
                        R.id.tv_like -> {
                            val ratingDialog = RatingDialog()
                            ratingDialog.ratingListener = { star ->
                                if (star == "5") {
                                    GotoUtil.gotoGooglePlay(
                                        this@EditorActivity,
                                        packageName,
                                        R.string.no_activity_found
                                    )
                                }
                            }
                            ratingDialog.show(supportFragmentManager, "RatingDialog")
                        }
                        else -> {

                        }
                    }
                }
                dialog.show(supportFragmentManager, "RatingFilterDialog")
            } else {
                val ratingComplianceDialog = RatingComplianceDialog()
                ratingComplianceDialog.show(supportFragmentManager, "RatingComplianceDialog")
            }
        } else {
            if (SPUtil.getSP("five_stars", false)) {
                // start Vip
                if (AppUseDataConfig.shouldShowShareDialog() && !App.getApplication().isVip) {
                    startActivity(Intent(this@EditorActivity, VipPropagandaActivity::class.java))
                }else{
                    showInterstitial("share_ad_interstitial")
                }
            }else{
                showInterstitial("share_ad_interstitial")
            }
        }
    }

    /**
     * Each select method sets currentPageId, marks exactly one of the eight tabs as selected, and
     * shows one panel while hiding the other seven in a single transaction. Unlike the other
     * select methods, this one leaves the curve setting of glImageFragment unchanged.
     */
    fun selectAdjust() {
        currentPageId = 12
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = true
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(faceController)
        transition.hide(stickersController)
        transition.hide(backgroundController)
        transition.hide(themeController)
        transition.hide(filterController)
        transition.hide(atmosphereController)
        transition.hide(frameController)
        transition.show(adjustController)
        transition.commit()
    }

    fun selectFrame() {
        // recordStep maps page 15 to frameController.
        currentPageId = 15
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = true
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(faceController)
        transition.hide(stickersController)
        transition.hide(backgroundController)
        transition.hide(themeController)
        transition.hide(adjustController)
        transition.hide(filterController)
        transition.hide(atmosphereController)
        transition.show(frameController)
        transition.commit()

        // Turns the curve off on the GL fragment, as every select method except selectAdjust does.
        glImageFragment.setCurveEnabled(false)
    }

    fun selectAtmosphere() {
        // recordStep maps page 14 to atmosphereController.
        currentPageId = 14
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = true
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(faceController)
        transition.hide(stickersController)
        transition.hide(backgroundController)
        transition.hide(themeController)
        transition.hide(adjustController)
        transition.hide(filterController)
        transition.hide(frameController)
        transition.show(atmosphereController)
        transition.commit()

        glImageFragment.setCurveEnabled(false)
    }

    /**
     * The sticker page shows the stickers panel and hides the others.
     */
    fun selectSticker() {
        // Page 17 has no branch in recordStep, so steps recorded on this page check
        // backgroundController's initialized flag.
        currentPageId = 17
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = true
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(backgroundController)
        transition.hide(themeController)
        transition.hide(adjustController)
        transition.hide(filterController)
        transition.hide(atmosphereController)
        transition.hide(frameController)
        transition.hide(faceController)
        transition.show(stickersController)
        transition.commit()

        glImageFragment.setCurveEnabled(false)
    }

    fun selectTheme() {
        // Page 18 is the only id outside 10 to 15 with its own branch in recordStep.
        currentPageId = 18
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = true
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(faceController)
        transition.hide(stickersController)
        transition.hide(backgroundController)
        transition.hide(adjustController)
        transition.hide(filterController)
        transition.hide(atmosphereController)
        transition.hide(frameController)
        transition.show(themeController)
        transition.commit()

        glImageFragment.setCurveEnabled(false)
    }

    fun selectBackground() {
        // 11 is also the starting value of currentPageId and the page that restoreStep leaves
        // visible for unmatched ids.
        currentPageId = 11
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = true
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(faceController)
        transition.hide(stickersController)
        transition.hide(themeController)
        transition.hide(adjustController)
        transition.hide(filterController)
        transition.hide(atmosphereController)
        transition.hide(frameController)
        transition.show(backgroundController)
        transition.commit()

        glImageFragment.setCurveEnabled(false)
    }

    /**
     * The face page shows the face panel and hides the others.
     */
    fun selectFace() {
        // Page 10 falls back to backgroundController in recordStep, just as page 17 does.
        currentPageId = 10
        findViewById<TextView>(R.id.tv_face).isSelected = true
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = false
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(backgroundController)
        transition.hide(themeController)
        transition.hide(adjustController)
        transition.hide(filterController)
        transition.hide(atmosphereController)
        transition.hide(frameController)
        transition.hide(stickersController)
        transition.show(faceController)
        transition.commit()

        glImageFragment.setCurveEnabled(false)
    }

    fun selectFilter() {
        // recordStep maps page 13 to filterController.
        currentPageId = 13
        findViewById<TextView>(R.id.tv_face).isSelected = false
        findViewById<TextView>(R.id.tv_background).isSelected = false
        findViewById<TextView>(R.id.tv_theme).isSelected = false
        findViewById<TextView>(R.id.tv_adjust).isSelected = false
        findViewById<TextView>(R.id.tv_filter).isSelected = true
        findViewById<TextView>(R.id.tv_atmosphere).isSelected = false
        findViewById<TextView>(R.id.tv_frame).isSelected = false
        findViewById<TextView>(R.id.tv_sticker).isSelected = false
        val transition = supportFragmentManager.beginTransaction()
        transition.hide(faceController)
        transition.hide(stickersController)
        transition.hide(backgroundController)
        transition.hide(themeController)
        transition.hide(adjustController)
        transition.hide(atmosphereController)
        transition.hide(frameController)
        transition.show(filterController)
        transition.commit()

        glImageFragment.setCurveEnabled(false)
    }
}
