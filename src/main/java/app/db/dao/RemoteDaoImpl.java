/*
 * Runs Room's SQL for the RemoteBean key/value table. insertAll and clear run synchronously, each
 * in its own transaction, and both refuse to run inside a suspending transaction. getValue reads
 * one value by key through CoroutinesRoom, which suspends the caller and resumes the given
 * continuation with the result. Rows are written with INSERT OR REPLACE, so a row that clashes
 * with a stored one on a unique column replaces it.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.bean.RemoteBean;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO of the RemoteBean table (remote_key -> remote_value), written like the other DAOs of
 * InSunnyDatabase_Impl, which creates it.
 */
public final class RemoteDaoImpl implements RemoteDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<RemoteBean> insertionAdapter;
    /**
     * This is one compiled DELETE shared across calls; clear acquires it and must release it so
     * the next call can reuse it.
     */
    public final SharedSQLiteStatement clearStatement;

    public RemoteDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<RemoteBean>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RemoteBean` (`remote_key`,`remote_value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteBean remoteBean) {
                // Indexes 1 and 2 match the two placeholders, in the order of createQuery's column
                // list.
                statement.bindString(1, remoteBean.remoteKey);
                statement.bindString(2, remoteBean.remoteValue);
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM RemoteBean";
            }
        };
    }

    @Override
    public void clear() {
        // This fails fast when called inside a suspending transaction, where a blocking write is
        // not allowed.
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Without marking success, endTransaction rolls the delete back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release runs even when the delete throws, so the shared statement is always handed
            // back.
            this.clearStatement.release(acquire);
        }
    }

    @Override
    public void insertAll(List<RemoteBean> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list goes in one transaction: if any row throws, success is never marked
            // and none of the rows is kept.
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Object getValue(String remoteKey, Continuation<? super String> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT remote_value FROM RemoteBean WHERE remote_key = ?", 1);
        query.bindString(1, remoteKey);
        // The false argument means the read is not wrapped in a transaction; CoroutinesRoom runs
        // the callable off the calling thread and suspends until it returns.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<String>() {
            @Override
            public String call() {
                Cursor cursor = DBUtil.query(RemoteDaoImpl.this.db, query, false, null);
                try {
                    // Only the first row is read; no row, or a NULL value, gives null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
                } finally {
                    cursor.close();
                    // The pooled query is returned after the read, whether it succeeded or threw.
                    query.release();
                }
            }
        }, continuation);
    }
}
