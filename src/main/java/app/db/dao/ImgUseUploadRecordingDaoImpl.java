/*
 * Implements ImgUseUploadRecordingDao over Room with three suspending calls, each of which hands a
 * Callable to CoroutinesRoom.execute. insertAll and deleteAll run on Room's transaction executor
 * and write a whole array inside one transaction through the matching adapter. getAll reads every
 * row with a pooled query into a list of beans. The id column is the key for both the insert and
 * the delete.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings("deprecation")
public final class ImgUseUploadRecordingDaoImpl implements ImgUseUploadRecordingDao {
    public final RoomDatabase db;
    /**
     * A compiled DELETE keyed only by id, so the recording_date of a passed bean plays no part.
     */
    public final EntityDeletionOrUpdateAdapter<ImgUseUploadRecordingBean> deletionAdapter;
    public final EntityInsertionAdapter<ImgUseUploadRecordingBean> insertionAdapter;

    public ImgUseUploadRecordingDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ImgUseUploadRecordingBean>(roomDatabase) {
            @Override
            public String createQuery() {
                // The table's id is a lone INTEGER primary key, so nullif turning 0 into NULL lets
                // SQLite assign a new rowid, while a non-zero id replaces the row that holds it.
                // For example, beans with ids 0 and 5 insert one new row and overwrite row 5.
                return "INSERT OR REPLACE INTO `ImgUseUploadRecordingBean` (`id`,`recording_date`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, ImgUseUploadRecordingBean imgUseUploadRecordingBean) {
                // Bound in createQuery's order: id at 1, and recording_date at 2 as a long.
                supportSQLiteStatement.bindLong(1, (long) imgUseUploadRecordingBean.getId());
                supportSQLiteStatement.bindLong(2, imgUseUploadRecordingBean.getRecordingDate());
            }
        };
        this.deletionAdapter =  new EntityDeletionOrUpdateAdapter<ImgUseUploadRecordingBean>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ImgUseUploadRecordingBean` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement, ImgUseUploadRecordingBean imgUseUploadRecordingBean) {
                // Only the id is bound, at the single placeholder.
                supportSQLiteStatement.bindLong(1, (long) imgUseUploadRecordingBean.getId());
            }
        };
    }

    /**
     * Suspends until the whole array is committed; on failure none of it is kept, and the
     * exception reaches the caller.
     */
    @Override
    public Object insertAll(final ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, Continuation<? super Unit> continuation) {
        // true selects Room's transaction executor; the whole array then shares the one
        // transaction begun in call().
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // All beans are written as one unit: setTransactionSuccessful() is reached only after every insert
                // succeeds, and endTransaction() runs in all cases.
                ImgUseUploadRecordingDaoImpl.this.db.beginTransaction();
                try {
                    EntityInsertionAdapter<ImgUseUploadRecordingBean> adapter = ImgUseUploadRecordingDaoImpl.this.insertionAdapter;
                    // One statement is bound and executed for every bean, then released, even when
                    // an insert throws partway through the array. An empty array runs no insert.
                    adapter.insert(imgUseUploadRecordingBeanArr);
                    ImgUseUploadRecordingDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImgUseUploadRecordingDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until every bean in the array has been deleted by id, or until the transaction has
     * been rolled back.
     */
    @Override
    public Object deleteAll(final ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This follows insertAll's pattern: if any delete throws, setTransactionSuccessful
                // is skipped and endTransaction rolls back the earlier deletes of this call.
                ImgUseUploadRecordingDaoImpl.this.db.beginTransaction();
                try {
                    EntityDeletionOrUpdateAdapter<ImgUseUploadRecordingBean> adapter = ImgUseUploadRecordingDaoImpl.this.deletionAdapter;
                    // A bean whose id matches no row changes nothing and raises no error. The
                    // statement is handed back even when a delete throws partway through the array.
                    adapter.handleMultiple(imgUseUploadRecordingBeanArr);
                    ImgUseUploadRecordingDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImgUseUploadRecordingDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<ImgUseUploadRecordingBean>> continuation) {
        // Acquired for each call and released in call()'s finally block after the cursor closes,
        // so the callable runs once.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from imguseuploadrecordingbean", 0);
        // false selects Room's query executor, and the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new Callable<List<ImgUseUploadRecordingBean>>() {
            @Override
            public List<ImgUseUploadRecordingBean> call() {
                Cursor cursor = DBUtil.query(ImgUseUploadRecordingDaoImpl.this.db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recording_date");
                    // Sized from the row count, so an empty table gives an empty list; the rows
                    // come in whatever order SQLite returns them, because the select has no ORDER
                    // BY.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ImgUseUploadRecordingBean imgUseUploadRecordingBean = new ImgUseUploadRecordingBean();
                        imgUseUploadRecordingBean.setId(cursor.getInt(idIndex));
                        // recording_date comes back as a raw long and id as an int.
                        imgUseUploadRecordingBean.setRecordingDate(cursor.getLong(dateIndex));
                        arrayList.add(imgUseUploadRecordingBean);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
