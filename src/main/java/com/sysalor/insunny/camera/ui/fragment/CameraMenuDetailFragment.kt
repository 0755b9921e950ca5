package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.sysalor.insunny.R
import com.sysalor.insunny.camera.bean.CameraMenu
import com.sysalor.insunny.ui.base.BaseFragment

class CameraMenuDetailFragment : BaseFragment() {

    /**
     * Each child fragment is the one the child manager kept under its class name, or is created on
     * first access, then reused while this fragment lives; cameraFrameFragment holds a
     * CameraThemeFragment.
     */
    private val cameraPostureFragment by lazy { childFragmentManager.findFragmentByTag("CameraPostureFragment") as? CameraPostureFragment ?: CameraPostureFragment() }
    private val cameraFrameFragment by lazy { childFragmentManager.findFragmentByTag("CameraThemeFragment") as? CameraThemeFragment ?: CameraThemeFragment() }
    private val cameraEffectsFragment by lazy { childFragmentManager.findFragmentByTag("CameraEffectsFragment") as? CameraEffectsFragment ?: CameraEffectsFragment() }
    private val cameraBeautyFragment by lazy { childFragmentManager.findFragmentByTag("CameraBeautyFragment") as? CameraBeautyFragment ?: CameraBeautyFragment() }
    private val cameraStickerFragment by lazy { childFragmentManager.findFragmentByTag("CameraStickersFragment") as? CameraStickersFragment ?: CameraStickersFragment() }

    private var mLastFragments = arrayListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_camera_menu_detail

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyInit() {
    }

    // All five pages share one container and are added once, hidden; showMenu switches them with
    // show/hide, so each page keeps its list state.
    override fun initView(rootView: View) {
        childFragmentManager.commit {
            arrayOf(cameraPostureFragment, cameraFrameFragment, cameraEffectsFragment, cameraBeautyFragment, cameraStickerFragment).forEach {
                if (!it.isAdded) {
                    add(R.id.fl_menu_container, it, it.javaClass.simpleName)
                    hide(it)
                }
            }
        }
    }

    /**
     * Hides the page shown before and shows the menu's page; MENU_NONE shows none.
     */
    fun showMenu(menu: CameraMenu) {
        val page = when (menu) {
            CameraMenu.MENU_POSTURE -> cameraPostureFragment
            CameraMenu.MENU_THEME -> cameraFrameFragment
            CameraMenu.MENU_EFFECTS -> cameraEffectsFragment
            CameraMenu.MENU_BEAUTY -> cameraBeautyFragment
            CameraMenu.MENU_STICKER -> cameraStickerFragment
            CameraMenu.MENU_NONE -> null
        }
        childFragmentManager.commit {
            mLastFragments.forEach { hide(it) }
            page?.let { show(it) }
        }
        mLastFragments.clear()
        page?.let { mLastFragments.add(it) }
    }

}
