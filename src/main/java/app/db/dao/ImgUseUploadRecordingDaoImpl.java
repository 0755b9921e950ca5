package app.db.dao;

import a0.m;
import a0.p.c;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.room.RoomDatabase;

import com.sysalor.insunny.db.bean.ImgUseUploadRecordingBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import v.a0.j;
import v.a0.k;
import v.a0.r;

@SuppressWarnings("deprecation")
public final class ImgUseUploadRecordingDaoImpl implements ImgUseUploadRecordingDao {
    public final RoomDatabase db;
    public final j<ImgUseUploadRecordingBean> deletionAdapter;
    public final k<ImgUseUploadRecordingBean> insertionAdapter;

    public ImgUseUploadRecordingDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new k<ImgUseUploadRecordingBean>(roomDatabase) {
            @Override
            public String c() {
                // An id of 0 becomes NULL, so SQLite assigns the next rowid to that row; any other
                // id replaces the row holding it.
                return "INSERT OR REPLACE INTO `ImgUseUploadRecordingBean` (`id`,`recording_date`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void e(v.c0.a.f supportSQLiteStatement, ImgUseUploadRecordingBean imgUseUploadRecordingBean) {
                supportSQLiteStatement.bindLong(1, (long) imgUseUploadRecordingBean.getId());
                // recording_date is stored as the long it is, with no conversion.
                supportSQLiteStatement.bindLong(2, imgUseUploadRecordingBean.getRecordingDate());
            }
        };
        this.deletionAdapter =  new j<ImgUseUploadRecordingBean>(roomDatabase) {
            @Override
            public String c() {
                // Only the id is bound, so the other fields of the bean have no effect on which
                // row goes.
                return "DELETE FROM `ImgUseUploadRecordingBean` WHERE `id` = ?";
            }

            @Override
            public void e(v.c0.a.f supportSQLiteStatement, ImgUseUploadRecordingBean imgUseUploadRecordingBean) {
                supportSQLiteStatement.bindLong(1, (long) imgUseUploadRecordingBean.getId());
            }
        };
    }

    @Override
    public Object insertAll(final ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, c<? super m> continuation) {
        return v.a0.g_2.b(this.db, true, new Callable<m>() {
            @Override
            public m call() {
                // All beans are written as one unit: p() is reached only after every insert
                // succeeds, and f() runs in all cases.
                ImgUseUploadRecordingDaoImpl.this.db.c();
                try {
                    k<ImgUseUploadRecordingBean> adapter = ImgUseUploadRecordingDaoImpl.this.insertionAdapter;
                    // One statement is bound and executed for every bean, then released
                    v.c0.a.f statement = adapter.a();
                    try {
                        // An empty array runs no insert but still passes through c(), p() and f().
                        for (ImgUseUploadRecordingBean bean : imgUseUploadRecordingBeanArr) {
                            adapter.e(statement, bean);
                            statement.executeInsert();
                        }
                    } finally {
                        // The statement is handed back even when an insert throws partway through
                        // the array.
                        adapter.d(statement);
                    }
                    ImgUseUploadRecordingDaoImpl.this.db.p();
                    return m.a;
                } finally {
                    ImgUseUploadRecordingDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final ImgUseUploadRecordingBean[] imgUseUploadRecordingBeanArr, c<? super m> continuation) {
        return v.a0.g_2.b(this.db, true, new Callable<m>() {
            @Override
            public m call() {
                ImgUseUploadRecordingDaoImpl.this.db.c();
                try {
                    j<ImgUseUploadRecordingBean> adapter = ImgUseUploadRecordingDaoImpl.this.deletionAdapter;
                    v.c0.a.f statement = adapter.a();
                    try {
                        // A bean whose id matches no row changes nothing and raises no error.
                        for (ImgUseUploadRecordingBean bean : imgUseUploadRecordingBeanArr) {
                            adapter.e(statement, bean);
                            statement.executeUpdateDelete();
                        }
                    } finally {
                        // The statement is handed back even when a delete throws partway through
                        // the array.
                        adapter.d(statement);
                    }
                    ImgUseUploadRecordingDaoImpl.this.db.p();
                    return m.a;
                } finally {
                    ImgUseUploadRecordingDaoImpl.this.db.f();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(c<? super List<ImgUseUploadRecordingBean>> continuation) {
        final r query = r.e("select * from imguseuploadrecordingbean", 0);
        return v.a0.g_2.a(this.db, false, new CancellationSignal(), new Callable<List<ImgUseUploadRecordingBean>>() {
            @Override
            public List<ImgUseUploadRecordingBean> call() {
                Cursor cursor = AppCompatDelegateImpl.f.R0(ImgUseUploadRecordingDaoImpl.this.db, query, false, null);
                try {
                    int idIndex = AppCompatDelegateImpl.f.Z(cursor, "id");
                    int dateIndex = AppCompatDelegateImpl.f.Z(cursor, "recording_date");
                    // The list is empty, never null, when the table has no rows.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ImgUseUploadRecordingBean imgUseUploadRecordingBean = new ImgUseUploadRecordingBean();
                        imgUseUploadRecordingBean.setId(cursor.getInt(idIndex));
                        imgUseUploadRecordingBean.setRecordingDate(cursor.getLong(dateIndex));
                        arrayList.add(imgUseUploadRecordingBean);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.g();
                }
            }
        }, continuation);
    }
}
