/*
 * Refreshes a font row's download icon after asking ThemePackageManager, on Dispatchers.Default,
 * whether the package exists. Unlike the generic row, the check passes the first bean's pic path,
 * or "" if there is none, and writes straight to item.isDownload. A downloaded font shows the add
 * icon with the animation stopped. Otherwise the download icon is set, and data.isDownloading
 * picks between the playing animation and the visible icon.
 */
package com.sysalor.material.adapter.provider

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.material.theme2.ThemePackageManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.updateFontDownloadIcon(
    item: MaterialPackageBean,
    ivDownload: AppCompatImageView,
    holder: BaseViewHolder,
    data: MaterialCenterMutipleEntity
) {
    item.isDownload = async(Dispatchers.Default) {
        ThemePackageManager.instance.hasPackage(
            item.themeId,
            item.materialBeans?.firstOrNull()?.pic ?: ""
        )
    }.await()
    val anim = holder.getView<LottieAnimationView>(R.id.download_anim)
    if (item.isDownload) {
        anim?.visibility =
            View.GONE
        anim?.cancelAnimation()
        // The same ImageView switches drawables by state, so the image must be reset on every
        // bind.
        ivDownload.setImageResource(R.drawable.material_ic_add)
        ivDownload.visibility =
            View.VISIBLE
    } else {
        ivDownload.setImageResource(R.drawable.material_ic_download_2)
        anim?.visibility =
            if (data.isDownloading) View.VISIBLE else View.GONE
        // While downloading, the icon is hidden even though its drawable was just set, so it is
        // ready once downloading ends.
        if (data.isDownloading) {
            // 动画正在播放
            ivDownload.visibility = View.GONE
            anim?.playAnimation()
        } else {
            ivDownload.visibility = View.VISIBLE
            anim?.cancelAnimation()
        }
    }
}
