/*
 * Declares the Room database behind four DAOs and hands out one shared instance that is built on
 * first use. getInstance delegates to Companion.getDatabase, which reads the volatile static field
 * and takes a lock only while it is still null. Inside the lock it builds the file "InSunny-db"
 * with a chain of migrations from version 3 to 7 and then publishes the result. Callers should go
 * through getInstance so that they all share that single instance.
 */
package com.sysalor.insunny.db;

import app.db.DatabaseMigrations;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.dao.AppDataDao;
import app.db.dao.FreePlanDao;
import app.db.dao.ImgUseUploadRecordingDao;
import app.db.dao.RemoteDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class InSunnyDatabase extends RoomDatabase {
    public static final Companion companion = new Companion(null);
    /**
     * Volatile, so a thread that skips the lock still sees a fully built database once the field
     * is non-null.
     */
    public static volatile InSunnyDatabase instance;

    public static InSunnyDatabase getInstance(Context context) {
        return companion.getDatabase(context);
    }

    public abstract AppDataDao appDataDao();

    public abstract FreePlanDao getFreePlanDao();

    public abstract RemoteDao getRemoteDao();

    public abstract ImgUseUploadRecordingDao getImgUseUploadRecordingDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final InSunnyDatabase getDatabase(Context context) {
            InSunnyDatabase instance = InSunnyDatabase.instance;
            if (instance == null) {
                synchronized (this) {
                    // Re-read under the lock: two threads that both saw null would otherwise each
                    // build their own database.
                    instance = InSunnyDatabase.instance;
                    if (instance == null) {
                        RoomDatabase.Builder<InSunnyDatabase> builder = Room.databaseBuilder(context, InSunnyDatabase.class, "InSunny-db");
                        // The four steps chain 3→4→5→6→7, so a file at any version from 3 upward
                        // reaches the current schema one step at a time.
                        builder.addMigrations(DatabaseMigrations.MIGRATION_3_4);
                        builder.addMigrations(DatabaseMigrations.MIGRATION_4_5);
                        builder.addMigrations(DatabaseMigrations.MIGRATION_5_6);
                        builder.addMigrations(DatabaseMigrations.MIGRATION_6_7);
                        RoomDatabase database = builder.build();
                        // The cast holds because Room.databaseBuilder returns the generated
                        // subclass of the abstract class it was given.
                        instance = (InSunnyDatabase) database;
                        InSunnyDatabase.instance = instance;
                    }
                }
            }
            return instance;
        }
    }
}
