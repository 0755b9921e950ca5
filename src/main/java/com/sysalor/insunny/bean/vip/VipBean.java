/*
 * Records a subscription state: SKU ID, SKU type, subscription period code, purchase time and end
 * time. The three strings stay non-null through the constructor and setter checks. No constructor
 * sets endTime, so it stays 0 until setEndTime is called.
 */
package com.sysalor.insunny.bean.vip;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class VipBean implements Serializable {
    public long endTime;
    public String skuId;
    public String skuType;
    public long purchaseTime;
    public String subscriptionPeriodCode;

    public VipBean() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all four defaults apply: skuId "", purchaseTime 0,
        // subscriptionPeriodCode "" and skuType "subs".
        this(null, 0, null, null, 15, null);
    }

    public VipBean(String skuId, long purchaseTime, String subscriptionPeriodCode, String skuType) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        Intrinsics.checkNotNullParameter(subscriptionPeriodCode, "subscriptionPeriodCode");
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        this.skuId = skuId;
        this.purchaseTime = purchaseTime;
        this.subscriptionPeriodCode = subscriptionPeriodCode;
        this.skuType = skuType;
    }

    /**
     * Bit 1 replaces skuId, 2 replaces purchaseTime, 4 replaces subscriptionPeriodCode and 8
     * replaces skuType. The parameter order puts the period code before the type, which differs
     * from the field order. The marker argument is never read.
     */
    public VipBean(String skuId, long purchaseTime, String subscriptionPeriodCode, String skuType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : skuId, (mask & 2) != 0 ? 0 : purchaseTime, (mask & 4) != 0 ? "" : subscriptionPeriodCode, (mask & 8) != 0 ? "subs" : skuType);
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final String getSkuId() {
        return this.skuId;
    }

    public final String getSkuType() {
        return this.skuType;
    }

    public final String getSubscriptionPeriodCode() {
        return this.subscriptionPeriodCode;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setSkuId(String skuId) {
        Intrinsics.checkNotNullParameter(skuId, "<set-?>");
        this.skuId = skuId;
    }

    public final void setSkuType(String skuType) {
        Intrinsics.checkNotNullParameter(skuType, "<set-?>");
        this.skuType = skuType;
    }

    public final void setSubscriptionPeriodCode(String subscriptionPeriodCode) {
        Intrinsics.checkNotNullParameter(subscriptionPeriodCode, "<set-?>");
        this.subscriptionPeriodCode = subscriptionPeriodCode;
    }
}
