package com.sysalor.insunny.db;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.room.RoomDatabase;

import app.db.dao.AppDataDao;
import app.db.dao.FreePlanDao;
import app.db.dao.ImgUseUploadRecordingDao;
import app.db.dao.RemoteDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import v.a0.h;
import v.a0.o;
import v.a0.q;

/**
 * Room database at schema version 7 with four tables and four DAOs.
 */
public final class InSunnyDatabase_Impl extends InSunnyDatabase {
    public volatile AppDataDao appDataInfoDao;
    public volatile FreePlanDao freePlanInfoDao;
    public volatile RemoteDao remoteDao;
    public volatile ImgUseUploadRecordingDao imgUseUploadRecordingDao;

    public InSunnyDatabase_Impl() {
    }

    /**
     * Returns the callback list, which may be null; every loop over it checks for that.
     */
    public static List getCallbacks(InSunnyDatabase_Impl impl) {
        return impl.h;
    }

    @Override
    public o d() {
        // These four table names must match the tables created in a() and checked in g().
        return new o(this, new HashMap(0), new HashMap(0), "AppDataInfoBean", "FreePlanInfoBean", "RemoteBean", "ImgUseUploadRecordingBean");
    }

    @Override
    public v.c0.a.c e(h configuration) {
        // The first hash string after this helper must equal the one written into
        // room_master_table on line 94.
        q openHelper = new q(configuration, new q.a(7) {
            // creates all tables of schema version 7
            @Override
            public void a(v.c0.a.b db) {
                // IF NOT EXISTS makes creation a no-op for tables that are already there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppDataInfoBean` (`in_time` INTEGER NOT NULL, `number_of_entries` INTEGER NOT NULL, `show_interstitial_count` INTEGER NOT NULL, `show_native_count` INTEGER NOT NULL, `show_banner_ad_count` INTEGER NOT NULL, `show_free_trial_count` INTEGER NOT NULL, PRIMARY KEY(`in_time`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FreePlanInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `free_count` INTEGER NOT NULL, `excitation_number` INTEGER NOT NULL, `excitation_has_notify_users` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, `is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteBean` (`remote_key` TEXT NOT NULL, `remote_value` TEXT NOT NULL, PRIMARY KEY(`remote_key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ImgUseUploadRecordingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recording_date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash. OR REPLACE keeps it a single row when this
                // runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '934e53a92b66a0c896f1a429f40948d4')");
            }

            // drops all tables
            @Override
            public void b(v.c0.a.b db) {
                db.execSQL("DROP TABLE IF EXISTS `AppDataInfoBean`");
                db.execSQL("DROP TABLE IF EXISTS `FreePlanInfoBean`");
                db.execSQL("DROP TABLE IF EXISTS `RemoteBean`");
                db.execSQL("DROP TABLE IF EXISTS `ImgUseUploadRecordingBean`");
                // The tables are already dropped, so a null callback entry surfaces only after
                // that, as a NullPointerException.
                List<RoomDatabase.b> list = InSunnyDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks have nothing to do here; they are only required to be non-null
                        if (InSunnyDatabase_Impl.this.h.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void c(v.c0.a.b db) {
                if (InSunnyDatabase_Impl.this.h != null) {
                    int size = InSunnyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks have nothing to do here; they are only required to be non-null
                        if (InSunnyDatabase_Impl.this.h.get(i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            // database opened: store it, start invalidation tracking and notify callbacks
            @Override
            public void d(v.c0.a.b db) {
                InSunnyDatabase_Impl inSunnyDatabase_Impl = InSunnyDatabase_Impl.this;
                // The opened database is stored before k() and before any callback runs, so both
                // can use it.
                inSunnyDatabase_Impl.a = db;
                inSunnyDatabase_Impl.k(db);
                List<RoomDatabase.b> list = InSunnyDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Unlike b() and c(), there is no null check here, so a null entry throws
                        // while it is being called.
                        InSunnyDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void e(v.c0.a.b db) {
            }

            @Override
            public void f(v.c0.a.b db) {
                AppCompatDelegateImpl.f.R(db);
            }

            // compares the expected schema with the one found in the database
            @Override
            public q.b g(v.c0.a.b db) {
                // Each column records its declared type and that it is not null. Key columns have
                // primary-key position 1 and the others 0. Any change to the CREATE statements in
                // a() must be mirrored here, or the check fails and names the table.
                HashMap hashMap = new HashMap(6);
                hashMap.put("in_time", new v.a0.y.c.a("in_time", "INTEGER", true, 1, null, 1));
                hashMap.put("number_of_entries", new v.a0.y.c.a("number_of_entries", "INTEGER", true, 0, null, 1));
                hashMap.put("show_interstitial_count", new v.a0.y.c.a("show_interstitial_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_native_count", new v.a0.y.c.a("show_native_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_banner_ad_count", new v.a0.y.c.a("show_banner_ad_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_free_trial_count", new v.a0.y.c.a("show_free_trial_count", "INTEGER", true, 0, null, 1));
                v.a0.y.c expected = new v.a0.y.c("AppDataInfoBean", hashMap, new HashSet(0), new HashSet(0));
                v.a0.y.c found = v.a0.y.c.a(db, "AppDataInfoBean");
                // The check stops at the first table that differs, so later tables are not
                // reported.
                if (!expected.equals(found)) {
                    return new q.b(false, "AppDataInfoBean(com.sysalor.insunny.db.bean.AppDataInfoBean).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("id", new v.a0.y.c.a("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("free_count", new v.a0.y.c.a("free_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_number", new v.a0.y.c.a("excitation_number", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_has_notify_users", new v.a0.y.c.a("excitation_has_notify_users", "INTEGER", true, 0, null, 1));
                hashMap2.put("use_count", new v.a0.y.c.a("use_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_week", new v.a0.y.c.a("is_week", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_start_date", new v.a0.y.c.a("plan_start_date", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_end_date", new v.a0.y.c.a("plan_end_date", "INTEGER", true, 0, null, 1));
                v.a0.y.c expected2 = new v.a0.y.c("FreePlanInfoBean", hashMap2, new HashSet(0), new HashSet(0));
                v.a0.y.c found2 = v.a0.y.c.a(db, "FreePlanInfoBean");
                if (!expected2.equals(found2)) {
                    return new q.b(false, "FreePlanInfoBean(com.sysalor.insunny.db.bean.FreePlanInfoBean).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("remote_key", new v.a0.y.c.a("remote_key", "TEXT", true, 1, null, 1));
                hashMap3.put("remote_value", new v.a0.y.c.a("remote_value", "TEXT", true, 0, null, 1));
                v.a0.y.c expected3 = new v.a0.y.c("RemoteBean", hashMap3, new HashSet(0), new HashSet(0));
                v.a0.y.c found3 = v.a0.y.c.a(db, "RemoteBean");
                if (!expected3.equals(found3)) {
                    return new q.b(false, "RemoteBean(com.sysalor.insunny.db.bean.RemoteBean).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("id", new v.a0.y.c.a("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("recording_date", new v.a0.y.c.a("recording_date", "INTEGER", true, 0, null, 1));
                v.a0.y.c expected4 = new v.a0.y.c("ImgUseUploadRecordingBean", hashMap4, new HashSet(0), new HashSet(0));
                v.a0.y.c found4 = v.a0.y.c.a(db, "ImgUseUploadRecordingBean");
                // Success (true, null) is returned only once all four tables match.
                if (expected4.equals(found4)) {
                    return new q.b(true, null);
                }
                return new q.b(false, "ImgUseUploadRecordingBean(com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean).\n Expected:\n" + expected4 + "\n Found:\n" + found4);
            }
        }, "934e53a92b66a0c896f1a429f40948d4", "5a5a5f42dbd87c789b565a8446ee4127");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context makes this throw IllegalArgumentException instead of opening the
        // database.
        if (context != null) {
            return configuration.a.a(new v.c0.a.c.b(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        // Each of the four DAOs maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(AppDataDao.class, Collections.emptyList());
        hashMap.put(FreePlanDao.class, Collections.emptyList());
        hashMap.put(RemoteDao.class, Collections.emptyList());
        hashMap.put(ImgUseUploadRecordingDao.class, Collections.emptyList());
        return hashMap;
    }
}
