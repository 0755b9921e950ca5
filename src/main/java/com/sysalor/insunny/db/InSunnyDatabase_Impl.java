/*
 * Implements InSunnyDatabase for Room: it creates, checks and clears four tables, and lazily
 * creates one implementation per DAO type. createOpenHelper wraps a schema-version-7 delegate in a
 * RoomOpenHelper. On a new file the helper runs createAllTables, on every open it runs onOpen, and
 * around migrations it runs the pre/post hooks and onValidateSchema. The invalidation tracker
 * watches the same four table names that the delegate creates and validates, so a table added or
 * renamed must change in every list. Each DAO receives this database and is cached in a volatile
 * field.
 */
package com.sysalor.insunny.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.AppDataDao;
import app.db.dao.AppDataDaoImpl;
import app.db.dao.FreePlanDao;
import app.db.dao.FreePlanDaoImpl;
import app.db.dao.ImgUseUploadRecordingDao;
import app.db.dao.ImgUseUploadRecordingDaoImpl;
import app.db.dao.RemoteDao;
import app.db.dao.RemoteDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class InSunnyDatabase_Impl extends InSunnyDatabase {
    /**
     * Null until the matching getter first runs; volatile so the double-checked creation in that
     * getter publishes a fully constructed DAO.
     */
    public volatile AppDataDao appDataInfoDao;
    public volatile FreePlanDao freePlanInfoDao;
    public volatile RemoteDao remoteDao;
    public volatile ImgUseUploadRecordingDao imgUseUploadRecordingDao;

    public InSunnyDatabase_Impl() {
    }

    /**
     * Gives direct access to the callback list registered with the builder, which may be null.
     */
    public static List getCallbacks(InSunnyDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; writes to any of the four named
        // tables notify observers of queries that read them.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AppDataInfoBean", "FreePlanInfoBean", "RemoteBean", "ImgUseUploadRecordingBean");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 7 here must equal the target of the last registered migration. The first
        // hash is the same value that createAllTables writes into room_master_table, and on open
        // the stored value is compared with it to detect a schema mismatch.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            // creates all tables of schema version 7
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // in_time is the sole primary key, so the table holds at most one row per in_time
                // value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppDataInfoBean` (`in_time` INTEGER NOT NULL, `number_of_entries` INTEGER NOT NULL, `show_interstitial_count` INTEGER NOT NULL, `show_native_count` INTEGER NOT NULL, `show_banner_ad_count` INTEGER NOT NULL, `show_free_trial_count` INTEGER NOT NULL, PRIMARY KEY(`in_time`))");
                // AUTOINCREMENT means SQLite never reuses an id, even after rows are deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FreePlanInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `free_count` INTEGER NOT NULL, `excitation_number` INTEGER NOT NULL, `excitation_has_notify_users` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, `is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)");
                // Key/value storage: remote_key is the primary key, so each key maps to one row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteBean` (`remote_key` TEXT NOT NULL, `remote_value` TEXT NOT NULL, PRIMARY KEY(`remote_key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ImgUseUploadRecordingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recording_date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one identity row at id 42, overwriting any older
                // hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '934e53a92b66a0c896f1a429f40948d4')");
            }

            // drops all tables
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // No foreign keys are declared (the validation expects empty foreign-key sets), so
                // the drop order does not matter.
                db.execSQL("DROP TABLE IF EXISTS `AppDataInfoBean`");
                db.execSQL("DROP TABLE IF EXISTS `FreePlanInfoBean`");
                db.execSQL("DROP TABLE IF EXISTS `RemoteBean`");
                db.execSQL("DROP TABLE IF EXISTS `ImgUseUploadRecordingBean`");
                List<? extends RoomDatabase.Callback> list = InSunnyDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks have nothing to do here; they are only required to be non-null
                        if (InSunnyDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (InSunnyDatabase_Impl.this.mCallbacks != null) {
                    int size = InSunnyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks have nothing to do here; they are only required to be non-null
                        if (InSunnyDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            // database opened: store it, start invalidation tracking and notify callbacks
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                InSunnyDatabase_Impl inSunnyDatabase_Impl = InSunnyDatabase_Impl.this;
                // The connection is stored and invalidation tracking is set up before user
                // callbacks run, so a callback sees a fully initialised database.
                inSunnyDatabase_Impl.mDatabase = db;
                inSunnyDatabase_Impl.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = InSunnyDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Unlike in onCreate, each callback's onOpen is actually invoked here, in
                        // registration order.
                        InSunnyDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the triggers Room uses to keep FTS tables in sync, so that they do not
                // fire while migrations change tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // compares the expected schema with the one found in the database
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(6);
                // Column arguments: name, type affinity, NOT NULL flag, position in the primary
                // key (1 for the first key column, 0 when not part of the key) and a null default
                // value.
                hashMap.put("in_time", new TableInfo.Column("in_time", "INTEGER", true, 1, null, 1));
                hashMap.put("number_of_entries", new TableInfo.Column("number_of_entries", "INTEGER", true, 0, null, 1));
                hashMap.put("show_interstitial_count", new TableInfo.Column("show_interstitial_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_native_count", new TableInfo.Column("show_native_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_banner_ad_count", new TableInfo.Column("show_banner_ad_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_free_trial_count", new TableInfo.Column("show_free_trial_count", "INTEGER", true, 0, null, 1));
                // The two empty sets are the expected foreign keys and indices. Any extra or
                // missing column, or a changed type, nullability or key position, makes equals
                // fail.
                TableInfo expected = new TableInfo("AppDataInfoBean", hashMap, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(db, "AppDataInfoBean");
                // The first mismatching table returns at once, so tables checked later are not
                // reported, and the message shows both the expected and the found description.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppDataInfoBean(com.sysalor.insunny.db.bean.AppDataInfoBean).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("free_count", new TableInfo.Column("free_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_number", new TableInfo.Column("excitation_number", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_has_notify_users", new TableInfo.Column("excitation_has_notify_users", "INTEGER", true, 0, null, 1));
                hashMap2.put("use_count", new TableInfo.Column("use_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_week", new TableInfo.Column("is_week", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_start_date", new TableInfo.Column("plan_start_date", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_end_date", new TableInfo.Column("plan_end_date", "INTEGER", true, 0, null, 1));
                TableInfo expected2 = new TableInfo("FreePlanInfoBean", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo found2 = TableInfo.read(db, "FreePlanInfoBean");
                if (!expected2.equals(found2)) {
                    return new RoomOpenHelper.ValidationResult(false, "FreePlanInfoBean(com.sysalor.insunny.db.bean.FreePlanInfoBean).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("remote_key", new TableInfo.Column("remote_key", "TEXT", true, 1, null, 1));
                hashMap3.put("remote_value", new TableInfo.Column("remote_value", "TEXT", true, 0, null, 1));
                TableInfo expected3 = new TableInfo("RemoteBean", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo found3 = TableInfo.read(db, "RemoteBean");
                if (!expected3.equals(found3)) {
                    return new RoomOpenHelper.ValidationResult(false, "RemoteBean(com.sysalor.insunny.db.bean.RemoteBean).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("recording_date", new TableInfo.Column("recording_date", "INTEGER", true, 0, null, 1));
                TableInfo expected4 = new TableInfo("ImgUseUploadRecordingBean", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo found4 = TableInfo.read(db, "ImgUseUploadRecordingBean");
                // The result is valid only when this point is reached with all four tables
                // matching.
                if (expected4.equals(found4)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "ImgUseUploadRecordingBean(com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean).\n Expected:\n" + expected4 + "\n Found:\n" + found4);
            }
        }, "934e53a92b66a0c896f1a429f40948d4", "5a5a5f42dbd87c789b565a8446ee4127");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context is rejected with IllegalArgumentException before any helper is created.
        if (context != null) {
            // The factory chosen in the configuration decides which SQLite implementation opens
            // the file named by configuration.name.
            return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list: none of them needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(AppDataDao.class, Collections.emptyList());
        hashMap.put(FreePlanDao.class, Collections.emptyList());
        hashMap.put(RemoteDao.class, Collections.emptyList());
        hashMap.put(ImgUseUploadRecordingDao.class, Collections.emptyList());
        return hashMap;
    }
    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the deletes and the VACUUM below are blocking
        // disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `AppDataInfoBean`");
            db.execSQL("DELETE FROM `FreePlanInfoBean`");
            db.execSQL("DELETE FROM `RemoteBean`");
            db.execSQL("DELETE FROM `ImgUseUploadRecordingBean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so it happens even if a delete throws. The FULL checkpoint
            // first moves write-ahead-log content into the main file so that VACUUM can shrink it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the call is nested in
            // an outer transaction that is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppDataDao appDataDao() {
        // Double-checked creation: the unsynchronized read is the fast path, and the second check
        // under the lock stops two threads from each creating a DAO.
        if (appDataInfoDao == null) {
            synchronized (this) {
                if (appDataInfoDao == null) {
                    // The DAO receives this database, so its queries run on this connection and
                    // its writes reach the invalidation tracker.
                    appDataInfoDao = new AppDataDaoImpl(this);
                }
            }
        }
        return appDataInfoDao;
    }

    @Override
    public FreePlanDao getFreePlanDao() {
        // Same double-checked lazy creation as appDataDao, guarded by the same lock on this
        // object.
        if (freePlanInfoDao == null) {
            synchronized (this) {
                if (freePlanInfoDao == null) {
                    freePlanInfoDao = new FreePlanDaoImpl(this);
                }
            }
        }
        return freePlanInfoDao;
    }

    @Override
    public RemoteDao getRemoteDao() {
        // Same double-checked lazy creation, caching one RemoteDaoImpl for the lifetime of the
        // database.
        if (remoteDao == null) {
            synchronized (this) {
                if (remoteDao == null) {
                    remoteDao = new RemoteDaoImpl(this);
                }
            }
        }
        return remoteDao;
    }

    @Override
    public ImgUseUploadRecordingDao getImgUseUploadRecordingDao() {
        // Same double-checked lazy creation, caching one ImgUseUploadRecordingDaoImpl for the
        // lifetime of the database.
        if (imgUseUploadRecordingDao == null) {
            synchronized (this) {
                if (imgUseUploadRecordingDao == null) {
                    imgUseUploadRecordingDao = new ImgUseUploadRecordingDaoImpl(this);
                }
            }
        }
        return imgUseUploadRecordingDao;
    }
}
