/*
 * Drives the background panel of the image editor. It shows the material area or an unrecognizable
 * notice depending on whether the hosting EditorActivity reports recognition, hands one tab list
 * to both a horizontal title list and a ViewPager2 of background pages, and maps five sliders onto
 * presenter setters. Choosing a background goes through setBackGroundBitmap, which sends the
 * bitmap to the presenter and then, inside an asynchronous colour extraction callback, sets the
 * tone colour and clears the adjustments when the background changed. refreshParams copies the
 * stored BackgroundParams back into the sliders and labels, and dispatchEvent(11) is sent after
 * setup, after each slider release and after a background is set or reset.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.BaseContext
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.common.view.HorizontalMaterialLoadMoreView
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.background.ReplaceBgTitleAdapter
import com.sysalor.insunny.adapter.background.ReplaceBgViewPager2Adapter
import com.sysalor.insunny.bean.background.BgTitleBean
import com.sysalor.insunny.bean.background.ReplaceBgData
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseController
import com.sysalor.insunny.viewmodels.background.ReplaceBgViewModel
import com.brarazo.gles.R as GlesR
import com.brarazo.gles.color.ColorExtractor
import com.brarazo.gles.params.BackgroundParams
import app.bitmap.BitmapStore
import app.ui.background.callbacks.BackgroundLoader
import app.ui.background.callbacks.BackgroundPageChangeListener
import app.ui.background.callbacks.BackgroundTitleClickListener

/**
 * Implements the seek bar listener itself, so one onProgressChanged and onStopTrackingTouch pair
 * serves all five sliders, told apart by view id.
 */
class BackgroundController :
    BaseController(),
    GreatSeekBar.OnSeekBarChangeListener {

    @JvmField
    var titleAdapter: ReplaceBgTitleAdapter? = null

    @JvmField
    var viewPagerAdapter: ReplaceBgViewPager2Adapter? = null

    val viewModel by viewModels<ReplaceBgViewModel>()

    private val colorExtractor = ColorExtractor()

    @JvmField
    var page: Int = 1

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
        // A host that is not an EditorActivity counts as unrecognized, which shows the notice and
        // puts the disabling overlays over all three slider groups.
        val isRecognizable = (activity as? EditorActivity)?.isRecognized ?: false
        requireView().findViewById<ConstraintLayout>(R.id.cl_unrecognizable).visibility =
            if (isRecognizable) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the material area's space in the layout while it is
        // hidden.
        requireView().findViewById<ConstraintLayout>(R.id.cl_background_material).visibility =
            if (isRecognizable) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<View>(R.id.view_blur_disabled).visibility =
            if (!isRecognizable) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.view_translate_disabled).visibility =
            if (!isRecognizable) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.view_other_disabled).visibility =
            if (!isRecognizable) View.VISIBLE else View.GONE
        // The same two-entry list is given to both the title adapter and the pager adapter; only
        // the bgType 1 entry is marked as a VIP feature.
        val titles = arrayOf(
            BgTitleBean(
                title = BaseContext.instance.getString(
                    GlesR.string.e_mine
                ),
                icon = MaterialLoadSealed.ResMaterial(
                    com.sysalor.insunny.R.drawable.a_g_tab4
                ),
                isVipFun = true,
                bgType = 1
            ),
            BgTitleBean(
                title = BaseContext.instance.getString(
                    GlesR.string.e_web_image
                ),
                icon = MaterialLoadSealed.ResMaterial(
                    com.sysalor.insunny.R.drawable.a_g_tab5
                ),
                isVipFun = false,
                bgType = 2
            )
        ).toMutableList()


        titleAdapter = ReplaceBgTitleAdapter(
            com.sysalor.insunny.R.layout.e_item_rv_replace_bg_title,
            titles
        ).apply {
            // Top and bottom padding for the horizontal load-more footer, read from dimension
            // resources.
            val topid = resources.getDimensionPixelSize(
                GlesR.dimen.x10
            )
            val bottompid = resources.getDimensionPixelSize(
                GlesR.dimen.x30
            )

            loadMoreModule?.loadMoreView = HorizontalMaterialLoadMoreView(
                0, topid,
                0, bottompid
            )
            // Load-more requests go to a BackgroundLoader that holds this controller.
            loadMoreModule?.setOnLoadMoreListener(BackgroundLoader(this@BackgroundController))
        }
        requireView().findViewById<RecyclerView>(R.id.tab_recycler_view).layoutManager =
            LinearLayoutManager(
                requireContext(), RecyclerView.HORIZONTAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.tab_recycler_view).adapter = titleAdapter
        titleAdapter?.setOnItemClickListener(BackgroundTitleClickListener(this))


        viewPagerAdapter = ReplaceBgViewPager2Adapter(requireActivity(), titles)
        // A chosen page item supplies its own bitmap, which goes through setBackGroundBitmap.
        viewPagerAdapter?.replaceListener = {
            setBackGroundBitmap(it, it.bgBitmap)
        }
        // Restores the original picture as background and clears the adjustments
        viewPagerAdapter?.resetBgListener = {
            BitmapStore.bitmapA?.let { bitmap ->
                presenter?.setOverlayBitmap(bitmap)
                // Passes -1 and "-1" as type and path, and flip true, where setBackGroundBitmap
                // passes the item's type, picture and false.
                presenter?.setLutPath(-1, "-1")
                presenter?.setFlip(true)
                // The adjustments are zeroed only inside the colour callback, so the tone colour
                // is set first and the slider refresh and event run after both.
                colorExtractor.extract(bitmap) { color ->
                    Log.i("setToneColor", "ddddd")
                    presenter?.filterCallback?.setFilterIndex(color)
                    presenter?.setTranslate(0f)
                    presenter?.setBlurRadius(0f)
                    presenter?.setToneMix(0f)
                    presenter?.setBrightness(0f)
                    this.refreshParams()
                    this.dispatchEvent(11)
                }
            }
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager2).orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<ViewPager2>(R.id.view_pager2).adapter =
            viewPagerAdapter
        // Page changes are handled by a BackgroundPageChangeListener that holds this controller.
        requireView().findViewById<ViewPager2>(R.id.view_pager2)
            .registerOnPageChangeCallback(
                BackgroundPageChangeListener(this)
            )

        requireView().findViewById<GreatSeekBar>(R.id.seek_bg_translate)
            .setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_blur_bg)
            .setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bg_tonemix)
            .setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bg_feather_radius)
            .setOnSeekBarChangeListener(this)
        requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bg_brightness)
            .setOnSeekBarChangeListener(this)
        // Syncs the sliders with any params already stored before sending event 11.
        refreshParams()
        dispatchEvent(11)
    }

    override fun getLayoutId(): Int = R.layout.layout_controller_background

    override fun onProgressChanged(seekBar: GreatSeekBar, progress: Int, fromUser: Boolean) {
        // Only changes made by the user are forwarded; progress set from code does not write back
        // to the presenter here.
        if (!fromUser) return
        when (seekBar.id) {
            R.id.seek_bg_translate -> {
                // Progress is divided by 100, e.g. 40 gives 0.4; refreshParams multiplies by 100
                // to show it again.
                val value = progress / 100f
                presenter?.setTranslate(value)
                requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_translate).text =
                    progress.toString()
            }
            // Dragging blur only updates its label; the radius reaches the presenter on release,
            // in onStopTrackingTouch.
            R.id.seek_bar_blur_bg -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_blur).text =
                    progress.toString()
            }
            R.id.seek_bar_bg_tonemix -> {
                val value = progress / 100f
                presenter?.setToneMix(value)
                requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_tonemix).text =
                    progress.toString()
            }
            R.id.seek_bar_bg_feather_radius -> {
                // Feather uses progress / 5, e.g. 50 gives 10, but goes to setDistortion on the
                // filter callback rather than a presenter setter; refreshParams reads it back as
                // featherRadius * 5.
                val value = progress / 5f
                presenter?.filterCallback?.setDistortion(value)
                requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_feather_radius).text =
                    progress.toString()
            }
            R.id.seek_bar_bg_brightness -> {
                // Brightness uses a scale of 500: progress 250 gives 0.5, and refreshParams
                // multiplies by 500.
                val value = progress / 500f
                presenter?.setBrightness(value)
                requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_brightness).text =
                    progress.toString()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: GreatSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: GreatSeekBar) {
        when (seekBar.id) {
            R.id.seek_bar_blur_bg -> {
                // Same divide-by-5 scale as feather: progress 25 gives radius 5, shown again by
                // refreshParams as blurRadius * 5.
                val value = seekBar.getProgress() / 5f
                presenter?.setBlurRadius(value)
            }
            else -> {
            }
        }
        // Runs on release of every slider, including those whose setters already ran during the
        // drag.
        dispatchEvent(11)
    }

    /**
     * Copies the given values into the stored params through set, when a presenter with fragment
     * params exists, then redraws the sliders; no presenter setters run here.
     */
    fun applyBackgroundParams(backgroundParams: BackgroundParams) {
        presenter?.fragment?.params?.backgroundParams?.set(backgroundParams)
        refreshParams()
    }

    private fun refreshParams() {
        // Without a presenter or stored params a default BackgroundParams is shown.
        val backgroundParams = presenter?.fragment?.params?.backgroundParams ?: BackgroundParams()

        // Overlays block the sliders that do not apply to the current background type
        requireView().findViewById<View>(R.id.view_translate_disabled).visibility =
            if (backgroundParams.type != -1 && backgroundParams.type != 3) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.view_blur_disabled).visibility =
            if (backgroundParams.type != -1 && backgroundParams.type != 3) View.GONE else View.VISIBLE
        // Type -1 blocks all three groups; type 3 blocks translate and blur but leaves the other
        // sliders usable.
        requireView().findViewById<View>(R.id.view_other_disabled).visibility =
            if (backgroundParams.type == -1) View.VISIBLE else View.GONE

        // Each slider shows the inverse of the scale used when writing: translate times 100, blur
        // 5, tone mix 100, feather 5, brightness 500; labels truncate with toInt, so a translate
        // of 0.456 shows 45.
        with(requireView().findViewById<GreatSeekBar>(R.id.seek_bg_translate)) {

            val value = backgroundParams.translate * 100f
            this.setProgress(value)
            requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_translate).text =
                value.toInt().toString()
        }
        with(requireView().findViewById<GreatSeekBar>(R.id.seek_bar_blur_bg)) {
            val value = backgroundParams.blurRadius * 5f
            this.setProgress(value)
            requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_blur).text =
                value.toInt().toString()
        }
        with(requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bg_tonemix)) {
            val value = backgroundParams.toneMix * 100f
            this.setProgress(value)
            requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_tonemix).text =
                value.toInt().toString()
        }
        with(requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bg_feather_radius)) {
            val value = backgroundParams.featherRadius * 5f
            this.setProgress(value)
            requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_feather_radius).text =
                value.toInt().toString()
        }
        with(requireView().findViewById<GreatSeekBar>(R.id.seek_bar_bg_brightness)) {
            val value = backgroundParams.brightness * 500f
            this.setProgress(value)
            requireView().findViewById<AppCompatTextView>(R.id.tv_value_bg_brightness).text =
                value.toInt().toString()
        }
    }

    private fun setBackGroundBitmap(
        data: ReplaceBgData,
        bitmap: Bitmap
    ) {
        // Read before the presenter calls below, and compared later inside the asynchronous colour
        // callback.
        var oldBgType = presenter?.fragment?.params?.backgroundParams?.type
        var oldBgPath = presenter?.fragment?.params?.backgroundParams?.path

        presenter?.let { gles ->
            gles.setOverlayBitmap(bitmap)
            // The item's type and picture are sent as the lookup type and path; flip is false,
            // unlike the reset path.
            gles.setLutPath(data.type, data.pic)
            gles.setFlip(false)
        }
        colorExtractor.extract(bitmap) { color ->
            Log.i("setToneColor", "bbbb")
            presenter?.filterCallback?.setFilterIndex(color)
            // A different background starts with cleared adjustments
            if(oldBgType == null || oldBgType != data.type
                || oldBgPath != data.pic){
                presenter?.setTranslate(0f)
                presenter?.setBlurRadius(0f)
                presenter?.setToneMix(0f)
                presenter?.setBrightness(0f)
            }
            // Runs for new and repeated backgrounds alike, so picking the same type and picture
            // again keeps its adjustments but still refreshes the sliders.
            refreshParams()
            dispatchEvent(11)
        }
    }
}
