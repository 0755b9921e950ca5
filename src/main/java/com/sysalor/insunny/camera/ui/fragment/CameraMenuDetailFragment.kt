package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.base.BaseFragment

class CameraMenuDetailFragment : BaseFragment() {

    /**
     * Each child fragment is created on first access, then reused while this fragment lives;
     * cameraFrameFragment holds a CameraThemeFragment.
     */
    private val cameraPostureFragment by lazy { CameraPostureFragment() }
    private val cameraFrameFragment by lazy { CameraThemeFragment() }
    private val cameraEffectsFragment by lazy { CameraEffectsFragment() }
    private val cameraBeautyFragment by lazy { CameraBeautyFragment() }
    private val cameraStickerFragment by lazy { CameraStickersFragment() }

    private var mLastFragments = arrayListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_camera_menu_detail

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyInit() {
    }

    override fun initView(rootView: View) {
    }

}
