/*
 * Shows the skin beauty effects as a horizontal list and connects it to the seek bar of a parent
 * CameraBeautyFragment. initView builds one item per EnumSkinEffect and copies each item's level
 * into EffectManager.faceParams. It also wires taps so that selecting an item moves the bar to
 * that item's level through applyEffectLevel. seekbarOnProgressChanged works the other way: it
 * turns a bar position into a level for the selected item and dispatches it to EffectManager. A
 * ratio observer switches the list's highlight colour.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effect.holder.ShaderConfig
import app.effect.params.EffectManager
import app.camera.viewmodel.FilterViewModel
import app.camera.viewmodel.RatioViewModel
import com.sysalor.common.util.AppUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.adapter.SkinEffectAdapter
import com.sysalor.insunny.camera.bean.EnumSkinEffect
import com.sysalor.insunny.camera.bean.SkinEffect
import com.sysalor.insunny.ui.base.BaseFragment

class CameraBeautySkinFragment : BaseFragment() {

    private val effectViewModel: FilterViewModel by viewModels()
    private val sharedViewModel: RatioViewModel by activityViewModels()
    /**
     * Null until initView runs, and every use goes through a safe call, so calls made before then
     * do nothing.
     */
    var skinEffectAdapter: SkinEffectAdapter? = null

    override fun getLayoutId() = R.layout.fragment_camera_beauty_skin

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        val skinRecyclerView: RecyclerView = rootView.findViewById(R.id.rv_skin_list)
        skinRecyclerView.layoutManager = linearLayoutManager

        // creates the view model and the skin effect config before the effects are built
        effectViewModel
        ShaderConfig.instance

        // Items follow the declaration order of EnumSkinEffect, and each is built from that
        // constant's own name id, icons, level and default level.
        skinEffectAdapter = SkinEffectAdapter(
            R.layout.item_skin,
            EnumSkinEffect.values().map {
                SkinEffect(
                    it,
                    it.getNameId(),
                    it.getIconSelected(),
                    it.getIconNormal(),
                    false,
                    it.getLevel(),
                    it.getDefaultLevel()
                )
            }.toList()
        )

        // Seeds the shared face parameters with each item's level before any tap. An ordinal
        // outside 0..7 matches no branch and is skipped. For example, the constant at ordinal 3
        // writes its level to sharpenLevel.
        val beautyParams = EffectManager.faceParams
        skinEffectAdapter?.data?.forEach {
            val effect = it.effect
            val value = it.level
            // follows the declaration order of EnumSkinEffect
            when (effect.ordinal) {
                0 -> beautyParams.blurLevel = value
                1 -> beautyParams.colorLevel = value
                2 -> beautyParams.redLevel = value
                3 -> beautyParams.sharpenLevel = value
                4 -> beautyParams.eyeBright = value
                5 -> beautyParams.toothWhiten = value
                6 -> beautyParams.removePouch = value
                7 -> beautyParams.removeNasolabialFolds = value
            }
        }

        // Selection is exclusive: the tapped index is marked selected, all others are cleared, and
        // the whole list is redrawn. This handler only moves the bar and does not write to
        // faceParams itself.
        skinEffectAdapter?.setOnItemClickListener { _, _, position ->
            skinEffectAdapter?.let { adapter ->
                var skinEffect: SkinEffect? = null
                adapter.data.forEachIndexed { index, _skinEffect ->
                    _skinEffect.isSelected = index == position
                    if (index == position) {
                        skinEffect = _skinEffect
                    }
                }
                adapter.notifyDataSetChanged()
                skinEffect?.let {
                    applyEffectLevel(it.effect, it.level)
                }
            }
        }
        skinRecyclerView.adapter = skinEffectAdapter

        // The highlight flag is flipped by whichever ratio callback fires, and the list is
        // redrawn. Collection only runs while the fragment's view is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            sharedViewModel.observeRatio(
                {
                    skinEffectAdapter?.let {
                        it.useHighlightColor = true
                        it.notifyDataSetChanged()
                    }
                },
                {
                    skinEffectAdapter?.let {
                        it.useHighlightColor = false
                        it.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    /**
     * Moves the parent's bar to show a level, and does nothing unless the parent is a
     * CameraBeautyFragment with a seek bar. Whitening and red are halved first so that their 0..2
     * range fits the bar: level 0.6 with min 0 and max 100 gives value 0.3 and progress 30.
     */
    fun applyEffectLevel(effect: EnumSkinEffect, level: Float) {
        val parent = parentFragment
        if (parent is CameraBeautyFragment) {
            val seekBar = parent.getSeekBar() ?: return
            seekBar.visibility = View.VISIBLE
            val value = if (effect == EnumSkinEffect.SKIN_WHITENING || effect == EnumSkinEffect.SKIN_RED) {
                level / 2
            } else {
                level
            }
            seekBar.setThumbRatio(if (AppUtil.isRtl()) 1f else 0f)
            val p = seekBar.min + (seekBar.max - seekBar.min) * value
            seekBar.progress = p
        }
    }


    /**
     * The bar position becomes the selected effect's level as a fraction of the bar's range (the
     * inverse of applyEffectLevel, which also halves whitening and red): with min 0 and max 100, progress 30 gives 0.3. The stored level changes only
     * while that fraction stays within 0..1; the dispatch receives it as computed. Nothing happens
     * without a selected effect or the parent's seek bar.
     */
    fun seekbarOnProgressChanged(progress: Int) {
        val skinEffect = skinEffectAdapter?.getSelected() ?: return
        val seekBar = (parentFragment as? CameraBeautyFragment)?.getSeekBar() ?: return
        val percent = (progress - seekBar.min) / (seekBar.max - seekBar.min)
        // Doubling reverses the halving in applyEffectLevel, so progress 30 on a 0..100 bar gives
        // a whitening level of 0.6.
        val level = if (skinEffect.effect == EnumSkinEffect.SKIN_WHITENING || skinEffect.effect == EnumSkinEffect.SKIN_RED) {
            percent * 2
        } else {
            percent
        }
        if (percent in 0f..1f) {
            skinEffect.level = level
        }
        EffectManager.dispatchSkinEffect(skinEffect.effect, level)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
