package com.sysalor.googlepay.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.vip.db.VipInfoDao;

/**
 * The pay library's own Room database: the purchases table. Its _Impl is written by hand, as
 * the other databases' are.
 */
public abstract class GooglePayLibDatabase extends RoomDatabase {

  private static volatile GooglePayLibDatabase instance;

  public abstract VipInfoDao getVipInfoDao();

  public static GooglePayLibDatabase getInstance(Context context) {
    GooglePayLibDatabase db = instance;
    if (db == null) {
      synchronized (GooglePayLibDatabase.class) {
        db = instance;
        if (db == null) {
          db = Room.databaseBuilder(context.getApplicationContext(), GooglePayLibDatabase.class, "google-pay-lib-db").build();
          instance = db;
        }
      }
    }
    return db;
  }
}
