package com.sysalor.material.db;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.room.RoomDatabase;

import app.material.db.pkg.PackageDao;
import app.material.db.pkg.PackageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import v.a0.h;
import v.a0.o;
import v.a0.q;

public final class MaterialDatabase_Impl extends MaterialDatabase {
    public volatile PackageDao materialPackageDao;

    public class SchemaDelegate extends q.a {
        public SchemaDelegate(int version) {
            super(version);
        }

        @Override // v.a0.q.a
        public void a(v.c0.a.b db) {
            // theme_id alone is the primary key, so two rows cannot share a theme_id.
            // theme_package_id is NOT NULL but may repeat.
            db.execSQL("CREATE TABLE IF NOT EXISTS `material_package_bean` (`theme_package_id` TEXT NOT NULL, `theme_id` TEXT NOT NULL, `theme_package_description` TEXT, `theme_package_title` TEXT, `theme_image` TEXT, `material_beans` TEXT, `category_id` INTEGER, `ad_lock` INTEGER NOT NULL, `theme_package_main_pic` TEXT, `add_time` INTEGER NOT NULL, `theme_package_style` INTEGER NOT NULL, PRIMARY KEY(`theme_id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash must equal the first hash passed to the open helper in e(). A schema
            // change has to update both together.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2642786a77e0dd380381cb59c9dc7e6')");
        }

        @Override // v.a0.q.a
        public void b(v.c0.a.b db) {
            // Drops the only table, so every stored package row is lost.
            db.execSQL("DROP TABLE IF EXISTS `material_package_bean`");
            List<RoomDatabase.b> list = MaterialDatabase_Impl.this.h_3;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Every registered callback must be non-null; a null entry throws
                    // NullPointerException.
                    if (((RoomDatabase.b) MaterialDatabase_Impl.this.h_3.get(i)) == null) {
                        throw null;
                    }
                }
            }
        }

        @Override // v.a0.q.a
        public void c(v.c0.a.b db) {
            if (MaterialDatabase_Impl.this.h_3 != null) {
                int size = MaterialDatabase_Impl.this.h_3.size();
                for (int i = 0; i < size; i++) {
                    if (((RoomDatabase.b) MaterialDatabase_Impl.this.h_3.get(i)) == null) {
                        throw null;
                    }
                }
            }
        }

        @Override // v.a0.q.a
        public void d(v.c0.a.b db) {
            // The opened database is stored before k(db) and the open callbacks run, in that
            // order.
            MaterialDatabase_Impl.this.a_4 = db;
            MaterialDatabase_Impl.this.k(db);
            List<RoomDatabase.b> list = MaterialDatabase_Impl.this.h_3;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MaterialDatabase_Impl.this.h_3.get(i).a(db);
                }
            }
        }

        @Override // v.a0.q.a
        public void e(v.c0.a.b db) {
        }

        @Override // v.a0.q.a
        public void f(v.c0.a.b db) {
            AppCompatDelegateImpl.f.R(db);
        }

        @Override // v.a0.q.a
        public q.b g(v.c0.a.b db) {
            // Capacity 11 equals the column count. Each boolean and key position mirrors the NOT
            // NULL flags and PRIMARY KEY(theme_id) of the CREATE statement. Edit both together.
            HashMap<String, v.a0.y.c.a> hashMap = new HashMap<>(11);
            hashMap.put("theme_package_id", new v.a0.y.c.a("theme_package_id", "TEXT", true, 0, null, 1));
            hashMap.put("theme_id", new v.a0.y.c.a("theme_id", "TEXT", true, 1, null, 1));
            hashMap.put("theme_package_description", new v.a0.y.c.a("theme_package_description", "TEXT", false, 0, null, 1));
            hashMap.put("theme_package_title", new v.a0.y.c.a("theme_package_title", "TEXT", false, 0, null, 1));
            hashMap.put("theme_image", new v.a0.y.c.a("theme_image", "TEXT", false, 0, null, 1));
            hashMap.put("material_beans", new v.a0.y.c.a("material_beans", "TEXT", false, 0, null, 1));
            hashMap.put("category_id", new v.a0.y.c.a("category_id", "INTEGER", false, 0, null, 1));
            hashMap.put("ad_lock", new v.a0.y.c.a("ad_lock", "INTEGER", true, 0, null, 1));
            hashMap.put("theme_package_main_pic", new v.a0.y.c.a("theme_package_main_pic", "TEXT", false, 0, null, 1));
            hashMap.put("add_time", new v.a0.y.c.a("add_time", "INTEGER", true, 0, null, 1));
            hashMap.put("theme_package_style", new v.a0.y.c.a("theme_package_style", "INTEGER", true, 0, null, 1));
            v.a0.y.c expected = new v.a0.y.c("material_package_bean", hashMap, new HashSet<v.a0.y.c.b>(0), new HashSet<v.a0.y.c.d>(0));
            v.a0.y.c existing = v.a0.y.c.a(db, "material_package_bean");
            // Any difference in columns, nullability or key position fails validation. The message
            // lists the expected and found tables.
            if (expected.equals(existing)) {
                return new q.b(true, null);
            }
            return new q.b(false, "material_package_bean(com.sysalor.material.bean.db.MaterialPackageBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
    }

    @Override
    public o d() {
        return new o(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "material_package_bean");
    }

    @Override
    public v.c0.a.c e(h configuration) {
        // Schema version 3. The first hash must match the one written into room_master_table.
        q openHelper = new q(configuration, new SchemaDelegate(3), "d2642786a77e0dd380381cb59c9dc7e6", "5ed1fa066e20350c54ce8cd2e9d87fed");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected with IllegalArgumentException, not left to fail later.
        if (context != null) {
            return configuration.a.a(new v.c0.a.c.b(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // com.sysalor.material.db.MaterialDatabase
    public PackageDao materialPackageDao() {
        PackageDao packageDao;
        // Double-checked locking: an unlocked fast read, then a recheck under the lock, so only
        // one PackageDaoImpl is built. This relies on the field being volatile.
        if (this.materialPackageDao != null) {
            return this.materialPackageDao;
        }
        synchronized (this) {
            if (this.materialPackageDao == null) {
                this.materialPackageDao = new PackageDaoImpl(this);
            }
            packageDao = this.materialPackageDao;
        }
        return packageDao;
    }
}
