/*
 * Shows the material packages of one or more categories in a six-column grid. It lets the user
 * open a package's detail page or delete the package's materials after a confirmation dialog.
 * newInstance stores the category ids and two flags in the arguments, and both init and the view
 * model factory read them back. init builds the adapter, wires the clicks and observes a database
 * query whose results are pushed into the adapter. The dialog's positive button launches
 * deleteMaterial, which trims the stored package, updates the database, deletes files and posts
 * change events.
 */
package com.sysalor.material.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.Availability
import app.material.diff.MaterialDiffCallback
import app.material.theme2.ThemePackageManager
import material.center.viewmodel.CategoryViewModel
import material.center.viewmodel.MaterialViewModelFactory
import com.sysalor.material.MaterialManager
import com.sysalor.material.R
import com.sysalor.material.adapter.management.ManagementAdapter
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.bean.db.isTemplateTextMaterial
import com.sysalor.material.data.local.MaterialLocalDataByNormal
import com.sysalor.material.repositorys.management.ManagementDataRepository
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.ui.dialog.MaterialNewAlertDialog
import com.sysalor.material.ui.fragment.material.base.BaseMaterialFragment
import com.sysalor.material.util.FileUtil
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.MaterialChangeStatus
import com.sysalor.material.util.MaterialListFragmentFactory
import com.sysalor.material.util.ResultData
import com.google.gson.Gson
import common.util.trackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 素材中心管理
 **/
class MaterialCenterManagerFragment : BaseMaterialFragment(R.layout.material_fragment_material_center_mangement) {

    companion object {
        /**
         * @param categoryIds 素材分类id
         * @param hideToolBar 隐藏标题栏
         * @param showDetail 点击后是否显示详情页
         * */
        fun newInstance(categoryIds: ArrayList<Int>, hideToolBar: Boolean, showDetail: Boolean) =
            MaterialCenterManagerFragment().apply {
                // These keys must match the ones read back in init and in the viewModel factory,
                // or the defaults are used.
                arguments = Bundle().apply {
                    putIntegerArrayList(
                        "category_id",
                        categoryIds
                    )
                    putBoolean("HIDE_TOOL_BAR", hideToolBar)
                    putBoolean("show_detail", showDetail)
                }
            }

        /**
         * 显示详情页
         * */
        private fun showMaterialDetail(fragment: MaterialCenterManagerFragment, bean: MaterialPackageBean?) {

            // A null bean does nothing, so items without a package never open a page.
            if (bean != null) {

                // 跳转详情页面
                val materialDetailFragment = with(MaterialListFragmentFactory()) {
                    getMaterialDetailFragment(bean)
                }

                // When the factory returns null for this bean, no transaction is made and the
                // click has no effect.
                if (materialDetailFragment != null) {
                    // The activity's fragment manager is used, so the detail page goes into the
                    // activity's fl_detail_content container. The back stack entry lets Back pop
                    // it, and the fourth animation argument plays material_slide_out on that pop.
                    fragment.activity?.supportFragmentManager?.commit {
                        setCustomAnimations(R.anim.material_slide_in, 0, 0, R.anim.material_slide_out)
                        add(R.id.fl_detail_content, materialDetailFragment)
                        addToBackStack(materialDetailFragment::class.java.simpleName)
                    }
                }

            }

        }
    }

    /**
     * Stays null until init runs; the span lookup and listeners read it back through the fragment
     * reference.
     */
    private var adapter: ManagementAdapter? = null

    private val viewModel: CategoryViewModel by viewModels {
        // Uses the same fallback as init, a single Filter category when the argument is missing,
        // so both work on the same list.
        val categoryIds =
            this@MaterialCenterManagerFragment.arguments?.getIntegerArrayList("category_id")
                ?: arrayListOf(MaterialCategory.Filter.categoryid)
        MaterialViewModelFactory(requireActivity().application, categoryIds)
    }

    override fun init() {
        val categoryIds =
            arguments?.getIntegerArrayList("category_id")
                ?: arrayListOf(MaterialCategory.Filter.categoryid)
        // Defaults to true both when the key is absent and when there are no arguments.
        val showDetail = arguments?.getBoolean("show_detail", true) ?: true
        if (arguments?.getBoolean("HIDE_TOOL_BAR", false) == true) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_top).visibility = View.GONE
        }

        adapter = ManagementAdapter()
        adapter?.run {
            setDiffCallback(MaterialDiffCallback())

            requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
                // The grid has 6 columns; the span lookup below lets each item take gridSpan of
                // them.
                layoutManager = GridLayoutManager(this@MaterialCenterManagerFragment.context, 6)
                adapter = this@MaterialCenterManagerFragment.adapter
            }

            // For example, gridSpan 2 puts three items in a row and 6 fills a row; a null item or
            // span falls back to a full row.
            setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
                this@MaterialCenterManagerFragment.adapter?.data?.get(position)?.gridSpan ?: 6
            }

            // Only these two child views reach the child click listener below; other child taps
            // count as item clicks.
            addChildClickViewIds(
                R.id.iv_download,
                R.id.cl_download
            )

            // The cast assumes every adapter item is a MaterialCenterMutipleEntity.
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as MaterialCenterMutipleEntity
                val materialPackageBean = item.materialPackageBean
                // 模板文字不进入详情页
                if (materialPackageBean?.isTemplateTextMaterial() == true) return@setOnItemClickListener
                // 涂鸦分类不进入详情页
                if (materialPackageBean?.categoryId == MaterialCategory.Graffiti.categoryid) return@setOnItemClickListener
                // 是否显示详情页面
                if (showDetail) {
                    showMaterialDetail(this@MaterialCenterManagerFragment, materialPackageBean)
                }
            }

            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as MaterialCenterMutipleEntity
                val materialPackageBean = item.materialPackageBean
                when (view.id) {
                    R.id.cl_download,
                    R.id.iv_download -> {


                        // This text is passed as the dialog title, and the message is left empty.
                        val msg: String = getString(R.string.works_4)
                        val positiveBtnStr: String = getString(R.string.app_delete)
                        val negativeBtnStr: String = getString(R.string.update_lib_cancel)


                        val dialog = MaterialNewAlertDialog()
                        dialog.arguments = Bundle().apply {
                            putString("extra_title", msg)
                            putString("extra_msg", "")
                            putString(
                                "extra_positive_btn_str",
                                positiveBtnStr
                            )
                            putString(
                                "extra_negative_btn_str",
                                negativeBtnStr
                            )
                        }

                        // Deletion only starts from the positive button; the coroutine is needed
                        // because deleteMaterial suspends.
                        dialog.onPositiveClick = {
                            launch {
                                deleteMaterial(materialPackageBean)
                            }
                        }

                        dialog.show(parentFragmentManager, "deleteDialog")

                    }
                }
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        /**
         * 观察获取当前分类下的包素材
         * */
        viewModel.run {
            // Only the first category id decides between the text package query and the normal
            // query, so categoryIds must not be empty.
            ManagementDataRepository.instance.run {
                (if (ThemePackageManager
                        .getInstance()
                        .isTextCategory(categoryIds[0])) {

                    // 当前分类是文字分类, 则获取文字分类的数据
                    MaterialDbRepository.instance.queryTextPackageByCategoryIds(categoryIds)
                } else {

                    // 不是文字分类, 则获取普通的数据
                    MaterialDbRepository.instance.queryPackageByCategoryIds(categoryIds)
                }
                ).observe(viewLifecycleOwner) {
                        // The first result fills the list directly; later results go through
                        // setDiffNewData with MaterialDiffCallback, so only changed rows update.
                        if (adapter?.data.isNullOrEmpty()) {
                            adapter?.setList(it.toMutableList())
                        } else {
                            adapter?.setDiffNewData(it.toMutableList())
                        }
                    }
            }
        }
    }

    /**
     * 删除素材
     * */
    suspend fun deleteMaterial(materialPackageBean: MaterialPackageBean?) {
        // A null package returns before any work, including the tracking event below.
        if (materialPackageBean == null) {
            return
        }
        // JSON parsing, database writes and file deletion all run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            viewModel.run {

                /**
                 * 更新数据库
                 **/
                ManagementDataRepository.instance.run {

                    try {
                        // 获取数据
                        var json: String? = MaterialLocalDataByNormal.instance
                            .getPackageJson(materialPackageBean.themeId, "")

                        // If no JSON is stored, Gson yields null and the non-null declaration
                        // throws. The catch below swallows it, so nothing is updated or deleted.
                        val packageObj: MaterialPackageBean =
                            Gson().fromJson(json, MaterialPackageBean::class.java)
                        // 从包素材中找到此数据
                        val materialBeans = packageObj.materialBeans?.toMutableList()
                        // Each deleted bean removes at most the first stored bean whose pic
                        // contains its pic. For example, "a.png" matches "/dir/a.png". An empty or
                        // null pic matches the first stored bean with any pic.
                        materialPackageBean.materialBeans?.forEach {

                            val bean =
                                materialBeans?.firstOrNull { item -> item.pic?.contains(it.pic.orEmpty()) == true }
                            if (bean != null) {
                                materialBeans?.remove(bean)
                            }
                        }
                        packageObj.materialBeans = materialBeans

                        // 按包内剩余素材更新数据库
                        if (packageObj.materialBeans.isNullOrEmpty()) {
                            MaterialDbRepository.instance
                                .updatePackages(arrayListOf(materialPackageBean))
                        } else {
                            MaterialDbRepository.instance
                                .savePackages(listOf(packageObj), true)
                        }

                        // The files are removed only after the database has been updated.
                        materialPackageBean.materialBeans?.forEach {
                            // Each deleted material's picture, background and foreground files are
                            // removed.
                            FileUtil.deleteFile(it.pic)
                            FileUtil.deleteFile(it.picBgImage)
                            FileUtil.deleteFile(it.picFgImage)
                        }

                        //更新数据, 显示删除结果
                        MaterialCenterLocalDataRepository.instance
                            .postMaterialChange(
                                MaterialChangeStatus.DeleteStatus(
                                    materialPackageBean.categoryId ?: 0
                                )
                            )
                        //保存数据
                        ResultData.INSTANCE.addResultData(1, materialPackageBean)

                    } catch (e: Exception) {
                        // Any failure skips all later steps in the block, so files are not deleted
                        // and no delete status is posted.
                        e.printStackTrace()
                    }
                }


            }
        }
        // Runs after the IO block returns, whether or not the deletion succeeded.
        context?.trackEvent(
            MaterialManager.getInstance().analPrefix,
            "删除_点击"
        )
        // Only an activity that implements Availability and reports itself unavailable gets a
        // NormalStatus, posted after the DeleteStatus.
        val availability = activity as? Availability
        if (availability != null && !availability.isAvailable) {
            MaterialCenterLocalDataRepository.instance
                .postMaterialChange(MaterialChangeStatus.NormalStatus())
        }
    }
}
