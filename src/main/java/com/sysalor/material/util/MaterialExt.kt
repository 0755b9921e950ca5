package com.sysalor.material.util

import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean

/** adLock 1 (video) or 2 (VIP badge) marks a locked material. */
fun MaterialDbBean.isVipMaterial(): Boolean = adLock == 1 || adLock == 2

@JvmName("isVipMaterialOf")
fun isVipMaterial(bean: MaterialDbBean): Boolean = bean.isVipMaterial()

fun MaterialPackageBean.is3DBackground(): Boolean = categoryId == MaterialCategory.B3D_BACKGROUND.categoryid
