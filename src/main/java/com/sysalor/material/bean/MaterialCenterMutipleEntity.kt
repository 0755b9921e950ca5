/*
 * Holds one row of the material center list, either a material package or an ad, along with its
 * grid span and download flag.
 */
package com.sysalor.material.bean

import android.view.View
import app.ad.config.AdResult
import com.sysalor.material.bean.db.MaterialPackageBean
import java.io.Serializable

/**
 * When isDownloading is true, updateDownloadState shows the download animation instead of the
 * download icon for an uninstalled package.
 */
data class MaterialCenterMutipleEntity(
    //内容的类型
    var itemType: Int = 0,
    var materialPackageBean: MaterialPackageBean? = null,
    //如果的广告占一行，需要设置
    val gridSpan: Int = 6,
    //广告返回
    var adRequest: AdResult.Success? = null,
    var adView: View? = null,
    var isDownloading: Boolean = false
) : Serializable
