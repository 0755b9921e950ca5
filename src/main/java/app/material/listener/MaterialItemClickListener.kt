/*
 * Routes taps on material-center list items to the owning list fragment, based on each entity's
 * itemType. Types 2, 6 and 15 either download or open a detail page, depending on the fragment's
 * options. Type 1 opens a vip page with a category-specific code, type 14 starts font import, and
 * type 13 only downloads. Every other type is passed to onViewReady, so the fragment's options and
 * request codes decide most outcomes.
 */
package app.material.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.service.AutoServiceUtil
import com.sysalor.material.service.MaterialSubscriptionVipService
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment
import com.sysalor.material.util.MClickUtil
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.MaterialIntentUtil
import com.chad.library.adapter.base.listener.OnItemClickListener
import shared.util.AppUtils

class MaterialItemClickListener(@JvmField val fragment: BaseMaterialCenterListFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap that MClickUtil reports as a fast repeat for this view id, with 400 as the
        // interval argument, is ignored entirely.
        if (MClickUtil.isFastDoubleClick(view.id, 400)) {
            return
        }
        // Every adapter item must be a MaterialCenterMutipleEntity; any other type makes this cast
        // throw ClassCastException.
        val entity = adapter.data[position] as MaterialCenterMutipleEntity
        when (entity.itemType) {
            2, 6, 15 -> {
                // Null options count as false here, so the detail page is opened. A null
                // materialPackageBean then makes the tap do nothing.
                if (fragment.options?.clickListItemDownload == true) {
                    fragment.downloadMaterial(entity, position)
                } else {
                    entity.materialPackageBean?.let {
                        fragment.openMaterialDetail(it, true)
                    }
                }
            }
            1 -> {
                // If no MaterialSubscriptionVipService can be loaded, the tap is ignored.
                val service = AutoServiceUtil.load(MaterialSubscriptionVipService::class.java) ?: return
                // The vip entry code depends on the category of the list
                var vipCode = 0
                // Only the first category id is used. Null options or null categoryIds give 0,
                // while an empty list makes get(0) throw IndexOutOfBoundsException.
                val categoryId = fragment.options?.categoryIds?.get(0) ?: 0
                // Branches are checked in order and the first match wins. For example, Background,
                // BIG_BACKGROUND and SMALL_BACKGROUND all give 9803, and an id matching none
                // leaves vipCode at 0.
                when {
                    categoryId == MaterialCategory.Sticker.categoryid -> vipCode =
                        9800
                    categoryId == MaterialCategory.Font.categoryid -> vipCode =
                        9801
                    categoryId == MaterialCategory.Filter.categoryid -> vipCode =
                        9802
                    categoryId == MaterialCategory.BIG_BACKGROUND.categoryid || categoryId == MaterialCategory.Background.categoryid || categoryId == MaterialCategory.SMALL_BACKGROUND.categoryid -> vipCode =
                        9803
                    categoryId == MaterialCategory.Frame.categoryid -> vipCode =
                        9804
                    categoryId == MaterialCategory.ATMOSPHERE.categoryid || categoryId == MaterialCategory.SMART_ATMOSPHERE.categoryid -> vipCode =
                        9805
                    categoryId == MaterialCategory.PHOTO_MASK.categoryid -> vipCode =
                        9806
                }
                service.startToVip(fragment, vipCode, fragment.vipRequestCode)
            }
            14 -> {
                val context = fragment.context
                if (context != null) {
                    // Each analytics call is skipped when the fragment has no context.
                    AppUtils.logEvent(context, "综合编辑_文本_导入_点击")
                }
                // The picker is started from the fragment, so its result comes back to the
                // fragment tagged with importFontRequestCode.
                fragment.startActivityForResult(
                    MaterialIntentUtil.openSelectFontIntent,
                    fragment.importFontRequestCode
                )
                val context1 = fragment.context
                if (context1 != null) {
                    AppUtils.logEventRes(context1,
                        R.string.material_anal_show_export_page
                    )
                }
            }
            13 -> {
                // Unlike types 2, 6 and 15, type 13 has no detail-page fallback, so the tap does
                // nothing when download-on-click is off or options is null.
                if (fragment.options?.clickListItemDownload == true) {
                    fragment.downloadMaterial(entity, position)
                }
            }
            else -> {
                val materialAdapter = fragment.adapter
                // Any unlisted itemType hands the tapped view to the fragment's onViewReady.
                fragment.onViewReady(view)
            }
        }
    }
}
