package com.sysalor.insunny.bean.gallery

import java.io.Serializable

/**
 * 相册配置类
 * showEnterDetailIcon    显示directions箭头，点击进入大图页面，默认false。
 */
data class GalleryOptions(
    var showEnterDetailIcon: Boolean = false  // 显示directions箭头，点击进入大图页面，默认false。
) : Serializable
