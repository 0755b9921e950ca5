package com.sysalor.insunny.bean.face

import androidx.annotation.DrawableRes
import com.sysalor.insunny.camera.bean.EnumHairEffect
import java.io.Serializable

/**
 * 头发的实体类
 */
data class HairSelectBean(
        var hairColor: EnumHairEffect, //头发的类对象
        var hairIndex: Int, //选中头发的索引
        @DrawableRes var iconNormal: Int,//选中头发的图片
        var isSelect: Boolean = false, //标记是否选中
        var level: Float = 0.6f,//头发强度
        val defaultLevel: Float = 0.6f //被选中时强度默认值
) : Serializable
