/*
 * Drives a face-beauty panel: it maps many seek bars and a horizontal hair-colour list onto
 * presenter setters, and applies whole "magic" presets. It also toggles an overlay whenever the
 * presenter reports face tracking. User drags go through onProgressChanged, which scales the bar
 * progress to a float and calls one presenter setter per bar. Presets and resyncs go the other
 * way: they write a FaceParams into presenter.fragment.params.faceParams and the presenter, then
 * updateSeekBarValues and updateHairSelection read that stored object back into the bars. Views
 * are fetched through a per-id cache that exists only while the fragment view does. The ready
 * listener added in initView is removed in onDestroyView.
 */
package com.sysalor.insunny.ui.fragment.eglimage.face

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.holder.InstanceHolder
import app.ui.face.listener.HairItemClickListener
import app.util2.CommonUtil
import app.viewmodel.home.HomeViewModel
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.face.HairSelectAdapter
import com.sysalor.insunny.camera.bean.EnumHairEffect
import com.sysalor.insunny.bean.face.HairSelectBean
import com.sysalor.insunny.ui.base.BaseController
import com.brarazo.gles.params.FaceParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FaceClickHandler
import unnamed.FaceClickListener

/**
 * The class is a Fragment-based controller, because it uses the viewModels delegate. It acts as
 * its own listener for every GreatSeekBar in the layout, so a single onProgressChanged dispatches
 * on seekBar.id.
 */
class FaceController : BaseController(), GreatSeekBar.OnSeekBarChangeListener {
    /**
     * This is a lazy delegate. The bare reference in initView only forces the HomeViewModel to be
     * created; nothing else in this class reads it.
     */
    val viewModel by viewModels<HomeViewModel>()

    /**
     * Maps view ids to views found by findChildView. It is created on first lookup and emptied in
     * releaseResources, so a rebuilt view hierarchy never gets views from the old one.
     */
    var viewCache: HashMap<Int, View>? = null
    /**
     * It is exposed as a plain field for non-Kotlin callers. It is reassigned on every initView
     * and read by the hair-strength bar and updateHairSelection; while it is null, those paths do
     * nothing.
     */
    @JvmField
    var hairAdapter: HairSelectAdapter? = null

    /**
     * The same layout holds both the magic-preset buttons and every face/hair bar that this class
     * looks up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.control_magic_params
    }

    /**
     * Wires every control, then fills the bars from stored params. Only after that does it
     * subscribe to face tracking and push the params to the presenter.
     */
    override fun initView(rootView: View) {
        // The starting visibility matches what applyMagicPreset(type 0) sets: only tv_magic is
        // shown, and clear/previous/next stay hidden until a preset is applied.
        findChildView(R.id.iv_magic_clear)?.isVisible = false
        findChildView(R.id.iv_magic_previous)?.isVisible = false
        findChildView(R.id.iv_magic_next)?.isVisible = false
        findChildView(R.id.tv_magic)?.isVisible = true
        // All four preset buttons share one handler class. Each gets its own integer, 0 to 3, in
        // the order tv_magic, clear, previous, next.
        findChildView(R.id.tv_magic)?.setOnClickListener(FaceClickHandler(0, this))
        findChildView(R.id.iv_magic_clear)?.setOnClickListener(FaceClickHandler(1, this))
        findChildView(R.id.iv_magic_previous)?.setOnClickListener(FaceClickHandler(2, this))
        findChildView(R.id.iv_magic_next)?.setOnClickListener(FaceClickHandler(3, this))
        // Horizontal and not reversed, so hair items scroll left to right in list order.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findChildView(R.id.rv_hair_colors) as RecyclerView).layoutManager = layoutManager

        // 确保 ViewModel 与数据实例已创建
        viewModel
        InstanceHolder.instance
        // Builds one bean per EnumHairEffect in declaration order, skipping Hair_Origin. That "no
        // hair colour" entry is applied only through selectOriginHair, never from the list.
        val hairBeans = ArrayList<HairSelectBean>().apply {
            EnumHairEffect.values().forEach {
                if (it != EnumHairEffect.Hair_Origin) {
                    add(HairSelectBean(it, it.hairIndex, it.iconNormal))
                }
            }
        }
        // A new adapter replaces any previous one each time the view is created, so item selection
        // state does not survive a view rebuild.
        hairAdapter = HairSelectAdapter(R.layout.item_hair_select, hairBeans)
        // Item clicks go to a listener that holds this controller. That is how a tapped item
        // reaches applyHairBean and the adapter's selection.
        hairAdapter?.setOnItemClickListener(HairItemClickListener(this))
        (findChildView(R.id.rv_hair_colors) as RecyclerView).adapter = hairAdapter
        (findChildView(R.id.tv_hair_reset) as AppCompatTextView).setOnClickListener(FaceClickListener(0, this))
        (findChildView(R.id.btn_hair_reset) as AppCompatImageView).setOnClickListener(FaceClickListener(1, this))
        (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_exf) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_whiten) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_rosy) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_sharpen) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_brighten) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_teeth) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_dark_circles) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_folds) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_thin) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_v_face) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_face_width) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_face_little) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_cheekbones) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_mandible) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_size_eye) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_round_eye) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_distance) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_eye_angle) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_chin) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_forehead) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_nose) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_long) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_mouth_shape) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_philtrum) as GreatSeekBar).setOnSeekBarChangeListener(this)
        (findChildView(R.id.seek_bar_smile) as GreatSeekBar).setOnSeekBarChangeListener(this)
        // Runs after every bar listener is registered. Setting progress from code does not feed
        // back into the presenter, because onProgressChanged returns early unless fromUser is
        // true.
        updateSeekBarValues()
        updateHairSelection()

        // Registers the property instance, not a new lambda, so removeReadyListener in
        // onDestroyView can match the same reference.
        presenter?.addReadyListener(faceTrackListener)
        // Pushes the stored params, or a fresh FaceParams if none exist, to the presenter and
        // refreshes the bars from them.
        syncParamsToProcessor()
        syncParamsToProcessor()
    }

    /**
     * Kept as a property so that adding and removing the listener use one object. It switches to
     * the main dispatcher before writing faceDetected and changing view visibility.
     */
    val faceTrackListener: (Boolean) -> Unit = {
        launch(Dispatchers.Main) {
            // This is the only writer of faceDetected.
            faceDetected = it
            Log.e("onFaceTracker>>", faceDetected.toString())
            launch(Dispatchers.Main) {
                // When a face is found, the "tools unavailable" layout and view_enable are hidden.
                // When no face is found, both are shown over the tools. The nullable cast and ?.
                // mean nothing happens if the view is already gone.
                if (faceDetected) {
                    (findChildView(R.id.face_tools_not_avl_layout) as ConstraintLayout?)?.isVisible = false
                    findChildView(R.id.view_enable)?.isVisible = false
                } else {
                    (findChildView(R.id.face_tools_not_avl_layout) as ConstraintLayout?)?.isVisible = true
                    findChildView(R.id.view_enable)?.isVisible = true
                }
            }
        }
    }

    /**
     * Returns a child of the fragment's root view, caching hits by id. A null result means the
     * root view does not exist (before creation or after destruction) or the id is absent. Callers
     * that cast with a non-null `as` need the view to exist.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        // A cached null counts as a miss, so a failed lookup is retried on the next call rather
        // than remembered.
        var childView = viewCache!![id]
        if (childView == null) {
            // With no root view, it returns before touching the cache, so nothing is stored for
            // that id.
            val view = view ?: return null
            childView = view.findViewById<View>(id)
            viewCache!![id] = childView
        }
        return childView
    }


    companion object {
        @JvmStatic
        fun isProcessorReady(controller: FaceController): Boolean {
            // Any missing link in presenter → fragment yields false rather than an error.
            return controller.presenter?.fragment?.isReady ?: false
        }

        @JvmStatic
        fun selectOriginHair(controller: FaceController) {
            // Builds the origin bean with level 0. applyHairBean then sends its index and colours
            // with zero strength and moves the strength bar to 0.
            val originHair = EnumHairEffect.Hair_Origin
            controller.applyHairBean(
                HairSelectBean(
                    originHair, originHair.hairIndex, originHair.iconNormal, level = 0f
                )
            )
        }

        // 应用魔术美颜预设（0 为清除，1~5 为预设参数），保留当前头发参数，并同步渲染与界面。
        @JvmStatic
        fun applyMagicPreset(controller: FaceController, type: Int) {
            // Hair and sticker settings are read from the stored params so they survive any
            // preset, including type 0. If the chain is null, they fall back to index 0, strength
            // 0, two zeroed 4-float colour arrays and an empty sticker path.
            val currentHairIndex = controller.presenter?.fragment?.params?.faceParams?.hairIndex ?: 0
            val currentHairStrength =
                controller.presenter?.fragment?.params?.faceParams?.hairStrength ?: 0f
            val currentHairColor1 = controller.presenter?.fragment?.params?.faceParams?.hairColor1
                ?: FloatArray(4)
            val currentHairColor2 = controller.presenter?.fragment?.params?.faceParams?.hairColor2
                ?: FloatArray(4)
            val currentStickerPath =
                controller.presenter?.fragment?.params?.faceParams?.stickerPath ?: ""

            // Starting from a fresh FaceParams means a preset replaces every beauty value with
            // FaceParams defaults plus the values set below, rather than layering on the current
            // sliders.
            val params = FaceParams()
            params.hairIndex = currentHairIndex
            params.hairStrength = currentHairStrength
            params.hairColor1 = currentHairColor1
            params.hairColor2 = currentHairColor2
            params.stickerPath = currentStickerPath
            // Types 1 to 5 show previous/next/clear and hide tv_magic. Any other value except 0
            // returns here, after only building params, so nothing is stored, pushed or redrawn.
            when (type) {
                // Type 0 keeps only the carried hair and sticker fields, so it resets every beauty
                // value and restores the initView button layout.
                0 -> {
                    controller.findChildView(R.id.tv_magic)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_previous)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_next)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_clear)?.isVisible = false
                    // The stored params are set before updateSeekBarValues runs, because that
                    // method reads the stored object rather than the local params.
                    controller.presenter?.fragment?.params?.faceParams?.set(params)
                    controller.presenter?.setFaceParams(params)
                    controller.updateSeekBarValues()
                    return
                }

                // Example of how a preset shows on the bars: colorLevel 0.60 puts the whiten bar
                // at 0.60 × 100 / 2 = 30, blurLevel 0.70 puts the smoothing bar at 70, and v 0.50
                // puts the v-face bar at 50.
                1 -> {
                    controller.findChildView(R.id.tv_magic)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_previous)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_next)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_clear)?.isVisible = true
                    // magicIndex records which preset is active. This branch only writes the
                    // field; nothing in this class reads it.
                    params.magicIndex = 1
                    params.filterName = "ziran2"
                    params.filterLevel = 0.40f
                    params.colorLevel = 0.60f
                    params.blurLevel = 0.70f
                    params.v = 0.50f
                    params.eyeEnlarge = 0.40f
                }

                2 -> {
                    controller.findChildView(R.id.tv_magic)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_previous)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_next)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_clear)?.isVisible = true
                    params.magicIndex = 2
                    params.colorLevel = 0.70f
                    params.blurLevel = 0.65f
                    params.eyeEnlarge = 0.65f
                    params.thinning = 0.30f
                    params.small = 0.10f
                }

                // Here v 0.08 shows as 8 on the v-face bar, and thinning 0.45 shows as 45.
                3 -> {
                    controller.findChildView(R.id.tv_magic)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_previous)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_next)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_clear)?.isVisible = true
                    params.magicIndex = 3
                    params.colorLevel = 0.50f
                    params.blurLevel = 0.60f
                    params.eyeBright = 0.35f
                    params.toothWhiten = 0.25f
                    params.thinning = 0.45f
                    params.v = 0.08f
                    params.small = 0.10f
                    params.eyeEnlarge = 0.30f
                }

                // redLevel 0.20 shows as 10 on the rosy bar (halved like whiten), and nose 0.50
                // shows as 50, because nose uses the linear mapping.
                4 -> {
                    controller.findChildView(R.id.tv_magic)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_previous)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_next)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_clear)?.isVisible = true
                    params.magicIndex = 4
                    params.filterName = "ziran3"
                    params.filterLevel = 0.30f
                    params.colorLevel = 0.40f
                    params.redLevel = 0.20f
                    params.blurLevel = 0.60f
                    params.eyeBright = 0.50f
                    params.toothWhiten = 0.40f
                    params.thinning = 0.30f
                    params.nose = 0.50f
                    params.eyeEnlarge = 0.25f
                }

                // The filter name and level are set together, as in presets 1 and 4. Presets 2 and
                // 3 leave both at FaceParams defaults.
                5 -> {
                    controller.findChildView(R.id.tv_magic)?.isVisible = false
                    controller.findChildView(R.id.iv_magic_previous)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_next)?.isVisible = true
                    controller.findChildView(R.id.iv_magic_clear)?.isVisible = true
                    params.magicIndex = 5
                    params.filterName = "fennen2"
                    params.filterLevel = 0.50f
                    params.colorLevel = 0.60f
                    params.blurLevel = 0.50f
                    params.thinning = 0.50f
                    params.eyeEnlarge = 0.65f
                }

                else -> return
            }
            // This is the shared tail for types 1 to 5, in the same order as type 0: stored params
            // first, then the presenter, then the bars read back the stored copy.
            controller.presenter?.fragment?.params?.faceParams?.set(params)
            controller.presenter?.setFaceParams(params)
            controller.updateSeekBarValues()
        }
    }

    /**
     * Uses three scalings. Most bars send progress / 100, so 40 becomes 0.40. Whiten and rosy send
     * progress / 100 × 2, so 50 becomes 1.0. Centred bars send 0.5 + progress / 200, so -100, 0
     * and 100 become 0.0, 0.5 and 1.0. updateSeekBarValues applies the inverse of each. The label
     * is set from the raw progress.
     */
    override fun onProgressChanged(seekBar: GreatSeekBar, progress: Int, fromUser: Boolean) {
        // Ignores progress set from code, so refreshing bars from params never re-sends values to
        // the presenter.
        if (!fromUser) return
        when (seekBar.id) {
            R.id.seek_bar_hair_strength -> {
                // With no selected hair item, the strength bar has no effect. The level is stored
                // on the bean itself, so that item keeps it for later applies.
                val selectedHair = hairAdapter?.getSelectedBean() ?: return
                selectedHair.level = progress / 100f
                (findChildView(R.id.tv_value_face_level) as TextView).text =
                    progress.toString()
                // This re-applies the full hair state (style index, both colours, level), not just
                // the strength.
                applyHairBean(selectedHair)
            }

            R.id.seek_bar_exf -> {
                presenter?.onBlurLevelSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_exf) as AppCompatTextView,
                    "tv_value_face_exf",
                    progress
                )
            }

            R.id.seek_bar_whiten -> {
                // The doubled range gives a value of 0 to 2 for progress 0 to 100.
                // updateSeekBarValues halves it back, so colorLevel 1.2 shows as 60.
                presenter?.onColorLevelSelected(progress / 100f * 2f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_whiten) as AppCompatTextView,
                    "tv_value_face_whiten",
                    progress
                )
            }

            R.id.seek_bar_rosy -> {
                // Uses the same ×2 mapping as whiten; redLevel is halved when shown.
                presenter?.onRedLevelSelected(progress / 100f * 2f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_rosy) as AppCompatTextView,
                    "tv_value_face_rosy",
                    progress
                )
            }

            R.id.seek_bar_sharpen -> {
                presenter?.onSharpenLevelSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_sharpen) as AppCompatTextView,
                    "tv_value_face_sharpen",
                    progress
                )
            }

            R.id.seek_bar_brighten -> {
                presenter?.onEyeBrightSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_brighten) as AppCompatTextView,
                    "tv_value_face_brighten",
                    progress
                )
            }

            R.id.seek_bar_teeth -> {
                presenter?.onToothWhitenSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_teeth) as AppCompatTextView,
                    "tv_value_face_teeth",
                    progress
                )
            }

            R.id.seek_bar_dark_circles -> {
                presenter?.setRemovePouchStrength(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_dark_circles) as AppCompatTextView,
                    "tv_value_face_dark_circles",
                    progress
                )
            }

            R.id.seek_bar_folds -> {
                presenter?.setRemoveNasolabialFoldsStrength(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_folds) as AppCompatTextView,
                    "tv_value_face_folds",
                    progress
                )
            }

            R.id.seek_bar_thin -> {
                presenter?.onCheekThinningSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_thin) as AppCompatTextView,
                    "tv_value_face_thin",
                    progress
                )
            }

            R.id.seek_bar_v_face -> {
                presenter?.onCheekVSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_v_face) as AppCompatTextView,
                    "tv_value_face_v_face",
                    progress
                )
            }

            R.id.seek_bar_face_width -> {
                presenter?.onCheekNarrowSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_width) as AppCompatTextView,
                    "tv_value_face_width",
                    progress
                )
            }

            R.id.seek_bar_face_little -> {
                presenter?.onCheekSmallSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_little) as AppCompatTextView,
                    "tv_value_face_little",
                    progress
                )
            }

            R.id.seek_bar_cheekbones -> {
                presenter?.setCheekbonesIntensity(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_cheekbones) as AppCompatTextView,
                    "tv_value_face_cheekbones",
                    progress
                )
            }

            R.id.seek_bar_mandible -> {
                presenter?.setLowerJawIntensity(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_mandible) as AppCompatTextView,
                    "tv_value_face_mandible",
                    progress
                )
            }

            R.id.seek_bar_size_eye -> {
                presenter?.onEyeEnlargeSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_size_eye) as AppCompatTextView,
                    "tv_value_face_size_eye",
                    progress
                )
            }

            R.id.seek_bar_round_eye -> {
                presenter?.onEyeCircleSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_round_eye) as AppCompatTextView,
                    "tv_value_face_round_eye",
                    progress
                )
            }

            R.id.seek_bar_distance -> {
                // This is a centred mapping: progress -50 sends 0.5 - 0.25 = 0.25, and progress 50
                // sends 0.75.
                presenter?.setEyeSpaceIntensity(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_distance) as AppCompatTextView,
                    "tv_value_face_distance",
                    progress
                )
            }

            R.id.seek_bar_eye_angle -> {
                presenter?.setEyeRotateIntensity(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_eye_angle) as AppCompatTextView,
                    "tv_value_face_eye_angle",
                    progress
                )
            }

            R.id.seek_bar_chin -> {
                presenter?.onIntensityChinSelected(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_chin) as AppCompatTextView,
                    "tv_value_face_chin",
                    progress
                )
            }

            R.id.seek_bar_forehead -> {
                presenter?.onIntensityForeheadSelected(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_forehead) as AppCompatTextView,
                    "tv_value_face_forehead",
                    progress
                )
            }

            R.id.seek_bar_nose -> {
                // The nose bar is linear, unlike the long-nose bar below, which is centred at 0.5.
                presenter?.onIntensityNoseSelected(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_nose) as AppCompatTextView,
                    "tv_value_face_nose",
                    progress
                )
            }

            R.id.seek_bar_long -> {
                presenter?.setLongNoseIntensity(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_long) as AppCompatTextView,
                    "tv_value_face_long",
                    progress
                )
            }

            R.id.seek_bar_mouth_shape -> {
                presenter?.onIntensityMouthSelected(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_mouth_shape) as AppCompatTextView,
                    "tv_value_face_mouth_shape",
                    progress
                )
            }

            R.id.seek_bar_philtrum -> {
                presenter?.setPhiltrumIntensity(0.5f + progress / 200f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_philtrum) as AppCompatTextView,
                    "tv_value_face_philtrum",
                    progress
                )
            }

            R.id.seek_bar_smile -> {
                presenter?.setSmileIntensity(progress / 100f)
                CommonUtil.setTextFromInt(
                    findChildView(R.id.tv_value_face_smile) as AppCompatTextView,
                    "tv_value_face_smile",
                    progress
                )
            }
        }
    }

    /**
     * Nothing is needed when a drag starts; all work happens on change and on release.
     */
    override fun onStartTrackingTouch(seekBar: GreatSeekBar) {}

    /**
     * Fires event 10 once per drag release rather than on every progress step. lazyInit sends the
     * same code.
     */
    override fun onStopTrackingTouch(seekBar: GreatSeekBar) {
        dispatchEvent(10)
    }

    /**
     * Starts true and changes only when the ready listener reports. Nothing else in this class
     * reads it.
     */
    var faceDetected = true

    /**
     * The listener is removed before the view is torn down, so a late tracking callback is not
     * queued for this controller. The view cache is cleared after super, so no view from the
     * destroyed hierarchy is returned later.
     */
    override fun onDestroyView() {
        presenter?.removeReadyListener(faceTrackListener)
        super.onDestroyView()
        releaseResources()
    }

    /**
     * Only empties the cache; the map object stays and is refilled on the next lookups.
     */
    override fun releaseResources() {
        viewCache?.clear()
    }

    /**
     * Sends the same event code as releasing a bar.
     */
    override fun lazyInit() {
        dispatchEvent(10)
    }

    /**
     * A null bean is ignored. Otherwise it sets the style index, then the bean's two LAB colours
     * with its level, then shows level × 100 on the strength bar (level 0.35 shows as 35). The
     * label copies the bar's own text.
     */
    fun applyHairBean(selectedHair: HairSelectBean?) {
        selectedHair ?: return
        presenter?.run {
            setHairStyle(selectedHair.hairIndex)
            onHairStrengthSelectedLABS(
                selectedHair.hairColor.labs0,
                selectedHair.hairColor.labs1,
                selectedHair.level
            )
        }
        (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).setProgress(selectedHair.level * 100f)
        (findChildView(R.id.tv_value_face_level) as TextView).text =
            (findChildView(R.id.seek_bar_hair_strength)
                    as GreatSeekBar).text
        // The highlight is derived from the stored faceParams.hairIndex, not from the bean passed
        // in.
        updateHairSelection()
    }

    /**
     * Falls back to a fresh FaceParams when the chain is null. updateSeekBarValues then reads the
     * stored params on its own and uses its own per-field fallbacks.
     */
    fun syncParamsToProcessor() {
        val params = presenter?.fragment?.params?.faceParams ?: FaceParams()
        presenter?.setFaceParams(params)
        updateSeekBarValues()
    }

    /**
     * Sets each bar from the stored params, then copies the bar's text into its label. The
     * progress must be set before the text is read. Linear fields show value × 100; whiten and
     * rosy show value × 100 / 2; centred fields show value × 200 - 100. So eyeSpace 0.75 shows as
     * 50 and 0.25 shows as -50.
     */
    fun updateSeekBarValues() {
        // If the params are null, linear fields fall back to 0 and centred fields to 0.5. Both put
        // the bar at 0, since 0.5 × 200 - 100 = 0.
        val faceParams = presenter?.fragment?.params?.faceParams
        (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).setProgress(
            (faceParams?.hairStrength ?: 0f) * 100
        )
        (findChildView(R.id.tv_value_face_level) as TextView).text =
            (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_exf) as GreatSeekBar).setProgress((faceParams?.blurLevel ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_exf) as TextView).text = (findChildView(R.id.seek_bar_exf) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_whiten) as GreatSeekBar).setProgress((faceParams?.colorLevel ?: 0f) * 100f / 2f)
        (findChildView(R.id.tv_value_face_whiten) as TextView).text = (findChildView(R.id.seek_bar_whiten) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_rosy) as GreatSeekBar).setProgress((faceParams?.redLevel ?: 0f) * 100f / 2f)
        (findChildView(R.id.tv_value_face_rosy) as TextView).text = (findChildView(R.id.seek_bar_rosy) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_sharpen) as GreatSeekBar).setProgress((faceParams?.sharpenLevel ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_sharpen) as TextView).text = (findChildView(R.id.seek_bar_sharpen) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_brighten) as GreatSeekBar).setProgress((faceParams?.eyeBright ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_brighten) as TextView).text = (findChildView(R.id.seek_bar_brighten) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_teeth) as GreatSeekBar).setProgress((faceParams?.toothWhiten ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_teeth) as TextView).text = (findChildView(R.id.seek_bar_teeth) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_dark_circles) as GreatSeekBar).setProgress((faceParams?.removePouch ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_dark_circles) as TextView).text = (findChildView(R.id.seek_bar_dark_circles) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_folds) as GreatSeekBar).setProgress((faceParams?.removeNasolabialFolds ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_folds) as TextView).text = (findChildView(R.id.seek_bar_folds) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_thin) as GreatSeekBar).setProgress((faceParams?.thinning ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_v_face) as GreatSeekBar).setProgress((faceParams?.v ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_face_width) as GreatSeekBar).setProgress((faceParams?.narrow ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_face_little) as GreatSeekBar).setProgress((faceParams?.small ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_thin) as TextView).text = (findChildView(R.id.seek_bar_thin) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_v_face) as TextView).text = (findChildView(R.id.seek_bar_v_face) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_width) as TextView).text = (findChildView(R.id.seek_bar_face_width) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_little) as TextView).text = (findChildView(R.id.seek_bar_face_little) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_cheekbones) as GreatSeekBar).setProgress((faceParams?.bones ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_mandible) as GreatSeekBar).setProgress((faceParams?.lowerJaw ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_cheekbones) as TextView).text = (findChildView(R.id.seek_bar_cheekbones) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_mandible) as TextView).text = (findChildView(R.id.seek_bar_mandible) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_size_eye) as GreatSeekBar).setProgress((faceParams?.eyeEnlarge ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_round_eye) as GreatSeekBar).setProgress((faceParams?.eyeCircle ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_distance) as GreatSeekBar).setProgress(((faceParams?.eyeSpace ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.seek_bar_eye_angle) as GreatSeekBar).setProgress(((faceParams?.eyeRotate ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.tv_value_face_size_eye) as TextView).text = (findChildView(R.id.seek_bar_size_eye) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_round_eye) as TextView).text = (findChildView(R.id.seek_bar_round_eye) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_distance) as TextView).text = (findChildView(R.id.seek_bar_distance) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_eye_angle) as TextView).text = (findChildView(R.id.seek_bar_eye_angle) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_chin) as GreatSeekBar).setProgress(((faceParams?.chin ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.seek_bar_forehead) as GreatSeekBar).setProgress(((faceParams?.forehead ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.tv_value_face_chin) as TextView).text = (findChildView(R.id.seek_bar_chin) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_forehead) as TextView).text = (findChildView(R.id.seek_bar_forehead) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_nose) as GreatSeekBar).setProgress((faceParams?.nose ?: 0f) * 100f)
        (findChildView(R.id.seek_bar_long) as GreatSeekBar).setProgress(((faceParams?.longNose ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.tv_value_face_nose) as TextView).text = (findChildView(R.id.seek_bar_nose) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_long) as TextView).text = (findChildView(R.id.seek_bar_long) as GreatSeekBar).text
        (findChildView(R.id.seek_bar_mouth_shape) as GreatSeekBar).setProgress(((faceParams?.mouth ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.seek_bar_philtrum) as GreatSeekBar).setProgress(((faceParams?.philtrum ?: 0.5f) * 200f) - 100f)
        (findChildView(R.id.seek_bar_smile) as GreatSeekBar).setProgress((faceParams?.smile ?: 0f) * 100f)
        (findChildView(R.id.tv_value_face_mouth_shape) as TextView).text = (findChildView(R.id.seek_bar_mouth_shape) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_philtrum) as TextView).text = (findChildView(R.id.seek_bar_philtrum) as GreatSeekBar).text
        (findChildView(R.id.tv_value_face_smile) as TextView).text = (findChildView(R.id.seek_bar_smile) as GreatSeekBar).text
    }

    /**
     * A negative stored hairIndex means no hair effect is active. In that case it clears any
     * selected item, scrolls to the start, swaps the strength thumb to the selected/unselected
     * drawables and disables it. Otherwise it selects and scrolls to that index and re-enables the
     * thumb.
     */
    fun updateHairSelection() {
        // When the params chain is null, the default hairIndex of a new FaceParams decides which
        // branch runs.
        val currentHairIndex = (presenter?.fragment?.params?.faceParams ?: FaceParams()).hairIndex
        if (currentHairIndex < 0) {
            // Each adapter item is cast to HairSelectBean. Only rows that were selected are
            // redrawn, so unchanged rows are not rebound.
            hairAdapter?.data?.forEachIndexed { index, item ->
                val hairItem = item as HairSelectBean
                if (hairItem.isSelect) {
                    hairItem.isSelect = false
                    hairAdapter?.notifyItemChanged(index)
                }
            }
            (findChildView(R.id.rv_hair_colors) as RecyclerView?)?.scrollToPosition(0)
            (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).setThumbEnabled(
                R.drawable.juzhong_yuan_xuanzhong,
                R.drawable.juzhong_yuan_weixuanzhong
            )
            (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).disableThumb()
            // Returning here skips selectHair and keeps the strength thumb disabled.
            return
        }

        // The hairIndex is used directly both to select in the adapter and as the scroll position
        // in the list.
        hairAdapter?.selectHair(currentHairIndex)
        (findChildView(R.id.rv_hair_colors) as RecyclerView?)?.scrollToPosition(currentHairIndex)
        (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).setThumbNormal(
            R.drawable.juzhong_yuan_kedian,
            R.drawable.juzhong_yuan
        )
        (findChildView(R.id.seek_bar_hair_strength) as GreatSeekBar).enableThumb()
    }
}
