/*
 * Holds the camera's main menu buttons and the shutter button, and passes their events to the
 * hosting CameraActivity: opening a menu page, taking a photo, or starting and stopping a
 * recording. Each menu button and its text label share one click path. The menu's selected look
 * follows callbacks from the ratio view model.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.camera.viewmodel.RatioViewModel
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.util.isSelect
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.bean.CameraMenu
import com.sysalor.insunny.camera.ui.activity.CameraActivity
import com.sysalor.insunny.camera.view.CameraButton
import com.sysalor.insunny.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_camera_main_menu.*

class CameraMainMenuFragment : BaseFragment(), View.OnClickListener, CameraButton.RecordListener {
    // Scoped to the activity, so this fragment shares one RatioViewModel instance with the
    // activity's other fragments.
    private val viewModel by activityViewModels<RatioViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_camera_main_menu

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
        btn_posture.setOnClickListener(this)
        tv_posture.setOnClickListener(this)

        btn_theme.setOnClickListener(this)
        tv_theme.setOnClickListener(this)

        btn_effects.setOnClickListener(this)
        tv_effects.setOnClickListener(this)

        btn_beauty.setOnClickListener(this)
        tv_beauty.setOnClickListener(this)

        btn_take_photo.setOnRecordListener(this)
        btn_fold.setOnClickListener(this)

        // observeRatio takes two callbacks: the first switches the menu to its selected look and
        // the second clears it. Which ratio triggers each is decided inside RatioViewModel.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.observeRatio({
                setMenuSelected(true)
            }) {
                setMenuSelected(false)
            }
        }
    }

    private fun setMenuSelected(select: Boolean) {
        isSelect(
            select,
            btn_posture,
            tv_posture,
            btn_theme,
            tv_theme,
            btn_effects,
            tv_effects,
            btn_beauty,
            tv_beauty,
            cl_camera_menu,
            btn_fold
        )

        arrayOf(
            tv_posture,
            tv_theme,
            tv_effects,
            tv_beauty,
        ).forEach {
            // A radius of 1 draws a pink shadow offset 0.67 downward, and a radius of 0 removes
            // the shadow. The labels therefore gain or lose the shadow together with the selected
            // state.
            it.setShadowLayer(
                if (select) {
                    1F
                } else {
                    0F
                },
                0F,
                0.67f,
                ContextCompat.getColor(requireContext(), R.color.pink)
            )
        }

        // The shutter style follows the same flag: 1 when selected, 0 otherwise.
        btn_take_photo.setStyle(if (select) 1 else 0)
    }

    // A menu button or its label shows the detail on its page; fold hides the detail.
    override fun onClick(v: View?) {
        (activity as? CameraActivity)?.showMenu(
            when (v?.id) {
                // A null view also falls through to MENU_NONE.
                R.id.btn_posture, R.id.tv_posture -> CameraMenu.MENU_POSTURE
                R.id.btn_theme, R.id.tv_theme -> CameraMenu.MENU_THEME
                R.id.btn_effects, R.id.tv_effects -> CameraMenu.MENU_EFFECTS
                R.id.btn_beauty, R.id.tv_beauty -> CameraMenu.MENU_BEAUTY
                else -> CameraMenu.MENU_NONE
            }
        )
    }

    override fun onRecordStart() {
        (activity as? CameraActivity)?.startRecording()
    }

    override fun onTap() {
        // Material analytics are applied only for a tap photo, not for recordings.
        AnalyticsCache.getInstance().applyMaterialAnalytics()
        (activity as? CameraActivity)?.takePhoto()
    }

    // The recording duration reported by the button is passed to the activity unchanged.
    override fun onRecordEnd(time: Long) {
        (activity as? CameraActivity)?.stopRecording(time)
    }
}
