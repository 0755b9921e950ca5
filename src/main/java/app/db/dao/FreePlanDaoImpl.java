package app.db.dao;

import a0.m;
import a0.p.c;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sysalor.insunny.db.bean.FreePlanInfoBean;

import java.util.concurrent.Callable;

import v.a0.k;
import v.a0.r;
import v.a0.u_2;

@SuppressWarnings("deprecation")
public final class FreePlanDaoImpl implements FreePlanDao {
    public final RoomDatabase db;
    public final u_2 deleteAllStatement;
    public final k<FreePlanInfoBean> insertionAdapter;

    public FreePlanDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter  = new k<FreePlanInfoBean>(roomDatabase) {
            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL, so a bean that has no id yet leaves the
                // id to the database. Any other id replaces the row holding that id.
                return "INSERT OR REPLACE INTO `FreePlanInfoBean` (`id`,`free_count`,`excitation_number`,`excitation_has_notify_users`,`use_count`,`is_week`,`plan_start_date`,`plan_end_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void e(v.c0.a.f supportSQLiteStatement, FreePlanInfoBean freePlanInfoBean) {
                supportSQLiteStatement.bindLong(1, (long) freePlanInfoBean.getId());
                supportSQLiteStatement.bindLong(2, (long) freePlanInfoBean.getFreeCount());
                supportSQLiteStatement.bindLong(3, (long) freePlanInfoBean.getExcitationNumber());
                // Booleans are stored as 0 or 1 and read back as true for any non-zero value.
                supportSQLiteStatement.bindLong(4, (long) (freePlanInfoBean.getExcitationHasNotifyUsers() ? 1 : 0));
                supportSQLiteStatement.bindLong(5, (long) freePlanInfoBean.getUseCount());
                supportSQLiteStatement.bindLong(6, (long) (freePlanInfoBean.isWeek() ? 1 : 0));
                // The dates are bound as longs as they are, with no conversion.
                supportSQLiteStatement.bindLong(7, freePlanInfoBean.getPlanStartDate());
                supportSQLiteStatement.bindLong(8, freePlanInfoBean.getPlanEndDate());
            }
        };
        this.deleteAllStatement = new u_2(roomDatabase) {
            @Override
            public String c() {
                // Has no WHERE clause, so every row of the table is removed.
                return "DELETE FROM freeplaninfobean";
            }
        };
    }

    @Override
    public Object insert(final FreePlanInfoBean freePlanInfoBean, c<? super m> continuation) {
        return v.a0.g_2.b(this.db, true, new Callable<m>() {
            @Override
            public m call() {
                // p() is reached only when the insert returns normally, and f() runs in all cases.
                FreePlanDaoImpl.this.db.c();
                try {
                    FreePlanDaoImpl.this.insertionAdapter.g(freePlanInfoBean);
                    FreePlanDaoImpl.this.db.p();
                    return m.a;
                } finally {
                    FreePlanDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<FreePlanInfoBean> getLiveData() {
        final r query = r.e("select * from freeplaninfobean", 0);
        // The callable is rerun whenever freeplaninfobean changes, so it must not release the
        // shared query after each run.
        return this.db.e.b(new String[]{"freeplaninfobean"}, false, new Callable<FreePlanInfoBean>() {
            @Override
            public FreePlanInfoBean call() {
                FreePlanInfoBean freePlanInfoBean;
                Cursor cursor = AppCompatDelegateImpl.f.R0(FreePlanDaoImpl.this.db, query, false, null);
                try {
                    int idIndex = AppCompatDelegateImpl.f.Z(cursor, "id");
                    int freeCountIndex = AppCompatDelegateImpl.f.Z(cursor, "free_count");
                    int excitationNumberIndex = AppCompatDelegateImpl.f.Z(cursor, "excitation_number");
                    int notifyUsersIndex = AppCompatDelegateImpl.f.Z(cursor, "excitation_has_notify_users");
                    int useCountIndex = AppCompatDelegateImpl.f.Z(cursor, "use_count");
                    int isWeekIndex = AppCompatDelegateImpl.f.Z(cursor, "is_week");
                    int startDateIndex = AppCompatDelegateImpl.f.Z(cursor, "plan_start_date");
                    int endDateIndex = AppCompatDelegateImpl.f.Z(cursor, "plan_end_date");
                    // Only the first row is read; an empty table yields null.
                    if (cursor.moveToFirst()) {
                        freePlanInfoBean = new FreePlanInfoBean();
                        freePlanInfoBean.setId(cursor.getInt(idIndex));
                        freePlanInfoBean.setFreeCount(cursor.getInt(freeCountIndex));
                        freePlanInfoBean.setExcitationNumber(cursor.getInt(excitationNumberIndex));
                        // Any non-zero value counts as true, matching the 0/1 written by the
                        // insert.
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
                query.g();
            }
        });
    }

    @Override
    public Object get(c<? super FreePlanInfoBean> continuation) {
        final r query = r.e("select * from freeplaninfobean", 0);
        // Unlike getLiveData, the query runs once, so it is released in the finally block right
        // after its cursor closes.
        return v.a0.g_2.a(this.db, false, new CancellationSignal(), new Callable<FreePlanInfoBean>() {
            @Override
            public FreePlanInfoBean call() {
                FreePlanInfoBean freePlanInfoBean;
                Cursor cursor = AppCompatDelegateImpl.f.R0(FreePlanDaoImpl.this.db, query, false, null);
                try {
                    int idIndex = AppCompatDelegateImpl.f.Z(cursor, "id");
                    int freeCountIndex = AppCompatDelegateImpl.f.Z(cursor, "free_count");
                    int excitationNumberIndex = AppCompatDelegateImpl.f.Z(cursor, "excitation_number");
                    int notifyUsersIndex = AppCompatDelegateImpl.f.Z(cursor, "excitation_has_notify_users");
                    int useCountIndex = AppCompatDelegateImpl.f.Z(cursor, "use_count");
                    int isWeekIndex = AppCompatDelegateImpl.f.Z(cursor, "is_week");
                    int startDateIndex = AppCompatDelegateImpl.f.Z(cursor, "plan_start_date");
                    int endDateIndex = AppCompatDelegateImpl.f.Z(cursor, "plan_end_date");
                    // Only the first row is read; an empty table yields null.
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
                    query.g();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAll() {
        // The statement comes from deleteAllStatement and is handed back in the finally block even
        // when the delete throws.
        this.db.b();
        v.c0.a.f acquire = this.deleteAllStatement.a();
        this.db.c();
        try {
            acquire.executeUpdateDelete();
            this.db.p();
        } finally {
            // f() runs before the statement is handed back, so the step begun by c() is closed
            // first.
            this.db.f();
            this.deleteAllStatement.d(acquire);
        }
    }
}
