/*
 * Mutable state of one subscription option: SKU details, selection, title, item name, and flags
 * for whether a guide animation should show and whether it has already shown.
 */
package com.sysalor.insunny.bean.vip

import com.sysalor.common.pay.sku.MagiCutSkuDetail
import java.io.Serializable

data class VipSubItemBean(var select: Boolean,
                          var title: String = "",
                          var showGuideAnim: Boolean = false,
                          var itemName: String = "",
                          var magiCutSkuDetail: MagiCutSkuDetail,
                          var guideAnimHasShowed: Boolean = true
) : Serializable
