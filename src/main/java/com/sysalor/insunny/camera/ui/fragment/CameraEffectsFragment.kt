/*
 * Runs the camera's effects panel, where three child pages (filter, frame and atmosphere) share
 * one container and are switched by three tab text views, with a reset button and one level seek
 * bar below them. initView adds each child once under a fixed tag and hides frame and atmosphere,
 * and lazyInit then clicks the filter tab. onClick either resets the selected tab's items,
 * analytics record and EffectManager state, or shows one child and sets the seek bar for it.
 * onProgressChanged turns user drags into a filter level or an atmosphere alpha, depending on
 * which tab is selected. Tab text colours follow the ratio held in the activity-scoped
 * RatioViewModel.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.isSelect
import com.sysalor.common.extensions.setVisible
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.material.util.MaterialCategory
import app.camera.viewmodel.RatioViewModel
import app.effect.params.EffectManager
import com.sysalor.insunny.camera.bean.FilterEffect

/**
 * The tabs' own isSelected flags are the only record of which page is active; onClick and
 * onProgressChanged both branch on them.
 */
class CameraEffectsFragment: BaseFragment(), View.OnClickListener, GreatSeekBar.OnSeekBarChangeListener {
    /**
     * Scoped to the activity, so this panel reads the same ratio state as any other screen part
     * bound to that activity.
     */
    private val viewModel: RatioViewModel by activityViewModels()
    /**
     * Looks up the tag first so that, after the fragment manager restores its children, the
     * existing instance is reused rather than a second copy being added. The tags used here must
     * match the ones passed to add in initView and to the lookups in onClick.
     */
    private val filterFragment by lazy {
        childFragmentManager.findFragmentByTag("CameraFilterFragment") as? CameraFilterFragment ?: CameraFilterFragment()
    }
    private val frameFragment by lazy {
        childFragmentManager.findFragmentByTag("CameraFrameFragment") as? CameraFrameFragment ?: CameraFrameFragment()
    }
    private val atmosphereFragment by lazy {
        childFragmentManager.findFragmentByTag("CameraAtmosphere") as? CameraAtmosphereFragment ?: CameraAtmosphereFragment()
    }
    override fun getLayoutId(): Int  = R.layout.fragment_camera_effects

    /**
     * All three children are attached at once and toggled with show/hide afterwards, so each keeps
     * its list and state while hidden.
     */
    override fun initView(rootView: View) {
        childFragmentManager.commit {
            if (!filterFragment.isAdded) add(R.id.fl_camera_effect_content, filterFragment, "CameraFilterFragment")
            if (!frameFragment.isAdded) add(R.id.fl_camera_effect_content, frameFragment, "CameraFrameFragment")
            if (!atmosphereFragment.isAdded) add(R.id.fl_camera_effect_content, atmosphereFragment, "CameraAtmosphere")
            // Frame and atmosphere start hidden, leaving filter as the visible page until a tab is
            // clicked.
            hide(frameFragment)
            hide(atmosphereFragment)
        }
        requireView().findViewById<AppCompatImageView>(R.id.img_recover).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_camera_frame).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere).setOnClickListener(this)
        // Both seek bar callbacks go to this fragment, so one bar serves the filter level and the
        // atmosphere alpha.
        view?.findViewById<GreatSeekBar>(R.id.seek_level)?.apply {
            setOnSeekBarChangeListener(this@CameraEffectsFragment)
        }
        // The first lambda restyles the panel with true and the second with false; collection
        // starts only once the view lifecycle reaches resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.observeRatio(
                { updateEffectsTabs(true) },
                { updateEffectsTabs(false) }
            )
        }
    }

    /**
     * performClick goes through onClick, so the filter tab gets its colour, analytics event and
     * seek bar state the same way as a user tap.
     */
    override fun lazyInit() {
        // 默认选中滤镜Tab
        requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).performClick()
    }

    // isSelection 决定背景样式和 img_recover 的选中状态，并刷新各Tab文字颜色
    @SuppressLint("ResourceType")
    private fun updateEffectsTabs(isSelection: Boolean) {
        // Only the background and colours change here; each tab keeps its current isSelected value
        // and is only recoloured for the new ratio.
        val onCameraEffects = requireView()
        onCameraEffects.findViewById<ConstraintLayout>(R.id.cl_effects_root_view)
            .setBackgroundResource(
                if (isSelection) R.drawable.bg_camera_bottom
                else R.drawable.bg_camera_bottom_3_4
            )
        isSelect(isSelection, onCameraEffects.findViewById<AppCompatImageView>(R.id.img_recover))
        onCameraEffects.findViewById<AppCompatTextView>(R.id.tv_camera_filter)
            .updateTabColor(onCameraEffects.findViewById<TextView>(R.id.tv_camera_filter).isSelected)
        onCameraEffects.findViewById<AppCompatTextView>(R.id.tv_camera_frame)
            .updateTabColor(onCameraEffects.findViewById<TextView>(R.id.tv_camera_frame).isSelected)
        onCameraEffects.findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere)
            .updateTabColor(onCameraEffects.findViewById<TextView>(R.id.tv_camera_atmosphere).isSelected)
    }

    /**
     * The colour depends only on the ratio: light on a narrow ratio, dark otherwise. The
     * isSelected argument sets the selected state but does not affect the colour.
     */
    @SuppressLint("ResourceType")
    fun AppCompatTextView.updateTabColor(isSelected: Boolean) {
        setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (viewModel.isNarrowRatio()) R.color.color_FFEFEFEF else R.color.color_FF363636
            )
        )
        this.isSelected = isSelected
    }

    /**
     * img_recover resets whichever tab is selected; the three tab ids switch pages.
     */
    override fun onClick(it: View?) {
        // Any click returns here, doing nothing, until a child is registered under the filter tag.
        val filterFragment = childFragmentManager.findFragmentByTag("CameraFilterFragment") as? CameraFilterFragment ?: return
        when(it?.id) {
            R.id.img_recover -> {
                // Only one reset branch runs, chosen in order filter, frame, atmosphere by the
                // first tab whose isSelected is true.
                if (requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).isSelected) {
                    val currentFragment = childFragmentManager.findFragmentByTag("CameraFilterFragment") as? CameraFilterFragment
                    currentFragment ?: return
                    // 清除滤镜的统计记录
                    AnalyticsCache.getInstance().clearMaterialAnalRecord(MaterialCategory.Filter.name)

                    // Each item's level goes back to its own defaultLevel, so a later reselection
                    // starts from that value rather than from the last drag.
                    currentFragment.filterAdapter?.apply {
                        // 清除选中状态
                        data.forEach {
                            // The cast throws if the adapter ever holds an item that is not a
                            // FilterEffect.
                            it as FilterEffect
                            it.level = it.defaultLevel
                            it.isSelected = false
                        }
                        notifyDataSetChanged()
                    }
                    (currentFragment.parentFragment as? CameraEffectsFragment)?.seekBar?.visibility = View.GONE
                    // The renderer goes back to FaceParams' defaults: the origin filter at level 0.
                    EffectManager.dispatchFilter("origin", 0f)
                } else if (requireView().findViewById<AppCompatTextView>(R.id.tv_camera_frame).isSelected) {
                    val currentFragment = childFragmentManager.findFragmentByTag("CameraFrameFragment") as? CameraFrameFragment
                    currentFragment ?: return
                    // The analytics record is cleared per category, so resetting the frame tab
                    // leaves the filter and atmosphere records untouched.
                    AnalyticsCache.getInstance().clearMaterialAnalRecord(MaterialCategory.TEMPLATE_FRAME.name)
                    // The RecyclerView is passed so unSelectAll can work on the frame list
                    // directly.
                    currentFragment.materialAdapter?.run {
                        unSelectAll(currentFragment.requireView().findViewById<RecyclerView>(R.id.rv_frame_list))
                    }
                    // 清除选中状态，恢复到默认状态
                    // 把现有的框框效果都清除掉
                    EffectManager.dispatchFrame(0, "origin/ori_frame.png", null)
                } else if (requireView().findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere).isSelected) {
                    val currentFragment = childFragmentManager.findFragmentByTag("CameraAtmosphere") as? CameraAtmosphereFragment
                    currentFragment ?: return
                    // Same pattern as the frame branch, but against the atmosphere list and
                    // category.
                    AnalyticsCache.getInstance().clearMaterialAnalRecord(MaterialCategory.ATMOSPHERE.name)
                    currentFragment.adapter?.run {
                        unSelectAll(currentFragment.requireView().findViewById<RecyclerView>(R.id.rv_atmosphere_list))
                    }
                    // 清除选中状态，恢复到默认状态
                    // 透明度清除掉
                    EffectManager.dispatchAlpha(0F)
                    // 把现有的氛围效果都清除掉
                    EffectManager.dispatchAtmosphere(0, "origin/ori_atmosphere.png")
                    // 恢复进度条透明度
                    currentFragment.progress = 50F
                    // The child's stored progress and the renderer alpha are set back to matching
                    // values: progress 50 gives 50 / 100 = 0.5, the same scale onProgressChanged
                    // uses.
                    EffectManager.dispatchAlpha(0.5F)
                    (currentFragment.parentFragment as? CameraEffectsFragment)?.seekBar?.visibility = View.GONE
                    (currentFragment.parentFragment as? CameraEffectsFragment)?.seekBar?.progress = 50F
                }
            }
            // Each tab branch recolours all three tabs and sets isSelected on them, which decides
            // the branch taken by later reset clicks and seek bar drags.
            R.id.tv_camera_filter -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).updateTabColor(true)
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_frame).updateTabColor(false)
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere).updateTabColor(false)
                this@CameraEffectsFragment.context?.analysis(R.string.anal_camera_7)
                // The two hides and the show are one transaction, so only one page is visible
                // after it commits.
                childFragmentManager.commit {
                    hide(frameFragment)
                    hide(atmosphereFragment)
                    show(this@CameraEffectsFragment.filterFragment)
                }
                // With no selected filter the seek bar is hidden. Otherwise the selected item's
                // saved level goes back to the filter fragment through applyFilterLevel.
                val filterEffect = filterFragment.filterAdapter
                    ?.getSelectedItem()
                if (filterEffect == null) {
                    (filterFragment.parentFragment as? CameraEffectsFragment)?.seekBar?.visibility = View.GONE
                } else {
                    val key = filterEffect.effect
                    filterFragment.applyFilterLevel(filterEffect.level)
                }
            }
            R.id.tv_camera_frame -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).updateTabColor(false)
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_frame).updateTabColor(true)
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere).updateTabColor(false)
                this@CameraEffectsFragment.context?.analysis(R.string.anal_camera_8)
                childFragmentManager.commit {
                    hide(this@CameraEffectsFragment.filterFragment)
                    hide(atmosphereFragment)
                    show(frameFragment)
                }
                // Frames have no adjustable level, so the bar is always hidden on this tab.
                requireView().findViewById<GreatSeekBar>(R.id.seek_level).visibility = View.GONE
            }
            R.id.tv_camera_atmosphere -> {
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).updateTabColor(false)
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_frame).updateTabColor(false)
                requireView().findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere).updateTabColor(true)
                this@CameraEffectsFragment.context?.analysis(R.string.anal_camera_6)
                childFragmentManager.commit {
                    hide(this@CameraEffectsFragment.filterFragment)
                    hide(frameFragment)
                    show(atmosphereFragment)
                }

                val atmosphereFragment = childFragmentManager.findFragmentByTag("CameraAtmosphere") as? CameraAtmosphereFragment
                atmosphereFragment ?: return
                // The bar is shown only if some atmosphere item is selected, and then it takes the
                // atmosphere child's stored progress, so switching tabs does not lose the alpha
                // position.
                val isAny = atmosphereFragment.adapter?.data?.any {
                    it.isSelected
                } ?: false
                (atmosphereFragment.parentFragment as? CameraEffectsFragment)?.seekBar?.apply {
                    if (isAny) {
                        setVisible(true)
                        progress = atmosphereFragment.progress
                    } else {
                        visibility = View.GONE
                    }
                }

            }
        }
    }

    /**
     * Looked up on each read, so it is null before the view exists and after it is destroyed;
     * children reach it through parentFragment.
     */
    val seekBar: GreatSeekBar?
        get() = view?.findViewById<GreatSeekBar>(R.id.seek_level)

    override fun onProgressChanged(seekBar: GreatSeekBar?, progress: Int, fromUser: Boolean) {
        // Changes made in code, such as the progress set on reset or tab switch, return here, so
        // only drags send new values to the renderer.
        if(!fromUser) {
            return
        }
        if(requireView().findViewById<AppCompatTextView>(R.id.tv_camera_filter).isSelected) {
            val filterFragment = childFragmentManager.findFragmentByTag("CameraFilterFragment") as? CameraFilterFragment ?: return
            val progress = progress.toFloat()
            val seekBar = (filterFragment.parentFragment as? CameraEffectsFragment)?.seekBar ?: return
            // A drag with no selected filter does nothing.
            val filterEffect = filterFragment?.filterAdapter?.getSelectedItem() ?: return
            seekBar.visibility = View.VISIBLE
            // Maps the bar position onto 0 to 1. For example, with min 0, max 100 and progress 30:
            // (30 - 0) / (100 - 0) = 0.3.
            val percent = (progress - seekBar.min) * 1f / (seekBar.max - seekBar.min)
            val filterAdapter = filterFragment?.filterAdapter
            if (filterAdapter != null) {
                // Matched by effect key, so the level is written to the list item that shares the
                // selected item's effect.
                val selectEffect = filterAdapter.data.firstOrNull { (it as FilterEffect).effect == filterEffect.effect } as FilterEffect?
                if(percent in 0f..1f) {
                    // Only values in 0 to 1 are stored in the list.
                    selectEffect?.level = percent
                    filterAdapter.notifyDataSetChanged()
                }
            }
            // The renderer gets the selected filter with the computed percent.
            EffectManager.dispatchFilter(filterEffect.filter, percent)
        } else if(requireView().findViewById<AppCompatTextView>(R.id.tv_camera_atmosphere).isSelected) {
            val atmosphereFragment = childFragmentManager.findFragmentByTag("CameraAtmosphere") as? CameraAtmosphereFragment ?: return
            val atmosphereProgress = progress.toFloat()
            atmosphereFragment.progress = atmosphereProgress
            // Atmosphere uses progress / 100 as the alpha, so progress 75 gives 0.75. The raw
            // progress is kept on the child so the atmosphere tab can restore the bar later.
            EffectManager.dispatchAlpha(atmosphereProgress / 100f)
        }
    }

    /**
     * Only progress changes matter, so the touch start and stop callbacks do nothing.
     */
    override fun onStartTrackingTouch(seekBar: GreatSeekBar?) = Unit
    override fun onStopTrackingTouch(seekBar: GreatSeekBar?) = Unit
}
