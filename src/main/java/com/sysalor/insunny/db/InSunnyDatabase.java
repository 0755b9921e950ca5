package com.sysalor.insunny.db;

import app.db.DatabaseMigrations;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class InSunnyDatabase extends RoomDatabase {
    public static final Companion companion = new Companion(null);
    /**
     * Volatile so the unlocked first read in getDatabase never sees a half-built instance
     * published by another thread.
     */
    public static volatile InSunnyDatabase instance;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final InSunnyDatabase getDatabase(Context context) {
            InSunnyDatabase instance = InSunnyDatabase.instance;
            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock, because another thread may have built the
                    // database while this one waited.
                    instance = InSunnyDatabase.instance;
                    if (instance == null) {
                        RoomDatabase.a builder = AppCompatDelegateImpl.f.P(context, InSunnyDatabase.class, "InSunny-db");
                        // The migrations form one chain from version 3 to 7, so every upgrade step
                        // must be registered.
                        builder.a(DatabaseMigrations.MIGRATION_3_4);
                        builder.a(DatabaseMigrations.MIGRATION_4_5);
                        builder.a(DatabaseMigrations.MIGRATION_5_6);
                        builder.a(DatabaseMigrations.MIGRATION_6_7);
                        RoomDatabase database = builder.b();
                        instance = (InSunnyDatabase) database;
                        InSunnyDatabase.instance = instance;
                    }
                }
            }
            return instance;
        }
    }
}
