/*
 * Shows the camera filters as a horizontal list and drives the seek bar of a parent
 * CameraEffectsFragment. initView builds one item per EnumFilterEffect, hands tap handling to a
 * FilterItemClickListener bound to this fragment, and resets the bar to 50. applyFilterLevel then
 * places the bar for a filter's 0..1 level.
 */
package com.sysalor.insunny.camera.ui.fragment

import com.sysalor.common.bean.CornerType
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effect.holder.ThemeConfig
import app.camera.callbacks.FilterItemClickListener
import app.camera.viewmodel.BackgroundViewModel
import com.sysalor.common.util.AppUtil
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.adapter.FilterEffectAdapter
import com.sysalor.insunny.camera.bean.EnumFilterEffect
import com.sysalor.insunny.camera.bean.FilterEffect
import com.sysalor.insunny.ui.base.BaseController

class CameraFilterFragment : BaseController() {

    private val effectViewModel: BackgroundViewModel by viewModels()
    @JvmField
    var filterAdapter: FilterEffectAdapter? = null

    override fun getLayoutId() = R.layout.fragment_camera_filter

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        val effectRecyclerView: RecyclerView = rootView.findViewById(R.id.rv_camera_filter_list)
        effectRecyclerView.layoutManager = linearLayoutManager

        // creates the view model and the filter config before the effects are built
        effectViewModel
        ThemeConfig.instance

        filterAdapter = FilterEffectAdapter(
            R.layout.item_filter,
            EnumFilterEffect.values().map {
                // Every item gets the same two 0.4f values and CornerType.NONE. Only the filter,
                // icon, name and colour come from the enum constant.
                FilterEffect(it, it.getFilter(), it.getIconNormal(), it.getNameId(), 0.4f, 0.4f, false, CornerType.NONE, it.getColor())
            }.toMutableList<Any>()
        )
        // Tapping an item makes it the only selected filter, moves the seek bar to that filter's
        // level and dispatches it.
        filterAdapter?.setOnItemClickListener(FilterItemClickListener(this))
        effectRecyclerView.adapter = filterAdapter

        // The bar is reset to 50 each time the view is created, whatever filter is shown. The
        // early return only skips this reset, because the adapter is already attached by then.
        val parent = parentFragment
        if (parent is CameraEffectsFragment) {
            val seekBar = parent.seekBar ?: return
            seekBar.progress = 50f
        }
    }

    /**
     * Shows the bar and maps a 0..1 level onto its range: level 0.4 with min 0 and max 100 gives
     * progress 40. Nothing happens unless the parent is a CameraEffectsFragment with a seek bar.
     */
    fun applyFilterLevel(level: Float) {
        val parent = parentFragment
        if (parent is CameraEffectsFragment) {
            val seekBar = parent.seekBar ?: return
            seekBar.visibility = View.VISIBLE
            seekBar.setThumbRatio(if (AppUtil.isRtl()) 1f else 0f)
            val p = seekBar.min + (seekBar.max - seekBar.min) * level
            seekBar.progress = p
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
