/*
 * Checks whether a theme package is already installed and records the answer on the package bean.
 * It then sets the row's download icon and Lottie animation to match that answer.
 */
package com.sysalor.material.adapter.provider

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.material.theme2.ThemePackageManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.updateDownloadState(
    materialDbBean: MaterialDbBean,
    ivDownloadView: Ref.ObjectRef<View>,
    item: MaterialPackageBean,
    holder: BaseViewHolder,
    bean: MaterialCenterMutipleEntity
) {
    // The lookup runs on the IO dispatcher so the list's thread is not blocked. A null pic is
    // passed as an empty string.
    val hasPackage = async(Dispatchers.IO) {
        ThemePackageManager.getSharedInstance().hasPackage(
            item.themeId,
            materialDbBean.pic ?: ""
        )
    }
    // This suspends until the lookup returns, so the views below are always set from the fresh
    // result.
    item.isDownload = hasPackage.await()
    val downloadAnim = holder.getView<LottieAnimationView>(R.id.download_anim)
    if (item.isDownload) {
        ivDownloadView.element.visibility = View.GONE
        downloadAnim.visibility = View.GONE
        downloadAnim?.cancelAnimation()
    } else {
        ivDownloadView.element.visibility = View.VISIBLE
        downloadAnim.visibility = if (bean.isDownloading) View.VISIBLE else View.GONE
        // This replaces the VISIBLE value set just above: while the row is downloading, the
        // animation takes the icon's place.
        ivDownloadView.element.visibility =
            if (bean.isDownloading) View.GONE else View.VISIBLE
        // For example, if the package is not installed and isDownloading is true, the animation is
        // shown and plays while the icon is hidden.
        if (bean.isDownloading) {
            downloadAnim?.playAnimation()
        } else {
            downloadAnim?.cancelAnimation()
        }
    }
}
