/*
 * Abstract Room database that exposes the package DAO and keeps one instance per process, built
 * lazily with double-checked locking.
 */
package com.sysalor.material.db;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.material.db.pkg.PackageDao;
import app.material.migration.MaterialDbMigrations;

public abstract class MaterialDatabase extends RoomDatabase {
    /**
     * Volatile so a thread doing the unlocked first read sees a fully built database.
     */
    public static volatile MaterialDatabase instance;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public abstract PackageDao materialPackageDao();

    /**
     * One database per process, built on first use with the migrations up to schema version 3.
     */
    public static MaterialDatabase getInstance(Context context) {
        MaterialDatabase db = instance;
        if (db == null) {
            synchronized (MaterialDatabase.class) {
                // Read again inside the lock so two threads that both saw null do not build two
                // databases.
                db = instance;
                if (db == null) {
                    // The application context keeps the database from holding a shorter-lived
                    // context. No destructive fallback is set, so an on-disk version with no
                    // migration path to 3 makes Room fail when it opens the database.
                    db = Room.databaseBuilder(context.getApplicationContext(), MaterialDatabase.class, "material-db")
                            .addMigrations(MaterialDbMigrations.MIGRATION_1_2, MaterialDbMigrations.MIGRATION_2_3)
                            .build();
                    instance = db;
                }
            }
        }
        return db;
    }
}
