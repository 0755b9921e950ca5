/*
 * Shows a font package's detail view, with the icon of the package's first material loaded by
 * Glide. onCreate reads the package from the fragment arguments into a lateinit field, and both
 * createContentView and getMaterialPackage read that field, so neither may run before onCreate.
 */
package com.sysalor.material.ui.fragment.material.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterDetailFragment

class FontDetailFragment : BaseMaterialCenterDetailFragment() {

    private lateinit var materialPackageBean: MaterialPackageBean

    override fun createContentView(): View {
        // Inflated without a parent, so attributes on the layout's root that need a parent's
        // layout params are dropped.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.material_font_detail, null)

        val ivIcon = view.findViewById<AppCompatImageView>(R.id.iv_icon)
        // Only the first material's icon is shown; a null or empty list leaves the icon view empty.
        materialPackageBean.materialBeans?.firstOrNull()?.let {
            Glide.with(this)
                .load(it.showIcon)
                .into(ivIcon)
        }
        return view
    }

    override fun getMaterialPackage(): MaterialPackageBean {
        return materialPackageBean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so a missing argument or a value of another type throws
        // here.
        materialPackageBean = arguments?.getSerializable("materialPackageBean") as MaterialPackageBean
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
