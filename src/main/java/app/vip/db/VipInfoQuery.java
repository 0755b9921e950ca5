/*
 * Maps the first row of a prepared query to a GooglePayVipInfoBean, or returns null when nothing
 * matches. VipInfoDaoImpl.query uses it for the lookup by product_id. The finally block closes the
 * cursor and releases the pooled query, so each query object is spent after one call.
 */
package app.vip.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

@SuppressWarnings("unchecked")
public class VipInfoQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final VipInfoDaoImpl dao;

    public VipInfoQuery(VipInfoDaoImpl vipBean, RoomSQLiteQuery rVar) {
        this.dao = vipBean;
        this.query = rVar;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        GooglePayVipInfoBean result;
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Column indexes are resolved by name before reading; a missing column throws instead
            // of yielding -1.
            int productId = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int productType = CursorUtil.getColumnIndexOrThrow(cursor, "product_type");
            int orderId = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int purchaseTime = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_time");
            int purchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            int vipStatus = CursorUtil.getColumnIndexOrThrow(cursor, "vip_status");
            int hasShowAccountHoldTips = CursorUtil.getColumnIndexOrThrow(cursor, "has_show_account_hold_tips");
            int notificationType = CursorUtil.getColumnIndexOrThrow(cursor, "notification_type");
            // When several rows share a product_id, only the first the cursor returns is mapped.
            if (cursor.moveToFirst()) {
                GooglePayVipInfoBean googlePayVipInfoBean = new GooglePayVipInfoBean();
                googlePayVipInfoBean.setProductId(cursor.getString(productId));
                googlePayVipInfoBean.setProductType(cursor.getInt(productType));
                googlePayVipInfoBean.setOrderId(cursor.getString(orderId));
                googlePayVipInfoBean.setPurchaseTime(cursor.getLong(purchaseTime));
                googlePayVipInfoBean.setPurchaseToken(cursor.getString(purchaseToken));
                googlePayVipInfoBean.setVipStatus(cursor.getInt(vipStatus));
                // Any non-zero stored value reads as true, matching the 1 or 0 the insertion
                // adapter writes.
                googlePayVipInfoBean.setHasShowAccountHoldTips(cursor.getInt(hasShowAccountHoldTips) != 0);
                googlePayVipInfoBean.setNotificationType(cursor.getInt(notificationType));
                result = googlePayVipInfoBean;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            // Release returns the query to Room's pool, so it must not be reused after call.
            this.query.release();
        }
    }
}
