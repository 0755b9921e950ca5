/*
 * Builds a GL view whose filter group holds a background, face, frame and theme filter, then joins
 * EffectManager's shared listener collection so that each effect callback changes one filter and
 * asks the view to redraw. The ratio flow resizes the image to a fresh camera frame, and the
 * posture flow sets the overlay image. A photo is written as two PNGs in the cache directory on
 * the IO dispatcher before the preview is launched for a result. Recording starts and stops on the
 * same camera object. The listener added in onCreate is removed in onDestroy, both times under a
 * lock on that collection.
 */
package com.sysalor.insunny.camera.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.commit
import app.bitmap.BitmapStore
import app.camera.viewmodel.MaterialLoadViewModel
import app.camera.viewmodel.RatioViewModel
import app.effect.listener.EffectListener
import app.effect.params.EffectManager
import app.export.task.PreviewCopier
import app.face.render.StickerFaceRenderer
import app.frame.FrameComposer
import app.ui.viewmodel.filteredit.FilterEditViewModel
import com.brarazo.gles.GLImageView
import com.brarazo.gles.filter.GLBackgroundFilter
import com.brarazo.gles.filter.GLFaceFilter
import com.brarazo.gles.filter.GLFilterGroup
import com.brarazo.gles.filter.GLFrameFilter
import com.brarazo.gles.filter.GLThemeFilter
import com.brarazo.gles.theme.data.Theme
import com.sysalor.common.bean.getBitmap
import com.sysalor.common.extensions.setVisible
import com.sysalor.common.util.BitmapUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.frame.FrameInfoBean
import com.sysalor.insunny.camera.bean.CameraMenu
import com.sysalor.insunny.camera.bean.EnumFaceEffect
import com.sysalor.insunny.camera.bean.EnumSkinEffect
import com.sysalor.insunny.camera.ui.dialog.CameraRatioDialog
import com.sysalor.insunny.camera.ui.fragment.CameraMainMenuFragment
import com.sysalor.insunny.camera.ui.fragment.CameraMenuDetailFragment
import com.sysalor.insunny.ui.activity.EditorActivity
import com.sysalor.insunny.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stubs.camera.CameraDevice
import java.io.File

/**
 * The in-app camera: the device's frame at the chosen ratio, rendered through the live effects
 * that EffectManager hands on, the picked posture over it, the main menu and its detail. The
 * shutter's photo goes to CameraPreviewActivity, a recording to CameraVideoPreviewActivity.
 */
class CameraActivity : BaseActivity(), EffectListener {
    /**
     * One camera object serves the live view, the photo and the recording; each asks it for a
     * frame or a file at the ratio held in ratioViewModel.
     */
    private val camera = CameraDevice()
    private val ratioViewModel by viewModels<RatioViewModel>()
    private val postureViewModel by viewModels<MaterialLoadViewModel>()
    private val filterEditViewModel by viewModels<FilterEditViewModel>()
    /**
     * Looked up by the tag that onCreate adds it under, so a recreated activity reuses the
     * restored fragment instead of making a second one; being lazy, the lookup runs at first use.
     */
    private val menuDetailFragment by lazy {
        supportFragmentManager.findFragmentByTag("CameraMenuDetailFragment") as? CameraMenuDetailFragment ?: CameraMenuDetailFragment()
    }

    /**
     * The filters are fields so that the effect callbacks below can change them after onCreate has
     * put them in the group.
     */
    @JvmField val faceFilter = GLFaceFilter(StickerFaceRenderer())
    @JvmField val themeFilter = GLThemeFilter()
    @JvmField val frameFilter = GLFrameFilter()
    @JvmField val backgroundFilter = GLBackgroundFilter()
    /**
     * Assigned in onCreate before the activity joins EffectManager.listeners, so the effect
     * callbacks find it set.
     */
    lateinit var glImageView: GLImageView

    // Edit on the photo's preview opens the draft it saved in the editor.
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A missing intent or extra reads as false, so a result without the flag does nothing.
            if (it.data?.getBooleanExtra("request_enter_editor", false) == true) {
                // BitmapStore.bitmapA is filled before the editor starts, from previewDir plus the
                // separator plus source.png.
                BitmapStore.bitmapA = BitmapUtil.decodeSource(this, "${PreviewCopier.previewDir}${File.separator}source.png")
                EditorActivity.start(this, true)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // The view is built with the face filter's renderer, so both work with the same renderer
        // object.
        glImageView = GLImageView(this, faceFilter.faceRenderer)
        glImageView.setFilter(GLFilterGroup().apply {
            addFilter(backgroundFilter)
            addFilter(faceFilter)
            addFilter(frameFilter)
            addFilter(themeFilter)
        })
        // Index 0 puts the GL view first in the container, so the container's other children are
        // drawn over it.
        findViewById<FrameLayout>(R.id.fl_camera_container).addView(glImageView, 0)
        // A recreated activity keeps the fragments the manager restored.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(R.id.frag_menu, CameraMainMenuFragment())
            add(R.id.frag_menu_container, menuDetailFragment, "CameraMenuDetailFragment")
            // The detail starts hidden; showMenu shows it for any menu other than MENU_NONE.
            hide(menuDetailFragment)
        }
        findViewById<View>(R.id.btn_camera_ratio).setOnClickListener {
            CameraRatioDialog().show(supportFragmentManager, "CameraRatioDialog")
        }
        // The lock guards the collection that EffectManager shares; onDestroy removes the activity
        // under the same lock.
        synchronized(EffectManager.listeners) { EffectManager.listeners.add(this) }
        launch {
            // Each ratio emission takes a new frame at that ratio and lays the image out to its
            // size.
            ratioViewModel.ratio.collect { glImageView.updateImageLayout(camera.frame(it.ratio)) }
        }
        // A null state (no posture) hides the overlay.
        launch {
            postureViewModel.materialLoadStateFlow.collect {
                val overlay = findViewById<AppCompatImageView>(R.id.iv_posture_preview)
                overlay.setImageBitmap(it?.second?.getBitmap(this@CameraActivity))
                overlay.setVisible(it != null)
            }
        }
    }

    /**
     * Shows the menu detail on the menu's page; MENU_NONE folds it.
     */
    fun showMenu(menu: CameraMenu) {
        supportFragmentManager.commit {
            if (menu == CameraMenu.MENU_NONE) hide(menuDetailFragment) else show(menuDetailFragment)
        }
        // The detail fragment gets the menu even when it is being hidden.
        menuDetailFragment.showMenu(menu)
    }

    /**
     * The device's frame as taken (source) and through the effects (preview) go to the photo's
     * preview, which deletes both files when it closes.
     */
    fun takePhoto() {
        // The frame is taken before the coroutine starts, so the photo is the one at tap time, at
        // the current ratio.
        val source = camera.frame(ratioViewModel.ratio.value.ratio)
        launch {
            // A name such as camera_<millis> is the base for both files, giving
            // camera_<millis>_source.png and camera_<millis>_preview.png.
            val path = "${cacheDir.absolutePath}${File.separator}camera_${System.currentTimeMillis()}"
            // Both files are written before the preview is launched, because the preview opens
            // them by path.
            withContext(Dispatchers.IO) {
                BitmapUtil.saveBitmap(source, "${path}_source.png")
                // The preview image is the same source frame passed through the GL image's save.
                BitmapUtil.saveBitmap(glImageView.glImage.save(source), "${path}_preview.png")
            }
            // Launched through previewLauncher, so its result reaches the editor check above.
            previewLauncher.launch(
                Intent(this@CameraActivity, CameraPreviewActivity::class.java)
                    .putExtra("source_picture_path", "${path}_source.png")
                    .putExtra("preview_picture_path", "${path}_preview.png")
            )
        }
    }

    fun startRecording() {
        // The clip file is named by the current milliseconds in the cache directory, and the
        // current ratio is passed along.
        camera.startRecording(File(cacheDir, "camera_${System.currentTimeMillis()}.mp4"), ratioViewModel.ratio.value.ratio)
    }

    fun stopRecording(time: Long) {
        launch {
            // The clip file returned by stopRecording is read on the IO dispatcher; its absolute
            // path goes to the video preview.
            val clip = withContext(Dispatchers.IO) { camera.stopRecording(time) }
            startActivity(
                Intent(this@CameraActivity, CameraVideoPreviewActivity::class.java)
                    .putExtra("camera_video_path", clip.absolutePath)
            )
        }
    }

    override fun onThemeChanged(theme: Theme?) {
        themeFilter.setTheme(theme)
        glImageView.requestRender()
    }

    override fun onAtmosphereChanged(index: Int, path: String) {
        // The index and path go unused here; the whole atmosphere parameter set is read from
        // EffectManager.
        filterEditViewModel.applyAtmosphereParams(backgroundFilter, EffectManager.atmosphereParams)
        glImageView.requestRender()
    }

    override fun onAlphaChanged(alpha: Float) {
        backgroundFilter.setAtmosphereAlpha(alpha)
        glImageView.requestRender()
    }

    override fun onFilterChanged(filter: String, level: Float) {
        faceFilter.onFilterNameSelected(filter)
        // The filter name is set before its level.
        faceFilter.onFilterLevelSelected(level)
        glImageView.requestRender()
    }

    // A frame without its info (the recover's origin frame) is drawn as the bundled default.
    override fun onFrameChanged(index: Int, path: String, frameInfoBean: FrameInfoBean?) {
        // Without an image there is no size to compose the frame at, so the call returns with the
        // frame unchanged.
        val image = glImageView.glImage.image ?: return
        frameFilter.setBitmap(
            FrameComposer.composeFrame(this, image.width, image.height, path, frameInfoBean)
                ?: BitmapUtil.decodeFromAsset(this, "origin/ori_frame.png")
        )
        glImageView.requestRender()
    }

    override fun onSkinEffectChanged(skinEffect: EnumSkinEffect, level: Float) {
        // A skin change reapplies the whole face parameter set from EffectManager, not only the
        // one effect and level passed in.
        filterEditViewModel.applyFaceParams(faceFilter, EffectManager.faceParams)
        glImageView.requestRender()
    }

    override fun onFaceEffectChanged(faceEffect: EnumFaceEffect, level: Float) {
        // Same whole-set reapply as for skin effects.
        filterEditViewModel.applyFaceParams(faceFilter, EffectManager.faceParams)
        glImageView.requestRender()
    }

    override fun onHairChanged(labs0: FloatArray, labs1: FloatArray, level: Float) {
        faceFilter.onHairStrengthSelectedLABS(labs0, labs1, level)
        glImageView.requestRender()
    }

    override fun onDestroy() {
        // After this the activity gets no more effect callbacks.
        synchronized(EffectManager.listeners) { EffectManager.listeners.remove(this) }
        super.onDestroy()
    }
}
