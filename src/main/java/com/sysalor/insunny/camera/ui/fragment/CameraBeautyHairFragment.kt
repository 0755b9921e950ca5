/*
 * Lists the hair effects in a horizontal row, leaving out the origin entry, and keeps at most one
 * of them selected. A tap selects only the tapped item. It moves the parent CameraBeautyFragment's
 * seek bar to that item's level and dispatches the effect with that level through EffectManager.
 * Moves of the bar come back through seekbarOnProgressChanged, which turns the position into a
 * level and dispatches again for the selected item. While the view is resumed, the shared
 * RatioViewModel switches the adapter's highlight color on and off.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effect.params.EffectManager
import app.camera.viewmodel.RatioViewModel
import app.camera.viewmodel.StickerViewModel
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.util.AppUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.adapter.HairEffectAdapter
import com.sysalor.insunny.camera.bean.EnumHairEffect
import com.sysalor.insunny.camera.bean.HairEffect
import com.sysalor.insunny.ui.base.BaseFragment

class CameraBeautyHairFragment : BaseFragment() {
    /**
     * Scoped to the hosting activity, so this ratio state is the same instance any other user of
     * the activity's RatioViewModel sees; the sticker model below is scoped to this fragment
     * alone.
     */
    private val sharedViewModel: RatioViewModel by activityViewModels()
    private val hairViewModel: StickerViewModel by viewModels()
    /**
     * Null until initView runs; seekbarOnProgressChanged returns without effect while it is null.
     */
    var hairAdapter: HairEffectAdapter? = null


    override fun getLayoutId(): Int = R.layout.fragment_camera_beauty_hair

    override fun initView(rootView: View) {
        requireView().findViewById<RecyclerView>(R.id.rv_hair_list).layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // Each remaining effect becomes an unselected item carrying its current and default level,
        // so nothing shows as selected before the first tap.
        val hairLists = hairViewModel.getHairLists().filter { it != EnumHairEffect.Hair_Origin }.map { effect ->
            HairEffect(effect, effect.nameId, effect.iconNormal, effect.hairIndex, false, effect.level, effect.defaultLevel, effect.labs0, effect.labs1)
        }

        hairAdapter = HairEffectAdapter(R.layout.rv_item_hair_effect, hairLists.toMutableList()).apply {
            setOnItemClickListener(OnItemClickListener { _, _, position ->
                var item: HairEffect? = null
                // Clears every other item's flag, so at most one item is selected; item stays null
                // when position matches no index, and then nothing is dispatched.
                hairAdapter?.data?.forEachIndexed { index, hairEffect ->
                    hairEffect.isSelected = index == position
                    if (index == position) {
                        item = hairEffect
                    }
                }
                // The whole list is redrawn because both the previously selected row and the new
                // one change.
                hairAdapter?.notifyDataSetChanged()

                item?.let {
                    setSeekBarLevel(it.level)
                    EffectManager.dispatchHair(it, it.level)
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.rv_hair_list).adapter = hairAdapter

        // Switch the item highlight whenever the shared ratio state turns on or off
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            sharedViewModel.observeRatio(
                {
                    hairAdapter?.apply {
                        useHighlightColor = true
                        notifyDataSetChanged()
                    }
                },
                {
                    hairAdapter?.apply {
                        useHighlightColor = false
                        notifyDataSetChanged()
                    }
                }
            )
        }
    }

    override fun lazyInit() {

    }

    fun setSeekBarLevel(level: Float) {
        (parentFragment as? CameraBeautyFragment)?.getSeekBar()?.apply {
            visibility = View.VISIBLE
            setThumbRatio(if (AppUtil.isRtl()) 1F else 0F)
            // Maps the 0..1 level onto the bar's range: with min 0, max 100 and level 0.3 the
            // progress becomes 30.
            progress = min + (max - min) * level
        }
    }


    /**
     * The bar position becomes the selected effect's level as a fraction of the bar's range (the
     * inverse of setSeekBarLevel): with min 0 and max 100, progress 30 gives 0.3. The stored level changes only
     * while that fraction stays within 0..1; the dispatch receives it as computed. Nothing happens
     * without a selected effect or the parent's seek bar.
     */
    fun seekbarOnProgressChanged(progress: Int) {
        val hairEffect = hairAdapter?.getSelected() ?: return
        val seekBar = (parentFragment as? CameraBeautyFragment)?.getSeekBar() ?: return
        val percent = (progress - seekBar.min) / (seekBar.max - seekBar.min)
        if (percent in 0f..1f) {
            hairEffect.level = percent
        }
        EffectManager.dispatchHair(hairEffect, percent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
