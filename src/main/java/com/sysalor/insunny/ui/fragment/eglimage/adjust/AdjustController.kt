/*
 * Binds the photo-adjust control panel to the editor's adjustment parameters and relays slider
 * changes to the presenter's callback. The panel's state is read from
 * `presenter.fragment.params.adjustParams` and written back only through callback setters, so the
 * values shown and the values stored meet only inside this class's scaling formulas. `initView`
 * wires the click handlers, sliders and colour-channel grid, then fills the panel through
 * `refreshSeekBars` and `updateHslBars`. `applyParams` replays a whole parameter set by running
 * the same refresh steps. `hslChannel` is shared state: it picks which of the eight HSL slots the
 * three HSL sliders show and edit. Every view lookup goes through `requireView()` or `view`, so
 * these methods assume the controller's view exists, and the `requireView()` paths throw if it
 * does not.
 */
package com.sysalor.insunny.ui.fragment.eglimage.adjust

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sysalor.common.extensions.setVisible
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.editor.repository.color.SkinColor
import app.ui.adjust.listeners.ChannelItemClickListener
import app.ui.adjust.listeners.ScrollVisibilityListener
import app.ui.viewmodel.application.ApplicationViewModel
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.adjust.ColorChannelAdapter
import com.sysalor.insunny.bean.adjust.ColorChannelBean
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.insunny.view.signal.SignalView
import com.sysalor.insunny.view.widget.IScrollView
import com.brarazo.gles.params.AdjustParams
import com.brarazo.gles.view.curve.CurveView
import java.util.ArrayList
import unnamed.AdjustClickHandler
import unnamed.AdjustClickListener

class AdjustController : BaseController(), GreatSeekBar.OnSeekBarChangeListener {

    /**
     * Created lazily by the `viewModels()` delegate; it is only touched in `initView`, which
     * forces it into existence.
     */
    private val viewModel: ApplicationViewModel by viewModels()

    /**
     * Adapter for the HSL colour-channel grid. It is set in `initView` and used by `applyParams`
     * to move the selection, which is skipped while the adapter is still null.
     */
    @JvmField
    var colorAdapter: ColorChannelAdapter? = null
    /**
     * One-based HSL slot index that `updateHslBars` reads and the three HSL slider handlers pass
     * to the callback. The `when` in `updateHslBars` handles 1 to 8, and `colorAdapter.select`
     * receives `hslChannel - 1` to get back to the adapter's zero-based position.
     */
    @JvmField
    var hslChannel = 1
    /**
     * Nine colours used only to paint the HSL slider backgrounds. Entries 0 to 7 form a ring that
     * is read with wrap-around. The last entry, index 8, is the neutral start of every saturation
     * gradient.
     */
    private val channelColors = intArrayOf(
        Color.parseColor("#ff0000"),
        Color.parseColor("#ff8000"),
        Color.parseColor("#ffff00"),
        Color.parseColor("#00ff00"),
        Color.parseColor("#00ffff"),
        Color.parseColor("#0080ff"),
        Color.parseColor("#ff00ff"),
        Color.parseColor("#ff0080"),
        Color.parseColor("#808080"),
    )

    /**
     * Layout that the base controller inflates for this panel; every view id used below must exist
     * in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.controller_adjust
    }

    /**
     * Wires every control in the panel to a handler, builds the channel grid, and then fills the
     * sliders from the current parameters. The listeners are attached before the values are pushed
     * in. This order is harmless because `onProgressChanged` ignores changes that do not come from
     * the user.
     */
    override fun initView(rootView: View) {

        // The integer passed to each handler chooses which action that shared handler class runs
        // for this view. The same pattern with `AdjustClickListener` covers the reset button and
        // the curve channel buttons.
        requireView().findViewById<AppCompatTextView>(R.id.tv_auto).setOnClickListener(AdjustClickHandler(0, this))
        requireView().findViewById<FrameLayout>(R.id.fl_signal).setOnClickListener(AdjustClickHandler(1, this))
        requireView().findViewById<NoCrashImageView>(R.id.iv_minus).setOnClickListener(AdjustClickHandler(2, this))
        requireView().findViewById<NoCrashImageView>(R.id.iv_add).setOnClickListener(AdjustClickHandler(3, this))

        // A default-constructed `AdjustParams` stands in when the presenter, fragment or params
        // are missing, so the signal is drawn from its defaults. `auto` is scaled by 5 and
        // truncated, so 0.4 gives signal level 2 and anything below 0.2 gives 0.
        val adjustParams = presenter?.fragment?.params?.adjustParams ?: AdjustParams()
        updateSignal((adjustParams.auto * 5).toInt())

        requireView().findViewById<NoCrashImageView>(R.id.iv_reset).setOnClickListener(AdjustClickListener(0, this))
        requireView().findViewById<NoCrashImageView>(R.id.iv_channel_red).setOnClickListener(AdjustClickListener(1, this))
        requireView().findViewById<NoCrashImageView>(R.id.iv_channel_green).setOnClickListener(AdjustClickListener(2, this))
        requireView().findViewById<NoCrashImageView>(R.id.iv_channel_blue).setOnClickListener(AdjustClickListener(3, this))
        requireView().findViewById<NoCrashImageView>(R.id.iv_channel_composite).setOnClickListener(AdjustClickListener(4, this))

        // The three HSL sliders share this controller as listener and are told apart by view id in
        // `onProgressChanged`.
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setOnSeekBarChangeListener(this)

        // Eight columns per row in the colour-channel grid.
        val manager = GridLayoutManager(context, 8)
        requireView().findViewById<RecyclerView>(R.id.rv_color_channel).layoutManager = manager
        // Reading the view model creates it before the channel colours are listed.
        viewModel
        // Builds one bean per skin colour. Only the first bean starts selected, which matches the
        // initial `hslChannel` of 1.
        val channels = ArrayList<ColorChannelBean>()
        SkinColor.instance.colors.forEachIndexed { index, color ->
            val bean = ColorChannelBean()
            bean.channelColor = color
            bean.isSelect = index == 0
            // Stored one-based so that it lines up with `hslChannel`; for example, the third
            // colour gets index 3.
            bean.channelIndex = index + 1
            channels.add(bean)
        }
        // The click listener receives this controller so that a tapped channel can update
        // `hslChannel` and the HSL sliders.
        colorAdapter = ColorChannelAdapter(R.layout.item_color_channel, channels).apply {
            setOnItemClickListener(ChannelItemClickListener(this@AdjustController))
        }
        requireView().findViewById<RecyclerView>(R.id.rv_color_channel).adapter = colorAdapter

        // Runs with the current `hslChannel`, which is still 1 here unless something changed it
        // earlier, so the first slot's gradients and values are shown.
        updateHslBars()

        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_exp).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bri).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_con).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_vib).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_sat).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_highlight).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_shadow).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_warmth).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_tint).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hue).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_vignette).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_fade).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_sharpen).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_texture).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_struct).setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_depth).setOnSeekBarChangeListener(this)

        // Loads all sixteen general sliders and their value labels from the stored parameters.
        refreshSeekBars()

        // Hands scroll events to a listener that holds this controller; what it toggles on scroll
        // lives in that listener.
        requireView().findViewById<IScrollView>(R.id.scroll_view).setOnScrollChangedListener(
            ScrollVisibilityListener(
                this@AdjustController
            )
        )
    }

    /**
     * Intentionally empty; the panel does all its setup in `initView`.
     */
    override fun lazyInit() {

    }

    /**
     * Empty, so the call at the end of `onDestroyView` currently does nothing.
     */
    override fun releaseResources() {

    }

    /**
     * Hides the tone-curve view that lives in the host fragment's layout, not in this controller's
     * layout, so that it does not stay on screen after this panel goes away. If the fragment has
     * no view, or the view has no curve, nothing is hidden.
     */
    override fun onDestroyView() {
        presenter?.fragment?.view?.findViewById<CurveView>(R.id.tcv_curve)?.let {
            it.setVisible(false)
        }
        super.onDestroyView()
        releaseResources()
    }

    /**
     * Converts each stored adjustment value into slider units and copies the slider's own text
     * into its label. Each formula here is the inverse of the one applied to the same slider in
     * `onProgressChanged`, so a value survives a round trip. For example, an exposure of 0.75
     * gives 0.75 × 100 / 1.5 = 50, and dragging to 50 sends 50 / 100 × 1.5 = 0.75 back. The first
     * `setProgress` argument is 0.5f for most sliders and 0f for shadow, vignette, fade, texture
     * and depth.
     */
    fun refreshSeekBars() {
        // Falls back to defaults like `initView` does, so the sliders never read a null parameter
        // set.
        val adjustParams = presenter?.fragment?.params?.adjustParams ?: AdjustParams()

        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_exp).setProgress(0.5f, adjustParams.exposure * 100f / 1.5f)
        requireView().findViewById<TextView>(R.id.tv_value_exp).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_exp).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bri).setProgress(0.5f, adjustParams.brightness * 100f / 0.2f)
        requireView().findViewById<TextView>(R.id.tv_value_brightness).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bri).text
        // A contrast of 1.0 maps to 0 and 1.5 maps to 50. Saturation on the next slider uses the
        // same offset-by-one form.
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_con).setProgress(0.5f, adjustParams.contrast * 100f - 100f)
        requireView().findViewById<TextView>(R.id.tv_value_contrast).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_con).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_vib).setProgress(0.5f, adjustParams.vibrance * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_vibrance).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_vib).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_sat).setProgress(0.5f, (adjustParams.saturation - 1f) * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_sat).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_sat).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_highlight).setProgress(0.5f, adjustParams.highlight * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_hightlight).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_highlight).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_shadow).setProgress(0f, adjustParams.shadow * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_shadow).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_shadow).text
        // Warmth is shifted by 5000 and scaled, so 5500 becomes (5.5 − 5) × 100 = 50, and 5000
        // becomes 0.
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_warmth).setProgress(0.5f, (adjustParams.warmth / 1000f - 5f) * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_warmth).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_warmth).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_tint).setProgress(0.5f, adjustParams.tint)
        requireView().findViewById<TextView>(R.id.tv_value_tint).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_tint).text
        // Hue is stored in degrees and shown as a percentage of 180: 90 becomes 50.
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hue).setProgress(0.5f, adjustParams.hue / 180f * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_hue).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hue).text
        // The vignette scale is reversed. A stored 0.75 shows as 0 and 0 shows as 100; for
        // example, 0.375 gives 100 − 50 = 50.
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_vignette).setProgress(0f, 100f - adjustParams.vignette / 0.75f * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_vignette).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_vignette).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_fade).setProgress(0f, adjustParams.fade * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_fade).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_fade).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_sharpen).setProgress(0.5f, adjustParams.sharpen / 4f * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_sharpen).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_sharpen).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_texture).setProgress(0f, adjustParams.grain * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_texture).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_texture).text
        // Structure 1.0 maps to 0 and 1.25 maps to (125 − 50) × 2 − 100 = 50. This matches the
        // reverse formula in the struct branch of `onProgressChanged`.
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_struct).setProgress(0.5f, (adjustParams.structure * 100f - 50f) * 2f - 100f)
        requireView().findViewById<TextView>(R.id.tv_value_struct).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_struct).text
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_depth).setProgress(0f, adjustParams.depth / 0.8f * 100f)
        requireView().findViewById<TextView>(R.id.tv_value_depth).text = requireView().findViewById<GreatSeekBar>(R.id.seek_bar_depth).text
    }

    /**
     * Replays a full parameter set into the stored params and the UI: the auto signal, the HSL
     * channel and selection, all sliders, and the HSL bars, in that order. `hslChannel` must be
     * set before `updateHslBars`, because that method reads it to choose the slot to show.
     */
    fun applyParams(params: AdjustParams) {
        // Copies into the existing params object instead of replacing it, so other holders of that
        // object see the new values. If there is no presenter, fragment or params, nothing is
        // stored, but the UI below still refreshes.
        presenter?.fragment?.params?.adjustParams?.set(params)
        updateSignal((params.auto * 5).toInt())
        hslChannel = params.hslParams.channel
        // The adapter is zero-based, so HSL channel 3 selects grid position 2.
        colorAdapter?.select(hslChannel - 1)
        refreshSeekBars()
        updateHslBars()
        // Read before the early returns below, because it is only needed if the curve selectors
        // get refreshed.
        val channel = params.curveParams.channel

        val fragment = presenter?.fragment ?: return
        val activity = fragment.activity as? EditorActivity
        // The curve selectors and filter type are only touched while the editor's current function
        // is 12. A host that is not an `EditorActivity` yields null here, and that case is also
        // treated as 12.
        if ((activity?.currentFunctionId ?: 12) != 12) {
            return
        }

        // The hit rect of the scroll view is written into `rect`, and then `getLocalVisibleRect`
        // on the curve panel overwrites it. The `if` therefore passes only when some part of the
        // curve panel is visible.
        val rect = Rect()
        view?.findViewById<IScrollView>(R.id.scroll_view)?.getHitRect(rect)
        if (view?.findViewById<ConstraintLayout>(R.id.cl_curve)?.getLocalVisibleRect(rect) == true) {
            // Exactly one of the four selection markers shows: 0 is composite, 1 red, 2 green and
            // 3 blue. Any other channel value hides all four, yet it is still passed to
            // `setFilterType`.
            view?.findViewById<NoCrashImageView>(R.id.iv_channel_composite_select)?.let { it.setVisible(channel == 0) }
            view?.findViewById<NoCrashImageView>(R.id.iv_channel_red_select)?.let { it.setVisible(channel == 1) }
            view?.findViewById<NoCrashImageView>(R.id.iv_channel_green_select)?.let { it.setVisible(channel == 2) }
            view?.findViewById<NoCrashImageView>(R.id.iv_channel_blue_select)?.let { it.setVisible(channel == 3) }
            presenter?.callback?.setFilterType(channel)
        }
    }

    /**
     * Loads the three HSL sliders for the slot named by `hslChannel`: the hue, saturation and
     * lightness adjustments scaled by 200, plus matching gradient backgrounds. Each of the eight
     * branches follows the same pattern with different fields and colours. Any other `hslChannel`
     * value leaves the sliders untouched while the labels are set to 0.
     */
    fun updateHslBars() {
        // Unlike `refreshSeekBars`, there is no default fallback here: missing params make every
        // value 0.
        val adjustParams = presenter?.fragment?.params?.adjustParams

        var hue = 0f
        var sat = 0f
        var lum = 0f
        when (hslChannel) {
            1 -> {
                // A stored adjustment of 0.25 gives slider progress 50. The HSL handlers in
                // `onProgressChanged` divide by 200 to get it back.
                hue = adjustParams?.hslParams?.hueAdjust1?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust1?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust1?.times(200f) ?: 0f
                // The hue gradient for slot n runs through ring colours n−2, n−1 and n, wrapping
                // around. For slot 1 this is entries 7, 0 and 1.
                val colorsH = intArrayOf(channelColors[7], channelColors[0], channelColors[1])
                // A 320 × 10 bitmap is generated on every call and wrapped as the slider
                // background. The 320 × 10 size is the same in all branches.
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                // The saturation gradient runs from the neutral last entry to the slot's own
                // colour, `channelColors[n − 1]`.
                val colorsS = intArrayOf(channelColors[8], channelColors[0])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                // Lightness uses one fixed drawable for every slot.
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            2 -> {
                hue = adjustParams?.hslParams?.hueAdjust2?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust2?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust2?.times(200f) ?: 0f
                val colorsH = intArrayOf(channelColors[0], channelColors[1], channelColors[2])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[1])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            3 -> {
                hue = adjustParams?.hslParams?.hueAdjust3?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust3?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust3?.times(200f) ?: 0f
                val colorsH = intArrayOf(channelColors[1], channelColors[2], channelColors[3])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[2])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            4 -> {
                hue = adjustParams?.hslParams?.hueAdjust4?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust4?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust4?.times(200f) ?: 0f
                val colorsH = intArrayOf(channelColors[2], channelColors[3], channelColors[4])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[3])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            5 -> {
                hue = adjustParams?.hslParams?.hueAdjust5?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust5?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust5?.times(200f) ?: 0f
                val colorsH = intArrayOf(channelColors[3], channelColors[4], channelColors[5])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[4])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            6 -> {
                hue = adjustParams?.hslParams?.hueAdjust6?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust6?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust6?.times(200f) ?: 0f
                val colorsH = intArrayOf(channelColors[4], channelColors[5], channelColors[6])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[5])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            7 -> {
                hue = adjustParams?.hslParams?.hueAdjust7?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust7?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust7?.times(200f) ?: 0f
                val colorsH = intArrayOf(channelColors[5], channelColors[6], channelColors[7])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[6])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
            8 -> {
                hue = adjustParams?.hslParams?.hueAdjust8?.times(200f) ?: 0f
                sat = adjustParams?.hslParams?.satAdjust8?.times(200f) ?: 0f
                lum = adjustParams?.hslParams?.lumAdjust8?.times(200f) ?: 0f
                // The wrap-around in the other direction: slot 8's hue gradient ends on entry 0.
                val colorsH = intArrayOf(channelColors[6], channelColors[7], channelColors[0])
                val backH = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsH, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setDefaultBack(backH)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h).setProgress(hue)

                val colorsS = intArrayOf(channelColors[8], channelColors[7])
                val backS = BitmapDrawable(resources, BitmapUtil.createGradientBitmap(320, 10, colorsS, null, 1))
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setDefaultBack(backS)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s).setProgress(sat)

                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setDefaultBack(R.drawable.seek_bar_lum)
                requireView().findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l).setProgress(lum)
            }
        }
        // Labels show the truncated value, so 37.9 is displayed as 37.
        requireView().findViewById<TextView>(R.id.tv_value_hsl_h).text = hue.toInt().toString()
        requireView().findViewById<TextView>(R.id.tv_value_hsl_s).text = sat.toInt().toString()
        requireView().findViewById<TextView>(R.id.tv_value_hsl_l).text = lum.toInt().toString()
    }

    /**
     * A signal of 0 means auto is off: only the `tv_auto` button shows. Any other value hides that
     * button and shows the signal view and the minus and add buttons. Every view access here
     * tolerates a missing view, so it is safe to call before or after the view exists.
     */
    fun updateSignal(signal: Int) {
        view?.findViewById<SignalView>(R.id.sv_signal)?.setSignal(signal)
        view?.findViewById<NoCrashImageView>(R.id.iv_minus)?.let { it.setVisible(signal != 0) }
        view?.findViewById<NoCrashImageView>(R.id.iv_add)?.let { it.setVisible(signal != 0) }
        view?.findViewById<FrameLayout>(R.id.fl_signal)?.let { it.setVisible(signal != 0) }
        view?.findViewById<AppCompatTextView>(R.id.tv_auto)?.let { it.setVisible(signal == 0) }
    }

    /**
     * Turns a user drag into a parameter value, sends it through the presenter callback, and
     * mirrors the raw progress in the slider's label. Each formula inverts the matching line in
     * `refreshSeekBars`, or, for the HSL bars, the ×200 in `updateHslBars`.
     */
    override fun onProgressChanged(seekBar: GreatSeekBar, progress: Int, fromUser: Boolean) {
        // Only user-driven changes reach the callback. Labels for changes made in code are written
        // by `refreshSeekBars` and `updateHslBars` instead.
        if (!fromUser) {
            return
        }

        when (seekBar.getId()) {
            R.id.seek_bar_bri -> {
                // Progress 50 sends 50 / 100 × 0.2 = 0.1.
                presenter?.callback?.setLipGloss(progress / 100f * 0.2f)
                requireView().findViewById<TextView>(R.id.tv_value_brightness).text = progress.toString()
            }
            R.id.seek_bar_con -> {
                presenter?.callback?.setContrast2(progress / 100f + 1f)
                requireView().findViewById<TextView>(R.id.tv_value_contrast).text = progress.toString()
            }
            R.id.seek_bar_depth -> {
                presenter?.callback?.setChinSlim(progress / 100f * 0.8f)
                requireView().findViewById<TextView>(R.id.tv_value_depth).text = progress.toString()
            }
            R.id.seek_bar_exp -> {
                presenter?.callback?.setExposure(progress / 100f * 1.5f)
                requireView().findViewById<TextView>(R.id.tv_value_exp).text = progress.toString()
            }
            R.id.seek_bar_fade -> {
                presenter?.callback?.setFade(progress / 100f)
                requireView().findViewById<TextView>(R.id.tv_value_fade).text = progress.toString()
            }
            R.id.seek_bar_highlight -> {
                presenter?.callback?.setVignette2(progress / 100f)
                requireView().findViewById<TextView>(R.id.tv_value_hightlight).text = progress.toString()
            }
            R.id.seek_bar_hsl_h -> {
                // The three HSL bars pass the current `hslChannel` so that the callback edits the
                // slot the panel is showing. Progress 50 sends 0.25.
                presenter?.callback?.setParamValue(hslChannel, progress / 200f)
                requireView().findViewById<TextView>(R.id.tv_value_hsl_h).text = progress.toString()
            }
            R.id.seek_bar_hsl_l -> {
                presenter?.callback?.setParamAt(hslChannel, progress / 200f)
                requireView().findViewById<TextView>(R.id.tv_value_hsl_l).text = progress.toString()
            }
            R.id.seek_bar_hsl_s -> {
                presenter?.callback?.setStickerAlpha(hslChannel, progress / 200f)
                requireView().findViewById<TextView>(R.id.tv_value_hsl_s).text = progress.toString()
            }
            R.id.seek_bar_hue -> {
                // Progress is turned back into degrees: 50 sends 90.
                presenter?.callback?.setEyeEnlarge(progress * 1.8f)
                requireView().findViewById<TextView>(R.id.tv_value_hue).text = progress.toString()
            }
            R.id.seek_bar_sat -> {
                presenter?.callback?.setSaturation2(progress / 100f + 1f)
                requireView().findViewById<TextView>(R.id.tv_value_sat).text = progress.toString()
            }
            R.id.seek_bar_shadow -> {
                presenter?.callback?.setBlush(progress / 100f)
                requireView().findViewById<TextView>(R.id.tv_value_shadow).text = progress.toString()
            }
            R.id.seek_bar_sharpen -> {
                presenter?.callback?.setSharpen2(progress / 100f * 4f)
                requireView().findViewById<TextView>(R.id.tv_value_sharpen).text = progress.toString()
            }
            R.id.seek_bar_struct -> {
                // Progress 0 sends 1.0 and progress 50 sends (1.5) / 2 + 0.5 = 1.25, the inverse
                // of the structure formula in `refreshSeekBars`.
                presenter?.callback?.setNoseSlim((progress / 100f + 1f) / 2f + 0.5f)
                requireView().findViewById<TextView>(R.id.tv_value_struct).text = progress.toString()
            }
            R.id.seek_bar_texture -> {
                presenter?.callback?.setLipSize(progress / 100f)
                requireView().findViewById<TextView>(R.id.tv_value_texture).text = progress.toString()
            }
            R.id.seek_bar_tint -> {
                // Tint is passed through unscaled, matching the identity mapping in
                // `refreshSeekBars`.
                presenter?.callback?.setSkinSmoothing(progress.toFloat())
                requireView().findViewById<TextView>(R.id.tv_value_tint).text = progress.toString()
            }
            R.id.seek_bar_vib -> {
                presenter?.callback?.setSkinWhitening(progress / 100f)
                requireView().findViewById<TextView>(R.id.tv_value_vibrance).text = progress.toString()
            }
            R.id.seek_bar_vignette -> {
                // The scale is reversed: progress 0 sends 0.75 and progress 100 sends 0.
                presenter?.callback?.setGrain2(0.75f - progress / 100f * 0.75f)
                requireView().findViewById<TextView>(R.id.tv_value_vignette).text = progress.toString()
            }
            R.id.seek_bar_warmth -> {
                // Progress 50 sends (0.5 + 5) × 1000 = 5500.
                presenter?.callback?.setBrightness2((progress / 100f + 5f) * 1000f)
                requireView().findViewById<TextView>(R.id.tv_value_warmth).text = progress.toString()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: GreatSeekBar) {

    }

    /**
     * Raises event 12 once per finished drag, rather than on each progress step; 12 is the same id
     * that `applyParams` checks against `currentFunctionId`.
     */
    override fun onStopTrackingTouch(seekBar: GreatSeekBar) {
        dispatchEvent(12)
    }

    /**
     * Static entry points for callers outside this class, such as the listener objects that only
     * hold a controller reference.
     */
    companion object {
        /** Whether the host fragment or one of the HSL bars is being touched. */
        @JvmStatic
        fun isInteracting(controller: AdjustController): Boolean {
            // Checks run in order and stop at the first match. The host fragment is checked first,
            // then the three HSL bars; a missing view counts as not touching.
            if (controller.presenter?.fragment?.isTouching() == true) {
                return true
            }
            if (controller.view?.findViewById<GreatSeekBar>(R.id.seek_bar_hsl_h)?.touching == true) {
                return true
            }
            if (controller.view?.findViewById<GreatSeekBar>(R.id.seek_bar_hsl_s)?.touching == true) {
                return true
            }
            if (controller.view?.findViewById<GreatSeekBar>(R.id.seek_bar_hsl_l)?.touching == true) {
                return true
            }
            // The sixteen general sliders are not checked, so touching one of them alone returns
            // false.
            return false
        }

        /**
         * Forwards to `updateSignal`, so it inherits that method's tolerance of a missing view.
         */
        @JvmStatic
        fun applyAutoSignal(controller: AdjustController, signal: Int) {
            controller.updateSignal(signal)
        }
    }
}
