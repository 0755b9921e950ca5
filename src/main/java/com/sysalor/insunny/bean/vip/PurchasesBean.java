/*
 * Records one purchase: product ID, product type, purchase token, order ID, purchase time and an
 * end time. The string fields are kept non-null, because the main constructor and every string
 * setter throw NullPointerException on null. The no-argument constructor fills in defaults through
 * the mask constructor. No constructor sets endTime, so it stays 0 until setEndTime runs.
 */
package com.sysalor.insunny.bean.vip;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PurchasesBean implements Serializable {
    public long endTime;
    public String orderId;
    public String productId;
    public String productType;
    public long purchaseTime;
    public String purchaseToken;

    public PurchasesBean() {
        // Mask 31 is binary 11111 and sets all five bits, so every argument is replaced: productId
        // "", purchaseTime 0, productType "subs", purchaseToken "", orderId "".
        this(null, 0, null, null, null, 31, null);
    }

    public PurchasesBean(String productId, long purchaseTime, String productType, String purchaseToken, String orderId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productType, "productType");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    /**
     * Each set bit in mask swaps the matching argument for its default: bit 1 for productId, 2 for
     * purchaseTime, 4 for productType, 8 for purchaseToken and 16 for orderId. For example, mask 4
     * keeps every value passed in but uses "subs" as the type. The marker argument is never read.
     */
    public PurchasesBean(String productId, long purchaseTime, String productType, String purchaseToken, String orderId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : productId, (mask & 2) != 0 ? 0 : purchaseTime, (mask & 4) != 0 ? "subs" : productType, (mask & 8) != 0 ? "" : purchaseToken, (mask & 16) != 0 ? "" : orderId);
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductType() {
        return this.productType;
    }

    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setOrderId(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "<set-?>");
        this.orderId = orderId;
    }

    public final void setProductId(String productId) {
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.productId = productId;
    }

    public final void setProductType(String productType) {
        Intrinsics.checkNotNullParameter(productType, "<set-?>");
        this.productType = productType;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setPurchaseToken(String purchaseToken) {
        Intrinsics.checkNotNullParameter(purchaseToken, "<set-?>");
        this.purchaseToken = purchaseToken;
    }
}
