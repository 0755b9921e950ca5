package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effect.holder.SceneConfig
import app.effect.params.EffectManager
import app.camera.viewmodel.CutoutViewModel
import app.camera.viewmodel.RatioViewModel
import com.sysalor.common.util.AppUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.adapter.FaceEffectAdapter
import com.sysalor.insunny.camera.bean.EnumFaceEffect
import com.sysalor.insunny.camera.bean.FaceEffect
import com.sysalor.insunny.ui.base.BaseFragment

class CameraBeautyShapeFragment : BaseFragment() {
    private val faceViewModel by viewModels<CutoutViewModel>()
    private val activityViewModel by activityViewModels<RatioViewModel>()
    var faceEffectAdapter: FaceEffectAdapter? = null

    override fun getLayoutId() = R.layout.fragment_camera_beauty_shape

    override fun initView(rootView: View) {
        val manager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        requireView().findViewById<RecyclerView>(R.id.rv_shape_list).apply {
            layoutManager = manager
        }
        faceViewModel.run {
            // make sure the shared instance exists before the effects are built
            SceneConfig.instance
            // FACE_V is left out, so it gets no list item and is never reset by the level loop
            // below.
            val faceEffects = EnumFaceEffect.values().filter { it != EnumFaceEffect.FACE_V }.map {
                FaceEffect(it, it.nameId, it.iconSelected, it.iconNormal, false, it.level, it.defaultLevel)
            }.toMutableList()
            faceEffectAdapter = FaceEffectAdapter(R.layout.layout_shape_item, faceEffects).also {
                it.setOnItemClickListener { _, _, position ->
                    var faceEffect: FaceEffect? = null
                    // Single selection: every item except the tapped one is cleared.
                    faceEffectAdapter?.data?.forEachIndexed { index, _faceEffect ->
                        _faceEffect.isSelected = index == position
                        if (index == position) {
                            faceEffect = _faceEffect
                        }
                    }
                    // A full refresh also redraws the item that lost its selection.
                    faceEffectAdapter?.notifyDataSetChanged()
                    faceEffect?.let {
                        applyEffectLevel(it.effect, it.level)
                    }
                }
            }
            // Push each stored level to the engine so rendering matches the list before any tap.
            faceEffectAdapter?.data?.forEach { faceEffect ->
                EffectManager.applyFaceEffect(faceEffect.effect, faceEffect.level)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_shape_list).apply {
            adapter = faceEffectAdapter
        }

        // Collection pauses while the fragment's view is below STARTED; the two callbacks switch
        // the item highlight on and off.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            activityViewModel.observeRatio({
                faceEffectAdapter?.run {
                    useHighlightColor = true
                    notifyDataSetChanged()
                }
            }, {
                faceEffectAdapter?.run {
                    useHighlightColor = false
                    notifyDataSetChanged()
                }
            })
        }
    }

    override fun lazyInit() {
    }

    fun applyEffectLevel(effect: EnumFaceEffect, level: Float) {
        (parentFragment as? CameraBeautyFragment)?.getSeekBar()?.run {
            visibility = View.VISIBLE
            // effects that can go both ways start with the thumb in the middle
            if (effect == EnumFaceEffect.FACE_CHIN
                || effect == EnumFaceEffect.FACE_FORHEAD
                || effect == EnumFaceEffect.FACE_MOUSE
                || effect == EnumFaceEffect.FACE_EYE_SPACE
                || effect == EnumFaceEffect.FACE_EYE_ROTATE
                || effect == EnumFaceEffect.FACE_LONG_NOSE
                || effect == EnumFaceEffect.FACE_PHILTRUM
            ) {
                setThumbRatio(0.5f)
            } else {
                // One-sided effects start the thumb at the reading-start end, which is the right
                // end (1f) in right-to-left layouts.
                setThumbRatio(if (AppUtil.isRtl()) 1f else 0f)
            }
            // level scales the bar's own range: with min 0, max 100 and level 0.3, progress
            // becomes 30.
            progress = min + (max - min) * level
        }
    }

    /**
     * The bar position becomes the selected effect's level as a fraction of the bar's range (the
     * inverse of applyEffectLevel): with min 0 and max 100, progress 30 gives 0.3. The stored level changes only
     * while that fraction stays within 0..1; the dispatch receives it as computed. Nothing happens
     * without a selected effect or the parent's seek bar.
     */
    fun seekbarOnProgressChanged(progress: Int) {
        val faceEffect = faceEffectAdapter?.getSelected() ?: return
        val seekBar = (parentFragment as? CameraBeautyFragment)?.getSeekBar() ?: return
        val percent = (progress - seekBar.min) / (seekBar.max - seekBar.min)
        if (percent in 0f..1f) {
            faceEffect.level = percent
        }
        EffectManager.dispatchFaceEffect(faceEffect.effect, percent)
    }
}
