/*
 * Stores and reads GooglePayVipInfoBean rows through Room. Each public method builds its SQL, or
 * picks an adapter, and passes a Callable (VipInfoListQuery, VipInfoQuery, VipInfoFirstQuery or
 * VipInfoInsert) to CoroutinesRoom.execute, which runs it for the suspending caller. Those
 * callables reach back into this object's __db and adapter fields, so the fields stay public.
 * Reads pass false and writes pass true for the transaction flag, and insert and save run the same
 * INSERT OR REPLACE.
 */
package app.vip.db;

import androidx.room.RoomDatabase;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class VipInfoDaoImpl implements VipInfoDao {
    /**
     * Used by VipInfoInsert; binds all eight columns in the order of the INSERT column list.
     */
    public final EntityInsertionAdapter<GooglePayVipInfoBean> __insertionAdapterOfGooglePayVipInfoBean;
    /**
     * Used by VipInfoDelete; it binds only product_id, so rows are matched on that column alone.
     */
    public final EntityDeletionOrUpdateAdapter<GooglePayVipInfoBean> __deletionAdapterOfGooglePayVipInfoBean;
    /**
     * Database that every callable queries and opens transactions on.
     */
    public final RoomDatabase __db;

    public VipInfoDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfGooglePayVipInfoBean = new EntityInsertionAdapter<GooglePayVipInfoBean>(roomDatabase) {

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint replace the old row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `GooglePayVipInfoBean` (`product_id`,`product_type`,`order_id`,`purchase_time`,`purchase_token`,`vip_status`,`has_show_account_hold_tips`,`notification_type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GooglePayVipInfoBean GooglePayVipInfoBean) {
                // Parameter indexes are 1-based and must follow the column order in createQuery;
                // nullable strings are bound as SQL NULL.
                if (GooglePayVipInfoBean.getProductId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, GooglePayVipInfoBean.getProductId());
                }
                // Int fields widen to long, since bindLong is the integer binder.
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
                // The boolean is stored as 1 or 0, and the query callables read it back as
                // non-zero means true.
                supportSQLiteStatement.bindLong(7, GooglePayVipInfoBean.getHasShowAccountHoldTips() ? 1 : 0);
                supportSQLiteStatement.bindLong(8, (long) GooglePayVipInfoBean.getNotificationType());
            }
        };
        this.__deletionAdapterOfGooglePayVipInfoBean = new EntityDeletionOrUpdateAdapter<GooglePayVipInfoBean>(roomDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM `GooglePayVipInfoBean` WHERE `product_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GooglePayVipInfoBean GooglePayVipInfoBean) {
                // A null product_id binds NULL, and product_id = NULL matches no row in SQL, so
                // nothing is deleted.
                if (GooglePayVipInfoBean.getProductId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, GooglePayVipInfoBean.getProductId());
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object getAll(Continuation<? super List<GooglePayVipInfoBean>> continuation) {
        // The second argument is the number of bind arguments, zero because this SQL has no
        // placeholders; the callable releases the pooled query after reading.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM GooglePayVipInfoBean", 0);
        // false runs the read outside a transaction; the new CancellationSignal lets the query be
        // cancelled along with the coroutine.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new VipInfoListQuery(this, query), continuation);
    }

    @Override
    public Object query(String productId, Continuation<? super GooglePayVipInfoBean> continuation) {
        // A null productId binds NULL, which the = comparison never matches, so the result comes
        // back null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM GooglePayVipInfoBean WHERE product_id = ?", 1);
        if (productId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, productId);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new VipInfoQuery(this, query), continuation);
    }

    @Override
    public Object queryAccountHoldStatus(Continuation<? super GooglePayVipInfoBean> continuation) {
        // Picks the row with the largest purchase_time; VipInfoFirstQuery returns null when the
        // table is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM GooglePayVipInfoBean ORDER BY purchase_time DESC LIMIT 1", 0);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new VipInfoFirstQuery(this, query), continuation);
    }

    @Override
    public Object insert(GooglePayVipInfoBean bean, Continuation<? super Unit> continuation) {
        // true marks this as a write; VipInfoInsert itself begins, commits and ends the
        // transaction around the insert.
        return CoroutinesRoom.execute(__db, true, new VipInfoInsert(this, bean), continuation);
    }

    @Override
    public Object save(GooglePayVipInfoBean bean, Continuation<? super Unit> continuation) {
        // Uses the same callable as insert, so save replaces on conflict exactly as insert does.
        return CoroutinesRoom.execute(__db, true, new VipInfoInsert(this, bean), continuation);
    }

}
