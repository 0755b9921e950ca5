package com.sysalor.insunny.adapter.language

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.insunny.R
import com.sysalor.insunny.bean.language.LanguageBean

/**
 * The language list of SettingsLanguageActivity: each row shows a language's name and marks the selected one.
 */
class SettingLanguageAdapter(layoutResId: Int, data: MutableList<LanguageBean>?) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        holder.setText(R.id.tv_name, item.displayName)
        holder.setVisible(R.id.iv_select, item.select)
    }
}
