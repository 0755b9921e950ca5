/*
 * Implements FreePlanDao over Room for FreePlanInfoBean rows. insert and get suspend: each hands a
 * Callable to CoroutinesRoom.execute, which runs it on a Room executor and resumes the
 * continuation with its result or exception. getLiveData returns a LiveData that reruns the same
 * select whenever Room sees the freeplaninfobean table change, and deleteAll blocks on the
 * caller's thread. Every reader maps only the first row, so at most one plan is ever returned.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.sysalor.insunny.db.bean.FreePlanInfoBean;

import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("deprecation")
public final class FreePlanDaoImpl implements FreePlanDao {
    public final RoomDatabase db;
    /**
     * A reused compiled DELETE; each acquire must be matched by a release.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Owns the compiled INSERT, and bind must fill the eight placeholders in createQuery's column
     * order.
     */
    public final EntityInsertionAdapter<FreePlanInfoBean> insertionAdapter;

    public FreePlanDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter  = new EntityInsertionAdapter<FreePlanInfoBean>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a bean whose id was never set is inserted
                // without an explicit key; a non-zero id that matches a row replaces that row
                // under OR REPLACE.
                return "INSERT OR REPLACE INTO `FreePlanInfoBean` (`id`,`free_count`,`excitation_number`,`excitation_has_notify_users`,`use_count`,`is_week`,`plan_start_date`,`plan_end_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, FreePlanInfoBean freePlanInfoBean) {
                supportSQLiteStatement.bindLong(1, (long) freePlanInfoBean.getId());
                supportSQLiteStatement.bindLong(2, (long) freePlanInfoBean.getFreeCount());
                supportSQLiteStatement.bindLong(3, (long) freePlanInfoBean.getExcitationNumber());
                // Booleans are stored as 1 or 0, and the readers below treat any non-zero value as
                // true.
                supportSQLiteStatement.bindLong(4, (long) (freePlanInfoBean.getExcitationHasNotifyUsers() ? 1 : 0));
                supportSQLiteStatement.bindLong(5, (long) freePlanInfoBean.getUseCount());
                supportSQLiteStatement.bindLong(6, (long) (freePlanInfoBean.isWeek() ? 1 : 0));
                // The start and end dates are bound as raw longs and read back unchanged with
                // getLong.
                supportSQLiteStatement.bindLong(7, freePlanInfoBean.getPlanStartDate());
                supportSQLiteStatement.bindLong(8, freePlanInfoBean.getPlanEndDate());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM freeplaninfobean";
            }
        };
    }

    /**
     * Suspends the caller until the insert is committed or has failed; an exception from the
     * insert reaches the caller through the continuation.
     */
    @Override
    public Object insert(final FreePlanInfoBean freePlanInfoBean, Continuation<? super Unit> continuation) {
        // true selects Room's transaction executor for the callable; the transaction itself is
        // opened and closed inside call().
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful() is reached only when the insert returns normally, and
                // endTransaction() runs in all cases.
                FreePlanDaoImpl.this.db.beginTransaction();
                try {
                    FreePlanDaoImpl.this.insertionAdapter.insert(freePlanInfoBean);
                    FreePlanDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FreePlanDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns at once without querying; the read happens later, once the LiveData is observed.
     */
    @Override
    public LiveData<FreePlanInfoBean> getLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from freeplaninfobean", 0);
        // Room watches the freeplaninfobean table and reruns call() on a background thread after
        // each change to it; false means the read is not wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"freeplaninfobean"}, false, new Callable<FreePlanInfoBean>() {
            @Override
            public FreePlanInfoBean call() {
                FreePlanInfoBean freePlanInfoBean;
                // Each refresh opens its own cursor over the one shared query.
                Cursor cursor = DBUtil.query(FreePlanDaoImpl.this.db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int freeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "free_count");
                    int excitationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excitation_number");
                    int notifyUsersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excitation_has_notify_users");
                    int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "use_count");
                    int isWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_week");
                    int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plan_start_date");
                    int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plan_end_date");
                    // An empty table yields null, which the LiveData hands to observers as its
                    // current value.
                    if (cursor.moveToFirst()) {
                        freePlanInfoBean = new FreePlanInfoBean();
                        freePlanInfoBean.setId(cursor.getInt(idIndex));
                        freePlanInfoBean.setFreeCount(cursor.getInt(freeCountIndex));
                        freePlanInfoBean.setExcitationNumber(cursor.getInt(excitationNumberIndex));
                        freePlanInfoBean.setExcitationHasNotifyUsers(cursor.getInt(notifyUsersIndex) != 0);
                        freePlanInfoBean.setUseCount(cursor.getInt(useCountIndex));
                        freePlanInfoBean.setWeek(cursor.getInt(isWeekIndex) != 0);
                        freePlanInfoBean.setPlanStartDate(cursor.getLong(startDateIndex));
                        freePlanInfoBean.setPlanEndDate(cursor.getLong(endDateIndex));
                    } else {
                        freePlanInfoBean = null;
                    }
                    return freePlanInfoBean;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused on every refresh, so it is released only here
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Suspends until the read finishes, then resumes with the first plan row or null.
     */
    @Override
    public Object get(Continuation<? super FreePlanInfoBean> continuation) {
        // A fresh pooled query is acquired for each call and released in call()'s finally block,
        // so each get() runs its callable once.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from freeplaninfobean", 0);
        // false selects Room's query executor rather than its transaction executor.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<FreePlanInfoBean>() {
            @Override
            public FreePlanInfoBean call() {
                FreePlanInfoBean freePlanInfoBean;
                Cursor cursor = DBUtil.query(FreePlanDaoImpl.this.db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int freeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "free_count");
                    int excitationNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excitation_number");
                    int notifyUsersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excitation_has_notify_users");
                    int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "use_count");
                    int isWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_week");
                    int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plan_start_date");
                    int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plan_end_date");
                    // Uses the same mapping as getLiveData: the first row only, booleans from
                    // non-zero ints, and null when the table is empty.
                    if (cursor.moveToFirst()) {
                        freePlanInfoBean = new FreePlanInfoBean();
                        freePlanInfoBean.setId(cursor.getInt(idIndex));
                        freePlanInfoBean.setFreeCount(cursor.getInt(freeCountIndex));
                        freePlanInfoBean.setExcitationNumber(cursor.getInt(excitationNumberIndex));
                        freePlanInfoBean.setExcitationHasNotifyUsers(cursor.getInt(notifyUsersIndex) != 0);
                        freePlanInfoBean.setUseCount(cursor.getInt(useCountIndex));
                        freePlanInfoBean.setWeek(cursor.getInt(isWeekIndex) != 0);
                        freePlanInfoBean.setPlanStartDate(cursor.getLong(startDateIndex));
                        freePlanInfoBean.setPlanEndDate(cursor.getLong(endDateIndex));
                    } else {
                        freePlanInfoBean = null;
                    }
                    return freePlanInfoBean;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAll() {
        // Blocking: the delete runs on the caller's thread, after Room's check that no suspending
        // transaction is active here.
        this.db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Removes every row; once it commits, getLiveData observers are rerun and receive
            // null.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before the statement is handed back, so the transaction begun
            // by beginTransaction() is closed first.
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }
}
