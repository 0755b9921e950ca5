package com.sysalor.material.bean.db

// Kotlin callers' extension forms of the category helpers in MaterialPackageExpanKtKt.

fun MaterialPackageBean.isTemplateTextMaterial(): Boolean = MaterialPackageExpanKtKt.isTemplateTextMaterial(this)

fun MaterialPackageBean.getMaterialNameByCategoryId(): String = MaterialPackageExpanKtKt.getMaterialNameByCategoryId(this)

@JvmName("materialNameOf")
fun getMaterialNameByCategoryId(bean: MaterialPackageBean): String = bean.getMaterialNameByCategoryId()
