/*
 * Hosts the GL photo editor screen. It lays a GLImageView over the static image view, gives it the
 * working bitmap from BitmapStore and runs that bitmap through one fixed chain of GL filters.
 * Panel callbacks, undo, redo and reset all change the shared params object, and applyParams
 * pushes each section of it into its filters through FilterEditViewModel before a redraw. The tone
 * curve view writes into the same params and the tone curve filter, and its touch events can be
 * recorded as editor steps. A single tap renders the full edit off screen into BitmapStore.bitmapD
 * and opens the preview, while a long press shows the cropped original until the press ends.
 */
package com.sysalor.insunny.ui.fragment.eglimage

import android.graphics.Bitmap
import android.view.View
import com.sysalor.common.extensions.setVisible
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.viewModels
import app.bitmap.BitmapStore
import app.activity.contract.CropContract
import app.activity.contract.PreviewContract
import app.effect.callback.BeautyCallback
import app.effect.callback.FaceTrackListener
import app.effect.callback.FilterCallback
import app.effect.callback.MakeupCallback
import app.effect.callback.StickerCallback
import app.effect.callback.TextureCallback
import app.effect.callback.ThemeCallback
import app.warmup.ResourceWarmer
import app.face.render.StickerFaceRenderer
import app.ui.viewmodel.filteredit.FilterEditViewModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.step.Step
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustInterfaceImpl
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereInterfaceImpl
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundInterfaceImpl
import com.sysalor.insunny.ui.fragment.eglimage.face.FaceInterfaceImpl
import com.sysalor.insunny.ui.fragment.eglimage.filter.FilterInterfaceImpl
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameInterfaceImpl
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeInterfaceImpl
import com.brarazo.gles.GLImageView
import com.brarazo.gles.filter.GLAutoFilter
import com.brarazo.gles.filter.GLBackgroundFilter
import com.brarazo.gles.filter.GLEmbossFilter
import com.brarazo.gles.filter.GLFaceFilter
import com.brarazo.gles.filter.GLFilter
import com.brarazo.gles.filter.GLFilterGroup
import com.brarazo.gles.filter.GLFrameFilter
import com.brarazo.gles.filter.GLHSLFilter0
import com.brarazo.gles.filter.GLLookupFilter0
import com.brarazo.gles.filter.GLMultipleFilter
import com.brarazo.gles.filter.GLThemeFilter
import com.brarazo.gles.filter.GLToneCurveFilter
import com.brarazo.gles.interfaces.OnLongPressListener
import com.brarazo.gles.interfaces.OnSingleTapConfirmedListener
import com.brarazo.gles.params.AdjustParams
import com.brarazo.gles.params.CropParams
import com.brarazo.gles.params.Params
import com.brarazo.gles.view.curve.CurveView
import com.sysalor.insunny.viewmodels.eglimage.cropAndUpdateImage
import com.sysalor.insunny.viewmodels.eglimage.updateImageLayoutCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also receives the GL view's tap and long-press gestures. initView registers the fragment for
 * both, so they only fire once a GLImageView exists.
 */
class GLImageFragment : BaseFragment(), OnSingleTapConfirmedListener, OnLongPressListener {

    lateinit var faceInterface: FaceTrackListener
    lateinit var backgroundInterface: FilterCallback
    lateinit var adjustInterface: BeautyCallback
    lateinit var filterInterface: StickerCallback
    lateinit var atmosphereInterface: MakeupCallback
    /**
     * Only the frame and theme panels are nullable. The other five are lateinit and are set in the
     * first init block.
     */
    var frameInterface: TextureCallback? = null
    var themeInterface: ThemeCallback? = null

    /**
     * The panels' filter updates run here one at a time, in call order, so an older value is never
     * applied after a newer one.
     */
    val filterDispatcher = Dispatchers.IO.limitedParallelism(1)

    init {
        ResourceWarmer.prepare()
        // Set here, not in initView, because a BeautyFacade reads them as soon as it is built,
        // which the editor activity does together with this fragment.
        faceInterface = FaceInterfaceImpl(this)
        backgroundInterface = BackgroundInterfaceImpl(this)
        adjustInterface = AdjustInterfaceImpl(this)
        filterInterface = FilterInterfaceImpl(this)
        atmosphereInterface = AtmosphereInterfaceImpl(this)
        frameInterface = FrameInterfaceImpl(this)
        themeInterface = ThemeInterfaceImpl(this)
    }

    /**
     * Turns each params section into settings on the filters it is given. applyParams,
     * renderResult and the crop callbacks all go through it.
     */
    private val viewModel by viewModels<FilterEditViewModel>()

    /**
     * The on-screen filter chain, filled in initView.
     */
    private val filterGroup = GLFilterGroup()
    /**
     * Shared by the on-screen GLImageView and faceFilter. renderResult builds its own renderer
     * instead.
     */
    private val faceRenderer = StickerFaceRenderer()

    /**
     * Callbacks told whether face tracking found a face. They are added by addReadyListener and
     * removed by removeReadyListener.
     */
    private val readyListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Dispatch iterates a snapshot made by toList, so a listener that adds or removes itself while
     * it is being called does not break the loop.
     */
    init {
        // Each face-tracking result (a face found or not) goes to every ready listener.
        faceRenderer.setOnFaceTrackListener { tracked -> readyListeners.toList().forEach { it(tracked) } }
    }

    /**
     * The last filter in both the on-screen chain and the export chain.
     */
    private val baseFilter = GLFilter()

    val faceFilter = GLFaceFilter(faceRenderer)
    private val toneCurveFilter = GLToneCurveFilter()

    val backgroundFilter = GLBackgroundFilter()
    val autoFilter = GLAutoFilter()
    val hslFilter = GLHSLFilter0()
    val multipleFilter = GLMultipleFilter()
    val embossFilter = GLEmbossFilter()

    val lookupFilter = GLLookupFilter0()
    val frameFilter = GLFrameFilter()
    val themeFilter = GLThemeFilter()

    /**
     * Current edit state for every panel. applyParams copies incoming values into it section by
     * section, and pushStep records steps built from it.
     */
    @JvmField
    var params = Params()
    /**
     * Holds the crop rectangle and the source flag. computeThemeSize uses this rectangle's size
     * when no theme is set.
     */
    @JvmField
    var cropParams = CropParams()

    /**
     * Null until initView finds a usable bitmap, and every use goes through a safe call.
     */
    var glImageView: GLImageView? = null

    /**
     * True from a confirmed tap until the preview has been launched, so shouldIgnoreTap rejects
     * repeated taps in between.
     */
    private var busy = false

    /**
     * An empty rect from the crop screen changes nothing. Otherwise the new rect is stored first,
     * because both branches below read cropParams.
     */
    @JvmField
    val cropLauncher =
        registerForActivityResult(CropContract()) { rect ->
            if (!rect.isEmpty) {
                launch(Dispatchers.IO) {
                    cropParams.cropRect.set(rect)
                    // Without a theme, the view layout is re-cropped and the lookup filter is
                    // re-applied in the callback. With a theme, updateImage handles the image
                    // instead.
                    if (params.themeParams.theme == null) {
                        updateImageLayoutCrop(
                            cropParams,
                            glImageView
                        ) {
                            viewModel.applyFilterParams(lookupFilter, params.filterParams)
                            params.filterParams.set(params.filterParams)
                        }
                    } else {
                        updateImage(cropParams)
                    }
                }
            }
        }

    /**
     * Redo, undo and reset share one sequence: push the params into the filters, apply the source
     * flag to crop and background, then redraw. Reset uses default Params and forces the source
     * flag on.
     */
    fun redo(p: Params) {
        launch {
            applyParams(this@GLImageFragment, p)
            updateSource(p.backgroundParams.isSource)
            glImageView?.requestRender()
        }
    }

    fun reset() {
        launch {
            applyParams(this@GLImageFragment, Params())
            updateSource(true)
            glImageView?.requestRender()
        }
    }

    fun undo(p: Params) {
        launch {
            applyParams(this@GLImageFragment, p)
            updateSource(p.backgroundParams.isSource)
            glImageView?.requestRender()
        }
    }

    private val resultLauncher =
        registerForActivityResult(PreviewContract()) {}


    companion object {
        /**
         * Each section goes to the view model first and is then copied into the fragment's params,
         * so passing the fragment's own params re-applies the current state. Background and
         * atmosphere params both target backgroundFilter, and atmosphere is applied last.
         */
        private fun applyParams(
            glImageFragment: GLImageFragment,
            p: Params
        ) {
            var faceParams = p.faceParams
            glImageFragment.viewModel.applyFaceParams(glImageFragment.faceFilter, faceParams)
            glImageFragment.params.faceParams.set(faceParams)

            var backgroundParams = p.backgroundParams
            glImageFragment.viewModel.applyBackgroundParams(glImageFragment.backgroundFilter, backgroundParams)
            glImageFragment.params.backgroundParams.set(backgroundParams)

            var adjustParams = p.adjustParams
            glImageFragment.viewModel.applyAdjustParams(
                glImageFragment.autoFilter,
                glImageFragment.hslFilter,
                glImageFragment.multipleFilter,
                glImageFragment.embossFilter,
                glImageFragment.toneCurveFilter,
                adjustParams
            )
            glImageFragment.params.adjustParams.set(adjustParams)

            var filterParams = p.filterParams
            glImageFragment.viewModel.applyFilterParams(glImageFragment.lookupFilter, filterParams)
            glImageFragment.params.filterParams.set(filterParams)

            val atmosphereParams = p.atmosphereParams
            glImageFragment.viewModel.applyAtmosphereParams(glImageFragment.backgroundFilter, atmosphereParams)
            glImageFragment.params.atmosphereParams.set(atmosphereParams)

            var frameParams = p.frameParams
            glImageFragment.viewModel.applyFrameParams(glImageFragment.frameFilter, frameParams)
            glImageFragment.params.frameParams.set(frameParams)

            var themeParams = p.themeParams
            glImageFragment.viewModel.applyThemeParams(glImageFragment.themeFilter, themeParams)
            glImageFragment.params.themeParams.set(themeParams)

            // The aspect ratio is set in a separate coroutine. For example, a 400x600 theme gives
            // 600x900 and a ratio of 0.667, while with no theme a 1080x1440 crop gives 0.75.
            glImageFragment.launch {
                val sizeTheme = glImageFragment.computeThemeSize()
                val width = sizeTheme.first
                val height = sizeTheme.second
                glImageFragment.glImageView?.setAspectRatio(width / height.toFloat())
            }

            glImageFragment.glImageView?.requestRender()
        }
    }

    override fun getLayoutId() = R.layout.fragment_gl_edit

    override fun initView(rootView: View) {
        val lottieAnimationView = view?.findViewById<LottieAnimationView>(R.id.lav_loading)
        lottieAnimationView?.setAnimation("anim/save_loading.json")

        // Without a usable working bitmap the activity is closed and no GL view is created, so
        // later glImageView calls do nothing.
        val bitmap = BitmapStore.bitmapC
        if (bitmap == null || bitmap.isRecycled) {
            activity?.finish()
        } else {
            glImageView = GLImageView(requireContext(), faceRenderer)
            glImageView?.setScaleType(20)
            glImageView?.loop(true)
            glImageView?.setTransitionName("image")
            // A 0x0 size with all four edges tied to image_view makes the GL view take exactly
            // that view's bounds.
            val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = R.id.image_view
                bottomToBottom = R.id.image_view
                startToStart = R.id.image_view
                endToEnd = R.id.image_view
            }
            view?.findViewById<ConstraintLayout>(R.id.cl_root)?.addView(glImageView, layoutParams)
            glImageView?.setImage(bitmap)
            // For example, a 1080x1920 bitmap gives a ratio of 0.5625. The float conversion keeps
            // the division from truncating to 0.
            glImageView?.setAspectRatio(bitmap.width / bitmap.height.toFloat())
            glImageView?.setOnSingleTapConfirmedListener(this)
            glImageView?.setOnLongPressListener(this)
        }

        // renderResult adds its own filters in this same order. The group is set on the view only
        // after it is complete, and then the current params are applied to it.
        launch(Dispatchers.IO) {
            filterGroup.addFilter(faceFilter)
            filterGroup.addFilter(autoFilter)
            filterGroup.addFilter(backgroundFilter)
            filterGroup.addFilter(toneCurveFilter)
            filterGroup.addFilter(hslFilter)
            filterGroup.addFilter(multipleFilter)
            filterGroup.addFilter(embossFilter)
            filterGroup.addFilter(lookupFilter)
            filterGroup.addFilter(frameFilter)
            filterGroup.addFilter(themeFilter)
            filterGroup.addFilter(baseFilter)

            glImageView?.setFilter(filterGroup)

            applyParams(this@GLImageFragment, params)
        }

        // Only touch updates of type 3 record a step, using code 12 and the current params.
        view?.findViewById<CurveView>(R.id.tcv_curve)?.setOnTouchUpdateListener { type ->
            if (type == 3) {
                pushStep(12, params)
            }
        }

        // The points go into params at once. The GL filter update is queued on filterDispatcher,
        // and the CurveView is refreshed from params through updateCurveView. A type outside 0 to
        // 3 only stores the points and refreshes the view.
        view?.findViewById<CurveView>(R.id.tcv_curve)?.setOnCurveUpdateListener { type, points ->
            val curveParams = params.adjustParams.curveParams
            curveParams.setPoints(type, points)
            launch(filterDispatcher) {
                // channel: 0 composite, 1 red, 2 green, 3 blue
                when (type) {
                    0 -> toneCurveFilter.setRgbCompositeControlPoints(points)
                    1 -> toneCurveFilter.setRedControlPoints(points)
                    2 -> toneCurveFilter.setGreenControlPoints(points)
                    3 -> toneCurveFilter.setBlueControlPoints(points)
                }
                glImageView?.requestRender()
            }
            updateCurveView(curveParams)
        }
    }

    /**
     * Records a step only when the host is an EditorActivity. The step gets a new Params built
     * from p, not p itself.
     */
    fun pushStep(type: Int, p: Params) {
        activity.let {
            if (it is EditorActivity) {
                it.addStep(Step(type, Params(p)))
            }
        }
    }

    override fun lazyInit() {
        glImageView?.onResume()
        glImageView?.requestRender()
    }

    override fun releaseResources() {
    }

    /**
     * Ignored while an earlier tap is still being handled, while the editor activity is busy, or
     * while the curve is being dragged. Looping stops before the export render and is not
     * restarted here; onResume turns it back on.
     */
    override fun onSingleTapConfirmed() {
        if (shouldIgnoreTap()) {
            return
        }
        busy = true
        glImageView?.loop(false)
        launch {
            view?.findViewById<View>(R.id.view_loading)?.let { it.setVisible(true) }
            delay(50)
            withContext(Dispatchers.IO) {
                // The result reaches the preview through BitmapStore.bitmapD, because the launch
                // itself passes only an empty string.
                BitmapStore.bitmapD = renderResult()
            }
            view?.findViewById<View>(R.id.view_loading)?.let { it.setVisible(false) }
            context?.let {
                resultLauncher.launch(
                    "",
                    ActivityOptionsCompat.makeCustomAnimation(
                        it,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                )
            }
            busy = false
        }
    }

    /**
     * Clears what onLongPress loaded, so the original shows only while the press lasts.
     */
    override fun onUpOrCancel(imageView: AppCompatImageView) {
        imageView.setImageDrawable(null)
    }

    /**
     * Shows the unedited bitmapA cut to the current crop rect, so the comparison matches the
     * edited framing. The crop runs on the IO dispatcher.
     */
    override fun onLongPress(imageView: AppCompatImageView) {
        launch {
            ToastUtil.shortTop(requireContext(), com.brarazo.gles.R.string.art_filter_origin)
            val originBitmap = withContext(Dispatchers.IO) {
                BitmapUtil.cropBitmap(BitmapStore.bitmapA, cropParams.cropRect)
            }
            Glide.with(this@GLImageFragment)
                .load(originBitmap)
                .into(imageView)
        }
    }

    /**
     * The rendering loop stops while the fragment is paused and restarts in onResume.
     */
    override fun onPause() {
        super.onPause()
        glImageView?.loop(false)
    }

    override fun onResume() {
        super.onResume()
        glImageView?.loop(true)
        glImageView?.onResume()
    }

    fun setLoop(loop: Boolean) {
        glImageView?.loop(loop)
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Listeners are matched by reference, so the same lambda instance must later be passed to
     * removeReadyListener.
     */
    fun addReadyListener(block: (Boolean) -> Unit) {
        readyListeners.add(block)
    }

    fun removeReadyListener(block: (Boolean) -> Unit) {
        readyListeners.remove(block)
    }

    /**
     * Whether the curve is being dragged.
     */
    fun isTouching() = view?.findViewById<CurveView>(R.id.tcv_curve)?.touching == true

    /**
     * The face controller's name for isTouching: its presets wait while it is true.
     */
    val isReady: Boolean
        get() = isTouching()

    fun shouldIgnoreTap(): Boolean {
        val editorActivity = activity
        return busy || (editorActivity is EditorActivity && editorActivity.isBusy) || view?.findViewById<CurveView>(R.id.tcv_curve)?.touching == true
    }

    /**
     * With a theme, the output is 1.5 times the theme size, truncated: a 401x600 theme gives
     * 601x900. Without a theme, the crop rect size is used.
     */
    private fun computeThemeSize() = params.themeParams.theme?.run {
        Pair((width * 1.5).toInt(), (height * 1.5).toInt())
    } ?: Pair(cropParams.cropRect.width(), cropParams.cropRect.height())

    /**
     * Builds a second, separate set of filters and a new face renderer. It applies the current
     * params to them in the same order as applyParams, then saves through the view's glImage at
     * the size from computeThemeSize. Returns null when there is no working bitmap or no GL view.
     */
    fun renderResult(): Bitmap? {
        val bitmap = BitmapStore.bitmapC ?: return null
        val faceRenderer = StickerFaceRenderer()
        var p = params

        val faceFilter = GLFaceFilter(faceRenderer)
        val backgroundFilter = GLBackgroundFilter()
        val toneCurveFilter = GLToneCurveFilter()
        val autoFilter = GLAutoFilter()
        val hslFilter = GLHSLFilter0()
        val multipleFilter = GLMultipleFilter()
        val embossFilter = GLEmbossFilter()
        val lookupFilter = GLLookupFilter0()
        val frameFilter = GLFrameFilter()
        val themeFilter = GLThemeFilter()

        viewModel.applyFaceParams(faceFilter, p.faceParams)
        viewModel.applyBackgroundParams(backgroundFilter, p.backgroundParams)
        viewModel.applyAdjustParams(
            autoFilter,
            hslFilter,
            multipleFilter,
            embossFilter,
            toneCurveFilter,
            p.adjustParams
        )
        viewModel.applyFilterParams(lookupFilter, p.filterParams)
        viewModel.applyAtmosphereParams(backgroundFilter, p.atmosphereParams)
        viewModel.applyFrameParams(frameFilter, p.frameParams)
        viewModel.applyThemeParams(themeFilter, p.themeParams)

        val filter = GLFilterGroup().apply {
            addFilter(faceFilter)
            addFilter(autoFilter)
            addFilter(backgroundFilter)
            addFilter(toneCurveFilter)
            addFilter(hslFilter)
            addFilter(multipleFilter)
            addFilter(embossFilter)
            addFilter(lookupFilter)
            addFilter(frameFilter)
            addFilter(themeFilter)
            addFilter(GLFilter())
        }

        val sizeTheme = computeThemeSize()
        val width = sizeTheme.first
        val height = sizeTheme.second
        return glImageView?.glImage?.save(
            bitmap,
            width,
            height,
            filter,
            faceRenderer
        )
    }

    /**
     * The flag goes to both the crop params and the background params before the image is
     * re-cropped, because updateImage reads cropParams.
     */
    fun updateSource(isSource: Boolean) {
        cropParams.setSource(isSource)
        params.backgroundParams.setSource(isSource)
        updateImage(cropParams)
    }

    fun setCurveEnabled(isEnabled: Boolean) {
        view?.findViewById<CurveView>(R.id.tcv_curve)?.let { it.setVisible(isEnabled) }
    }

    /**
     * The update is posted to the CurveView's own queue, so the points are set on the view's
     * thread whichever thread calls this.
     */
    fun updateCurveView(curveParams: AdjustParams.CurveParams) {
        view?.findViewById<CurveView>(R.id.tcv_curve)?.post {
            view?.findViewById<CurveView>(R.id.tcv_curve)?.setPoints(
                curveParams.redPoints,
                curveParams.greenPoints,
                curveParams.bluePoints,
                curveParams.compositePoints
            )
        }
    }

    /**
     * The parameter shadows the params field, so the callback uses this.params to reach the
     * fragment's edit state and re-apply its lookup filter.
     */
    fun updateImage(params: CropParams) {
        cropAndUpdateImage(params, glImageView) {
            viewModel.applyFilterParams(lookupFilter, this.params.filterParams)
            this.params.filterParams.set(this.params.filterParams)
        }
    }
}
