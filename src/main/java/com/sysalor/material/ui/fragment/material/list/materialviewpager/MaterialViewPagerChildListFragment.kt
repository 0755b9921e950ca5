/*
 * Shows one tab's page of materials inside a material-center ViewPager. onCreate reads the tab's
 * MaterialTitleBean from the arguments. requestPage loads pages of twelve entities for that bean's
 * theme package id and stamps the id onto each entity. A click on a row's download icon starts
 * downloadMaterial for that row.
 */
package com.sysalor.material.ui.fragment.material.list.materialviewpager

import android.os.Bundle
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.MaterialTitleBean
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment
import io.reactivex.Observable

class MaterialViewPagerChildListFragment : BaseMaterialCenterListFragment() {

    /**
     * Set in onCreate from the "materialTitleBean" argument. requestPage reads it, so it must be
     * set before the first page request.
     */
    lateinit var materialTitleBean: MaterialTitleBean


    override fun setupViews() {
        super.setupViews()

        adapter?.addChildClickViewIds(R.id.iv_download)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as MaterialCenterMutipleEntity
            when (view.id) {
                R.id.iv_download -> {
                    downloadMaterial(data, position)
                }
            }
        }
    }

    override fun requestPage(currentPage: Int): Observable<List<MaterialCenterMutipleEntity>> {
        return viewModel!!.getMaterialList(
            materialTitleBean.themePackageId,
            currentPage,
            12
        )
            .map {
                for (entity in it) {
                    // Entities without a package bean are skipped, and the rest take the tab's
                    // package id.
                    entity.materialPackageBean?.themePackageId = materialTitleBean.themePackageId
                }
                return@map it
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        materialTitleBean = arguments?.getSerializable("materialTitleBean") as MaterialTitleBean
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
