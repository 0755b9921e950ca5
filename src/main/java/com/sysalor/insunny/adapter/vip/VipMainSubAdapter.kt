/*
 * Binds each VipSubItemBean into an item_sub_vip2 row. The select flag drives the selected state,
 * showGuideAnim shows the guide image, and the sku detail's hasPath() picks which texts appear.
 * convert is public so the Select2 and Select3 helpers can rebind a row directly.
 */
package com.sysalor.insunny.adapter.vip

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.vip.VipSubItemBean
import com.sysalor.insunny.viewmodels.vip.SubscriptionVipViewModel

class VipMainSubAdapter(private var viewModel: SubscriptionVipViewModel, data: MutableList<VipSubItemBean>?) :
    BaseQuickAdapter<VipSubItemBean, BaseViewHolder>(
        R.layout.item_sub_vip2,
        data,
    ) {

    public override fun convert(holder: BaseViewHolder, item: VipSubItemBean) {

        // The container and the check image both read item.select, so they always flip together.
        holder.getView<ConstraintLayout>(R.id.cl).isSelected = item.select
        holder.getView<AppCompatImageView>(R.id.iv_pitch_on).isSelected = item.select
        holder.setVisible(R.id.iv_guide, item.showGuideAnim)

        // When hasPath() is true, the trial text and tvContent show and tvContent1 is hidden; when
        // it is false, the reverse happens, so exactly one content view is visible.
        holder.setGone(R.id.tv_free_trial_text, !item.magiCutSkuDetail.hasPath())
        holder.setText(R.id.tv_free_trial_text, viewModel.getSubscriptionTexts(item.magiCutSkuDetail).first)
        holder.setGone(R.id.tvContent, !item.magiCutSkuDetail.hasPath())
        holder.setGone(R.id.tvContent1, item.magiCutSkuDetail.hasPath())
        // Both content views get the same period-plus-title text, even while gone, so switching
        // which one shows never exposes stale text.
        holder.setText(R.id.tvContent, viewModel.getSubPeriodText(item.magiCutSkuDetail) + item.magiCutSkuDetail.title)
        holder.setText(R.id.tvContent1,viewModel.getSubPeriodText(item.magiCutSkuDetail) + item.magiCutSkuDetail.title)
    }

}
