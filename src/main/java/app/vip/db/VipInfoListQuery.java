/*
 * Reads every row of a prepared query into an ArrayList of GooglePayVipInfoBean in cursor order;
 * VipInfoDaoImpl.getAll uses it. An empty table gives an empty list, not null. The finally block
 * closes the cursor and releases the pooled query, so the query object serves one call only.
 */
package app.vip.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

@SuppressWarnings("unchecked")
public class VipInfoListQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final VipInfoDaoImpl dao;

    public VipInfoListQuery(VipInfoDaoImpl dao, RoomSQLiteQuery rVar) {
        this.dao = dao;
        this.query = rVar;
    }


    @Override
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Column indexes are resolved by name once and reused for every row; a missing column
            // throws.
            int productId = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int productType = CursorUtil.getColumnIndexOrThrow(cursor, "product_type");
            int orderId = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int purchaseTime = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_time");
            int purchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            int vipStatus = CursorUtil.getColumnIndexOrThrow(cursor, "vip_status");
            int hasShowAccountHoldTips = CursorUtil.getColumnIndexOrThrow(cursor, "has_show_account_hold_tips");
            int notificationType = CursorUtil.getColumnIndexOrThrow(cursor, "notification_type");
            // getCount presizes the list, so a 3-row result fills a list of capacity 3 without
            // growing it.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits the first row and
            // returns false after the last.
            while (cursor.moveToNext()) {
                GooglePayVipInfoBean vipInfoBean = new GooglePayVipInfoBean();
                vipInfoBean.setProductId(cursor.getString(productId));
                vipInfoBean.setProductType(cursor.getInt(productType));
                vipInfoBean.setOrderId(cursor.getString(orderId));
                vipInfoBean.setPurchaseTime(cursor.getLong(purchaseTime));
                vipInfoBean.setPurchaseToken(cursor.getString(purchaseToken));
                vipInfoBean.setVipStatus(cursor.getInt(vipStatus));
                // Any non-zero value reads as true, matching the 1 or 0 the insertion adapter
                // stores.
                vipInfoBean.setHasShowAccountHoldTips(cursor.getInt(hasShowAccountHoldTips) != 0);
                vipInfoBean.setNotificationType(cursor.getInt(notificationType));
                arrayList.add(vipInfoBean);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Release returns the query to Room's pool; it must not run again afterwards.
            this.query.release();
        }
    }
}
