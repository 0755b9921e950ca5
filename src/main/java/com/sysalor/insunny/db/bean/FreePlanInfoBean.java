/*
 * Holds a free-use plan's counters and time window, and works out how many uses remain.
 * availableCount takes excitationNumber as the allowance when it is non-zero and otherwise
 * freeCount, subtracts useCount and clamps the result at zero. availableStatus lets VIP users
 * through regardless and otherwise requires at least one remaining use. toString prints the week
 * flag, the counts and both dates formatted to the second.
 */
package com.sysalor.insunny.db.bean;

import com.sysalor.common.util.DateUtil;
import com.sysalor.insunny.App;

import app.util2.CommonUtil;

import java.io.Serializable;

public final class FreePlanInfoBean implements Serializable {
    public int excitationNumber;
    /**
     * Defaults to true, unlike every other flag here, which starts false.
     */
    public boolean excitationHasNotifyUsers = true;
    public int freeCount;

    /**
     * Defaults to 1, so a plan created without setting an id refers to the row with id 1.
     */
    public int id = 1;
    public boolean isWeek;
    public long planEndDate;
    public long planStartDate;
    public int useCount;

    public final int availableCount() {
        int i;
        // Example: excitationNumber 0, freeCount 3, useCount 5 gives max(-2, 0) = 0;
        // excitationNumber 10, freeCount 3, useCount 4 gives 6, because a non-zero
        // excitationNumber replaces freeCount rather than adding to it.
        if (this.excitationNumber == 0) {
            i = this.freeCount;
        } else {
            i = this.excitationNumber;
        }
        return Math.max(i - this.useCount, 0);
    }

    public final boolean availableStatus() {
        // The VIP check comes first and short-circuits, so availableCount is never evaluated for
        // VIP users.
        if (!App.Companion.getInstance().isVip() && availableCount() <= 0) {
            return false;
        }
        return true;
    }

    public final boolean getExcitationHasNotifyUsers() {
        return this.excitationHasNotifyUsers;
    }

    public final int getExcitationNumber() {
        return this.excitationNumber;
    }

    public final int getFreeCount() {
        return this.freeCount;
    }

    public final int getId() {
        return this.id;
    }

    public final long getPlanEndDate() {
        return this.planEndDate;
    }

    public final long getPlanStartDate() {
        return this.planStartDate;
    }

    public final int getUseCount() {
        return this.useCount;
    }

    public final boolean isWeek() {
        return this.isWeek;
    }

    public final void setExcitationHasNotifyUsers(boolean excitationHasNotifyUsers) {
        this.excitationHasNotifyUsers = excitationHasNotifyUsers;
    }

    public final void setExcitationNumber(int excitationNumber) {
        this.excitationNumber = excitationNumber;
    }

    public final void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPlanEndDate(long planEndDate) {
        this.planEndDate = planEndDate;
    }

    public final void setPlanStartDate(long planStartDate) {
        this.planStartDate = planStartDate;
    }

    public final void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public final void setWeek(boolean isWeek) {
        this.isWeek = isWeek;
    }

    @Override
    public String toString() {
        // Both dates are treated as epoch-millisecond values by DateUtil.formatDate and printed
        // with the pattern yyyy-MM-dd HH:mm:ss.
        StringBuilder builder = CommonUtil.newBuilderFrom("isWeek:").append(this.isWeek).append(", free_count:").append(this.freeCount).append(", useCount:").append(this.useCount).append(", 免费计划开始时间:").append(DateUtil.formatDate(this.planStartDate, "yyyy-MM-dd HH:mm:ss")).append(",  结束时间:").append(DateUtil.formatDate(this.planEndDate, "yyyy-MM-dd HH:mm:ss"));
        return builder.toString();
    }
}
