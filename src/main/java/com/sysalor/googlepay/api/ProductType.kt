package com.sysalor.googlepay.api

/**
 * The kind of a Play product as the purchase server and the local table store it.
 */
enum class ProductType(val productType: Int) {
    IN_APP(1),
    SUB_APP(2)
}
