package app.vip.db;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import v.a0.r;

@SuppressWarnings("unchecked")
public class VipInfoListQuery implements Callable {
    public final r query;
    public final VipInfoDaoImpl dao;

    public VipInfoListQuery(VipInfoDaoImpl dao, r rVar) {
        this.dao = dao;
        this.query = rVar;
    }


    @Override
    public Object call() throws Exception {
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
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                GooglePayVipInfoBean vipInfoBean = new GooglePayVipInfoBean();
                vipInfoBean.setProductId(cursor.getString(productId));
                vipInfoBean.setProductType(cursor.getInt(productType));
                vipInfoBean.setOrderId(cursor.getString(orderId));
                vipInfoBean.setPurchaseTime(cursor.getLong(purchaseTime));
                vipInfoBean.setPurchaseToken(cursor.getString(purchaseToken));
                vipInfoBean.setVipStatus(cursor.getInt(vipStatus));
                vipInfoBean.setHasShowAccountHoldTips(cursor.getInt(hasShowAccountHoldTips) != 0);
                vipInfoBean.setNotificationType(cursor.getInt(notificationType));
                arrayList.add(vipInfoBean);
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.g();
        }
    }
}
