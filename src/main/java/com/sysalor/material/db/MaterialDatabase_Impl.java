/*
 * Room's concrete MaterialDatabase. createOpenHelper wires a RoomOpenHelper to SchemaDelegate at
 * version 3. The delegate creates the material_package_bean table and master row for a new file,
 * checks the existing table's columns when a file is opened, and starts invalidation tracking on
 * open. The DAO is created lazily once per database object, and clearAllTables deletes every row.
 */
package com.sysalor.material.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.material.db.pkg.PackageDao;
import app.material.db.pkg.PackageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MaterialDatabase_Impl extends MaterialDatabase {
    /**
     * Volatile for the double-checked lazy creation in materialPackageDao.
     */
    public volatile PackageDao materialPackageDao;

    public class SchemaDelegate extends RoomOpenHelper.Delegate {
        public SchemaDelegate(int version) {
            super(version);
        }

        @Override // v.a0.q.a
        public void createAllTables(SupportSQLiteDatabase db) {
            // theme_id alone is the primary key, so two packages with the same theme_id collide.
            // theme_package_id is required but not unique.
            db.execSQL("CREATE TABLE IF NOT EXISTS `material_package_bean` (`theme_package_id` TEXT NOT NULL, `theme_id` TEXT NOT NULL, `theme_package_description` TEXT, `theme_package_title` TEXT, `theme_image` TEXT, `material_beans` TEXT, `category_id` INTEGER, `ad_lock` INTEGER NOT NULL, `theme_package_main_pic` TEXT, `add_time` INTEGER NOT NULL, `theme_package_style` INTEGER NOT NULL, PRIMARY KEY(`theme_id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash stored here is the same string passed to RoomOpenHelper in
            // createOpenHelper, and Room compares the two when opening the file.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2642786a77e0dd380381cb59c9dc7e6')");
        }

        @Override // v.a0.q.a
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `material_package_bean`");
            List<? extends RoomDatabase.Callback> list = MaterialDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (((RoomDatabase.Callback) MaterialDatabase_Impl.this.mCallbacks.get(i)) == null) {
                        throw null;
                    }
                }
            }
        }

        @Override // v.a0.q.a
        public void onCreate(SupportSQLiteDatabase db) {
            if (MaterialDatabase_Impl.this.mCallbacks != null) {
                int size = MaterialDatabase_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    if (((RoomDatabase.Callback) MaterialDatabase_Impl.this.mCallbacks.get(i)) == null) {
                        throw null;
                    }
                }
            }
        }

        @Override // v.a0.q.a
        public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase must be set before the invalidation tracker is initialized, and both
            // happen before callbacks' onOpen, so callbacks see a ready database.
            MaterialDatabase_Impl.this.mDatabase = db;
            MaterialDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> list = MaterialDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MaterialDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                }
            }
        }

        @Override // v.a0.q.a
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override // v.a0.q.a
        public void onPreMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override // v.a0.q.a
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Capacity 11 matches the eleven columns. Each Column records its name, type, not-null
            // flag, primary key position (1 only for theme_id), default value and origin.
            HashMap<String, TableInfo.Column> hashMap = new HashMap<>(11);
            hashMap.put("theme_package_id", new TableInfo.Column("theme_package_id", "TEXT", true, 0, null, 1));
            hashMap.put("theme_id", new TableInfo.Column("theme_id", "TEXT", true, 1, null, 1));
            hashMap.put("theme_package_description", new TableInfo.Column("theme_package_description", "TEXT", false, 0, null, 1));
            hashMap.put("theme_package_title", new TableInfo.Column("theme_package_title", "TEXT", false, 0, null, 1));
            hashMap.put("theme_image", new TableInfo.Column("theme_image", "TEXT", false, 0, null, 1));
            hashMap.put("material_beans", new TableInfo.Column("material_beans", "TEXT", false, 0, null, 1));
            hashMap.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
            hashMap.put("ad_lock", new TableInfo.Column("ad_lock", "INTEGER", true, 0, null, 1));
            hashMap.put("theme_package_main_pic", new TableInfo.Column("theme_package_main_pic", "TEXT", false, 0, null, 1));
            hashMap.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
            hashMap.put("theme_package_style", new TableInfo.Column("theme_package_style", "INTEGER", true, 0, null, 1));
            TableInfo expected = new TableInfo("material_package_bean", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            TableInfo existing = TableInfo.read(db, "material_package_bean");
            // TableInfo equality covers the table name, columns, foreign keys and indices. A false
            // result makes Room abort the open with the expected-versus-found message.
            if (expected.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "material_package_bean(com.sysalor.material.bean.db.MaterialPackageBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or view dependencies, so only material_package_bean is watched for
        // changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "material_package_bean");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 must match the last migration target registered in
        // MaterialDatabase.getInstance. The two strings are the identity hash and the legacy hash
        // Room checks against the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(3), "d2642786a77e0dd380381cb59c9dc7e6", "5ed1fa066e20350c54ce8cd2e9d87fed");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context throws IllegalArgumentException instead of building a helper.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Required by RoomDatabase: empties the only table in one transaction.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `material_package_bean`");
            setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so the transaction is always closed and, without
            // setTransactionSuccessful, rolled back.
            endTransaction();
        }
    }

    @Override // com.sysalor.material.db.MaterialDatabase
    public PackageDao materialPackageDao() {
        PackageDao packageDao;
        // Fast path without locking once the DAO exists.
        if (this.materialPackageDao != null) {
            return this.materialPackageDao;
        }
        synchronized (this) {
            // Checked again under the lock so concurrent first calls share one PackageDaoImpl.
            if (this.materialPackageDao == null) {
                this.materialPackageDao = new PackageDaoImpl(this);
            }
            packageDao = this.materialPackageDao;
        }
        return packageDao;
    }
}
