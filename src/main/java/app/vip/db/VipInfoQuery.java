package app.vip.db;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import v.a0.r;

@SuppressWarnings("unchecked")
public class VipInfoQuery implements Callable {
    public final r query;
    public final VipInfoDaoImpl dao;

    public VipInfoQuery(VipInfoDaoImpl vipBean, r rVar) {
        this.dao = vipBean;
        this.query = rVar;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        GooglePayVipInfoBean result;
        Cursor cursor = AppCompatDelegateImpl.f.R0(this.dao.__db, this.query, false, null);
        try {
            int productId = AppCompatDelegateImpl.f.Z(cursor, "product_id");
            int productType = AppCompatDelegateImpl.f.Z(cursor, "product_type");
            int orderId = AppCompatDelegateImpl.f.Z(cursor, "order_id");
            int purchaseTime = AppCompatDelegateImpl.f.Z(cursor, "purchase_time");
            int purchaseToken = AppCompatDelegateImpl.f.Z(cursor, "purchase_token");
            int vipStatus = AppCompatDelegateImpl.f.Z(cursor, "vip_status");
            int hasShowAccountHoldTips = AppCompatDelegateImpl.f.Z(cursor, "has_show_account_hold_tips");
            int notificationType = AppCompatDelegateImpl.f.Z(cursor, "notification_type");
            if (cursor.moveToFirst()) {
                GooglePayVipInfoBean googlePayVipInfoBean = new GooglePayVipInfoBean();
                googlePayVipInfoBean.setProductId(cursor.getString(productId));
                googlePayVipInfoBean.setProductType(cursor.getInt(productType));
                googlePayVipInfoBean.setOrderId(cursor.getString(orderId));
                googlePayVipInfoBean.setPurchaseTime(cursor.getLong(purchaseTime));
                googlePayVipInfoBean.setPurchaseToken(cursor.getString(purchaseToken));
                googlePayVipInfoBean.setVipStatus(cursor.getInt(vipStatus));
                googlePayVipInfoBean.setHasShowAccountHoldTips(cursor.getInt(hasShowAccountHoldTips) != 0);
                googlePayVipInfoBean.setNotificationType(cursor.getInt(notificationType));
                result = googlePayVipInfoBean;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            this.query.g();
        }
    }
}
