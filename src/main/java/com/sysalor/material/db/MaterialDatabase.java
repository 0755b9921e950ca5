package com.sysalor.material.db;

import a0.s.b.m;

import androidx.room.RoomDatabase;

import app.material.db.pkg.PackageDao;

public abstract class MaterialDatabase extends RoomDatabase {
    /**
     * Volatile so an instance written by one thread is seen by all others.
     */
    public static volatile MaterialDatabase instance;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(m marker) {
        }
    }

    public abstract PackageDao materialPackageDao();
}
