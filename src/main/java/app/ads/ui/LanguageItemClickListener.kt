/*
 * Handles a tap on a language row. It marks that row as the only selected entry in the activity's
 * language adapter and asks the view model to switch to the tapped language code. It then rebuilds
 * the shared request parameters and restarts MainActivity with a scale animation.
 */
package app.ads.ui

import android.content.Intent
import android.view.View
import app.config.AppConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.insunny.R
import com.sysalor.insunny.api.InSunnyApi
import com.sysalor.insunny.bean.language.LanguageBean
import com.sysalor.insunny.ui.activity.MainActivity
import com.sysalor.insunny.ui.activity.SettingsLanguageActivity

class LanguageItemClickListener(private val activity: SettingsLanguageActivity) :
    com.chad.library.adapter.base.listener.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.data[position] as LanguageBean

        activity.languageAdapter?.apply {
            data[position].select = true

            // Clears every other selected row so exactly one stays selected, then redraws the
            // whole list.
            data.indices
                .filter {
                    it != position
                }
                .forEach {
                    if (data[it].select) {
                        data[it].select = false
                    }
                }
            notifyDataSetChanged()
        }

        activity.viewModel.changeLanguage(bean.getCode())
        AppConfig.extraParams = InSunnyApi.buildCommonParams()
        Intent(activity, MainActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, this activity
            // included, so every screen is recreated.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(this)
            activity.overridePendingTransition(
                R.anim.activity_scale_open_enter,
                R.anim.activity_scale_open_exit
            )
        }
    }
}
