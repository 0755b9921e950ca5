/*
 * Builds the SQLite open helper for the purchases database, which creates the one table and
 * records the identity hash, and supplies the invalidation tracker, table clearing and a lazily
 * made DAO. Room calls createOpenHelper and createInvalidationTracker while it builds the
 * database, and the delegate's onOpen sets up the tracker before any registered callbacks run.
 */
package com.sysalor.googlepay.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

import app.vip.db.VipInfoDao;
import app.vip.db.VipInfoDaoImpl;

/**
 * Room database at schema version 1 with the one table `GooglePayVipInfoBean`, in the form the
 * Room processor gives (no processor runs in this build).
 */
public final class GooglePayLibDatabase_Impl extends GooglePayLibDatabase {
  private static final String IDENTITY_HASH = "7d1f3e0c7b5a4c2e9a6f0b8d1c3e5a70";

  private volatile VipInfoDao vipInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `GooglePayVipInfoBean` (`product_id` TEXT NOT NULL, `product_type` INTEGER NOT NULL, `order_id` TEXT, `purchase_time` INTEGER NOT NULL, `purchase_token` TEXT, `vip_status` INTEGER NOT NULL, `has_show_account_hold_tips` INTEGER NOT NULL, `notification_type` INTEGER NOT NULL, PRIMARY KEY(`product_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 keeps the identity hash; on later opens the open helper compares the stored hash
        // with IDENTITY_HASH and refuses a database whose hash differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // On a destructive rebuild this runs before createAllTables, whose INSERT OR REPLACE
        // rewrites the kept hash row.
        db.execSQL("DROP TABLE IF EXISTS `GooglePayVipInfoBean`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
        if (callbacks != null) {
          for (RoomDatabase.Callback callback : callbacks) {
            callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database and tracker are set before the callbacks run, so any query a callback makes
        // goes through a ready tracker.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
        if (callbacks != null) {
          for (RoomDatabase.Callback callback : callbacks) {
            callback.onOpen(db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    return configuration.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, and only GooglePayVipInfoBean is watched, so observers
    // re-query when it changes.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "GooglePayVipInfoBean");
  }

  @Override
  public void clearAllTables() {
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    // Deletes rows only; the table and its schema stay.
    db.execSQL("DELETE FROM `GooglePayVipInfoBean`");
  }

  @Override
  public VipInfoDao getVipInfoDao() {
    // The second check under the lock makes concurrent first calls build one VipInfoDaoImpl, and
    // the volatile field publishes it fully to other threads.
    if (vipInfoDao == null) {
      synchronized (this) {
        if (vipInfoDao == null) {
          vipInfoDao = new VipInfoDaoImpl(this);
        }
      }
    }
    return vipInfoDao;
  }
}
