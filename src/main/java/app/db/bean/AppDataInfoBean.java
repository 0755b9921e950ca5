/*
 * A plain record of one app usage entry, holding a time value plus entry and ad-display counters,
 * which AppDataDaoImpl reads and writes column by column.
 */
package app.db.bean;

import app.util2.CommonUtil;

import com.sysalor.common.util.DateUtil;

public final class AppDataInfoBean {
    public long inTime;
    public int numberOfEntries;
    public int showBannerAdCount;
    public int showFreeTrialCount;
    public int showInterstitialCount;
    public int showNativeCount;

    @Override
    public String toString() {
        // inTime is formatted as a yyyy-MM-dd date through DateUtil, while the counters are
        // appended as plain numbers.
        return CommonUtil.newBuilderFrom("app数据： 进入日期：").append(DateUtil.formatDate(this.inTime, "yyyy-MM-dd")).append(" \n 当天进入次数：").append(this.numberOfEntries).append("，\n").append("插屏展示次数:").append(this.showInterstitialCount).append(" \n 原生广告展示次数:").append(this.showNativeCount).append(" \n 横幅广告次数：").append(this.showBannerAdCount).toString();
    }
}
