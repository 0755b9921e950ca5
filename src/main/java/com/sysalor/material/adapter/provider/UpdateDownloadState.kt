/*
 * Sets a package row's download UI from whether ThemePackageManager already holds the package. The
 * hasPackage check runs on Dispatchers.Default and is awaited. Its result is stored on item, then
 * drives the visible views. Three cases result: downloaded (download area hidden, static icon,
 * animation cancelled); downloading (animation playing, icon hidden); idle (icon shown, animation
 * cancelled).
 */
package com.sysalor.material.adapter.provider

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.material.theme2.ThemePackageManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.updateDownloadState(
    clDownload: ConstraintLayout,
    clTitleContent: ConstraintLayout,
    bean: MaterialPackageBean,
    holder: BaseViewHolder,
    item: MaterialPackageBean,
    data: MaterialCenterMutipleEntity
) {
    // The lookup uses bean.themeId with an empty second argument, but the result is written to
    // item, so callers decide how the two beans relate.
    val isDownload = async(Dispatchers.Default) {
        ThemePackageManager.instance.hasPackage(
            bean.themeId,
            ""
        )
    }.await()

    val downloadAnim = holder.getView<LottieAnimationView>(R.id.download_anim)

    holder.setVisible(R.id.cl_title_content, true)
        .setVisible(R.id.cl_download, true)
    item.isDownload = isDownload

    clDownload.visibility =
        if (item.isDownload) View.GONE else View.VISIBLE

    // The title area's selected state mirrors the downloaded flag.
    clTitleContent.isSelected = item.isDownload

    if (isDownload) {
        downloadAnim?.visibility = View.GONE
        downloadAnim?.cancelAnimation()
        holder.setVisible(R.id.iv_download, true)
    } else {
        // Only data.isDownloading decides whether a not-yet-downloaded row shows the animation or
        // the icon.
        downloadAnim?.visibility =
            if (data.isDownloading) View.VISIBLE else View.GONE
        if (data.isDownloading) {
            // 动画正在播放
            holder.setVisible(R.id.iv_download, false)
            downloadAnim?.playAnimation()
        } else {
            holder.setVisible(R.id.iv_download, true)
            downloadAnim?.cancelAnimation()
        }
    }
}
