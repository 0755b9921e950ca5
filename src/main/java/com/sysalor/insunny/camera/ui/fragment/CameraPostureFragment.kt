/*
 * Shows a horizontal list of posture materials and writes the chosen one's load pair into a view
 * model shared across the activity. Materials load once from the repository in a coroutine. Two
 * collectors tied to the view lifecycle follow shared state: one toggles this screen's selected
 * look on ratio events, the other clears the list highlight whenever the load state becomes null.
 */
package com.sysalor.insunny.camera.ui.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.viewmodel.MaterialLoadViewModel
import app.camera.viewmodel.RatioViewModel
import com.sysalor.common.util.isSelect
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.MaterialAdapter
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.camera.repositorys.PostureRepository
import com.sysalor.insunny.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_camera_posture.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CameraPostureFragment : BaseFragment() {

    /**
     * Scoped to the activity, so other fragments read and write the same load state.
     */
    private val postureViewModel: MaterialLoadViewModel by activityViewModels()
    private val visibilityViewModel: RatioViewModel by activityViewModels()

    private var materialAdapter: MaterialAdapter<BaseMaterial>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_camera_posture
    }

    override fun initView(rootView: View) {
        val bigSize = resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x59)
        val smallSize = resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x5)
        val radians = resources.getDimensionPixelSize(com.brarazo.gles.R.dimen.x10)
        materialAdapter = MaterialAdapter(null, bigSize, smallSize, radians)
        recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler_view.adapter = materialAdapter
        materialAdapter?.setOnItemClickListener { _, _, position ->
            materialAdapter?.data?.get(position)?.let { material ->
                if (!material.isSelected) {
                    materialAdapter?.selectItem(position, recycler_view)
                    // Both sealed values must be non-null, or the tap throws.
                    postureViewModel.materialLoadState.value = material.iconMaterialLoadSealed!! to material.materialLoadSealed!!
                } else {
                    // Tapping an already selected item deselects it by clearing the state, and the
                    // collector below removes the highlight.
                    postureViewModel.materialLoadState.value = null
                }
            }
        }
        launch {
            val materialList = PostureRepository.instance.getPostureMaterials()
            materialAdapter?.setNewInstance(materialList.toMutableList())
        }
        iv_none.setOnClickListener { postureViewModel.materialLoadState.value = null }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            visibilityViewModel.observeRatio({ setViewsSelected(true) }, { setViewsSelected(false) })
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Null from any source, including the "none" view or another screen, unselects every
            // item here.
            postureViewModel.materialLoadStateFlow.collect {
                if (it == null) {
                    try {
                        // Any exception from unselecting is swallowed, leaving the highlight as it
                        // was.
                        materialAdapter?.unSelectAll(recycler_view)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun setViewsSelected(boolean: Boolean) {
        isSelect(boolean, iv_none, tv_posture_title, cl_posture_root)
    }

    override fun lazyInit() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
