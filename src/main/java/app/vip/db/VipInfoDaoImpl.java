package app.vip.db;

import androidx.room.RoomDatabase;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.atomic.AtomicBoolean;

import v.a0.j;
import v.a0.k;
import v.c0.a.f;

@SuppressWarnings("unchecked")
public final class VipInfoDaoImpl implements VipInfoDao {
    public final k<GooglePayVipInfoBean> __insertionAdapterOfGooglePayVipInfoBean;
    public final j<GooglePayVipInfoBean> __deletionAdapterOfGooglePayVipInfoBean;
    public final RoomDatabase __db;

    public VipInfoDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfGooglePayVipInfoBean = new k<GooglePayVipInfoBean>(roomDatabase) {

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `GooglePayVipInfoBean` (`product_id`,`product_type`,`order_id`,`purchase_time`,`purchase_token`,`vip_status`,`has_show_account_hold_tips`,`notification_type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(f supportSQLiteStatement, GooglePayVipInfoBean GooglePayVipInfoBean) {
                if (GooglePayVipInfoBean.getProductId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, GooglePayVipInfoBean.getProductId());
                }
                supportSQLiteStatement.bindLong(2, (long) GooglePayVipInfoBean.getProductType());
                if (GooglePayVipInfoBean.getOrderId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, GooglePayVipInfoBean.getOrderId());
                }
                supportSQLiteStatement.bindLong(4, GooglePayVipInfoBean.getPurchaseTime());
                if (GooglePayVipInfoBean.getPurchaseToken() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, GooglePayVipInfoBean.getPurchaseToken());
                }
                supportSQLiteStatement.bindLong(6, (long) GooglePayVipInfoBean.getVipStatus());
                supportSQLiteStatement.bindLong(7, GooglePayVipInfoBean.getHasShowAccountHoldTips() ? 1 : 0);
                supportSQLiteStatement.bindLong(8, (long) GooglePayVipInfoBean.getNotificationType());
            }
        };
        this.__deletionAdapterOfGooglePayVipInfoBean = new j<GooglePayVipInfoBean>(roomDatabase) {

            @Override
            public String c() {
                return "DELETE FROM `GooglePayVipInfoBean` WHERE `product_id` = ?";
            }

            @Override
            public void e(f supportSQLiteStatement, GooglePayVipInfoBean GooglePayVipInfoBean) {
                if (GooglePayVipInfoBean.getProductId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, GooglePayVipInfoBean.getProductId());
                }
            }
        };
        new AtomicBoolean(false);
    }

}
