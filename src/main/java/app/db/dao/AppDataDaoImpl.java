/*
 * Implements AppDataDao over Room with blocking calls on the caller's thread. insert writes one
 * AppDataInfoBean through a prepared INSERT OR REPLACE statement inside a transaction. getAll and
 * getByInTime run a pooled query, map rows to beans by column name, and close the cursor and
 * release the query in a finally block. Each of the three calls first asserts it is not inside a
 * suspending Room transaction.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

import app.db.bean.AppDataInfoBean;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataDaoImpl implements AppDataDao {
    public final RoomDatabase db;
    // Owns the compiled insert statement; createQuery's column list and bind's placeholder indexes
    // must keep the same order.
    public final EntityInsertionAdapter<AppDataInfoBean> insertionAdapter;

    public AppDataDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter  = new EntityInsertionAdapter<AppDataInfoBean>(roomDatabase) {
            @Override
            public String createQuery() {
                // Under OR REPLACE, a row that clashes with an existing key or unique constraint
                // replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `AppDataInfoBean` (`in_time`,`number_of_entries`,`show_interstitial_count`,`show_native_count`,`show_banner_ad_count`,`show_free_trial_count`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, AppDataInfoBean appDataInfoBean) {
                // Placeholders are 1-based and follow the column list above, so in_time is 1 and
                // show_free_trial_count is 6; the int counters widen to long.
                supportSQLiteStatement.bindLong(1, appDataInfoBean.inTime);
                supportSQLiteStatement.bindLong(2, (long) appDataInfoBean.numberOfEntries);
                supportSQLiteStatement.bindLong(3, (long) appDataInfoBean.showInterstitialCount);
                supportSQLiteStatement.bindLong(4, (long) appDataInfoBean.showNativeCount);
                supportSQLiteStatement.bindLong(5, (long) appDataInfoBean.showBannerAdCount);
                supportSQLiteStatement.bindLong(6, (long) appDataInfoBean.showFreeTrialCount);
            }
        };
    }

    @Override
    public void insert(AppDataInfoBean appDataInfoBean) {
        // This is Room's check that the blocking call is not made inside a suspending transaction,
        // done before the transaction opens.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        // The finally block runs endTransaction() even when the insert throws, so the transaction
        // begun by beginTransaction() is always closed. setTransactionSuccessful() is reached only
        // after insert() returns normally.
        try {
            this.insertionAdapter.insert(appDataInfoBean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<AppDataInfoBean> getAll() {
        // Table names are case-insensitive in SQLite, so the upper-case name matches
        // AppDataInfoBean; the 0 means there are no arguments to bind.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM APPDATAINFOBEAN", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws before any row is read.
            int inTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_time");
            int entriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_of_entries");
            int interstitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_interstitial_count");
            int nativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_native_count");
            int bannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_banner_ad_count");
            int freeTrialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_free_trial_count");
            // The list is sized to the row count, so an empty table returns an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AppDataInfoBean appDataInfoBean = new AppDataInfoBean();
                appDataInfoBean.inTime = cursor.getLong(inTimeIndex);
                appDataInfoBean.numberOfEntries = cursor.getInt(entriesIndex);
                appDataInfoBean.showInterstitialCount = cursor.getInt(interstitialIndex);
                appDataInfoBean.showNativeCount = cursor.getInt(nativeIndex);
                appDataInfoBean.showBannerAdCount = cursor.getInt(bannerIndex);
                appDataInfoBean.showFreeTrialCount = cursor.getInt(freeTrialIndex);
                arrayList.add(appDataInfoBean);
            }
            return arrayList;
        } finally {
            // The query goes back to Room's pool only after the cursor is closed, and it must not
            // be touched after release.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public AppDataInfoBean getByInTime(long inTime) {
        // inTime is bound to the single placeholder, so only rows whose in_time equals it exactly
        // match.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM appdatainfobean WHERE in_time=?", 1);
        acquire.bindLong(1, inTime);
        this.db.assertNotSuspendingTransaction();
        AppDataInfoBean appDataInfoBean = null;
        Cursor cursor = DBUtil.query(this.db, acquire, false, null);
        try {
            int inTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_time");
            int entriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_of_entries");
            int interstitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_interstitial_count");
            int nativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_native_count");
            int bannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_banner_ad_count");
            int freeTrialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_free_trial_count");
            // Only the first matching row is read; when nothing matches, the method returns null.
            if (cursor.moveToFirst()) {
                appDataInfoBean = new AppDataInfoBean();
                appDataInfoBean.inTime = cursor.getLong(inTimeIndex);
                appDataInfoBean.numberOfEntries = cursor.getInt(entriesIndex);
                appDataInfoBean.showInterstitialCount = cursor.getInt(interstitialIndex);
                appDataInfoBean.showNativeCount = cursor.getInt(nativeIndex);
                appDataInfoBean.showBannerAdCount = cursor.getInt(bannerIndex);
                appDataInfoBean.showFreeTrialCount = cursor.getInt(freeTrialIndex);
            }
            return appDataInfoBean;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
