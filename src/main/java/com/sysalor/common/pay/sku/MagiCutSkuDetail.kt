package com.sysalor.common.pay.sku

/**
 * A product of the store as the VIP screens show it: the same thing as ResourceItem, which the
 * pay manager's sku queries give back.
 */
typealias MagiCutSkuDetail = app.model.resource.ResourceItem
