/*
 * Implements the package DAO on a Room database. Writes go through insertion and deletion adapters
 * inside a transaction. Reads build a RoomSQLiteQuery that PackageCursorCallable runs, either at
 * once through now or again and again through LiveData tied to the material_package_bean table.
 * Variable-length category and ad lock filters are expanded into one placeholder per list element
 * and bound in the same order. The material_beans list is stored as Gson JSON text on write and
 * parsed back by the shared converter on read.
 */
package app.material.db.pkg;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import java.util.List;
import java.util.ListIterator;

public final class PackageDaoImpl implements PackageDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MaterialPackageBean> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<MaterialPackageBean> deletionAdapter;
    /**
     * Shared with every PackageCursorCallable built by this DAO to parse the material_beans
     * column.
     */
    public final MaterialBeansConverter converter = new MaterialBeansConverter();

    public PackageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MaterialPackageBean>(database) {
            @Override
            public String createQuery() {
                // A row whose key clashes with an existing one replaces it instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `material_package_bean` (`theme_package_id`,`theme_id`,`theme_package_description`,`theme_package_title`,`theme_image`,`material_beans`,`category_id`,`ad_lock`,`theme_package_main_pic`,`add_time`,`theme_package_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MaterialPackageBean value) {
                if (value.getThemePackageId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getThemePackageId());
                }

                if (value.getThemeId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getThemeId());
                }

                if (value.getThemePackageDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getThemePackageDescription());
                }

                if (value.getThemePackageTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThemePackageTitle());
                }

                if (value.getThemeImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThemeImage());
                }
                // The list is written as JSON text. A null list fails the check and aborts the
                // insert, while an empty list is stored as [].
                List<MaterialDbBean> materialBeans = value.getMaterialBeans();
                Intrinsics.checkNotNullParameter(materialBeans, "list");
                String tmp = new Gson().toJson(materialBeans);
                Intrinsics.checkNotNullExpressionValue(tmp, "Gson().toJson(list)");
                stmt.bindString(6, tmp);
                if (value.getCategoryId() == null) {
                    stmt.bindNull(7);
                } else {
                    // The Integer id is widened to long for binding, and a null id becomes SQL
                    // NULL.
                    stmt.bindLong(7, value.getCategoryId().intValue());
                }

                stmt.bindLong(8, value.getAdLock());

                if (value.getThemePackageMainPic() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThemePackageMainPic());
                }

                if (value.getAddTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getAddTime());
                }

                stmt.bindLong(11, value.getThemePackageStyle());

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MaterialPackageBean>(database) {
            @Override
            public String createQuery() {
                // Deletes every row that shares the bean's theme_id, not just the row with its
                // package id.
                return "DELETE FROM `material_package_bean` WHERE `theme_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MaterialPackageBean value) {
                if (value.getThemeId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getThemeId());
                }
            }
        };
    }

    @Override
    public void insertPackages(List<MaterialPackageBean> beans) {
        // Guards against calling this blocking write from inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All beans go in one transaction. An exception skips setTransactionSuccessful, so
            // endTransaction rolls every row back.
            this.insertionAdapter.insert(beans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updatePackages(List<MaterialPackageBean> beans) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Sums the rows each statement removed. Two beans with the same theme_id give the full
            // count for the first and 0 for the second.
            int count = this.deletionAdapter.handleMultiple(beans);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<MaterialPackageBean> queryPackages(String themeId) {
        return now(themeQuery(themeId));
    }

    @Override
    public LiveData<List<MaterialPackageBean>> observePackages(String themeId) {
        // The LiveData reruns the same callable, and so the same statement, whenever
        // material_package_bean changes. The false means the query is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"material_package_bean"}, false, new PackageCursorCallable(this, themeQuery(themeId)));
    }

    @Override
    public List<MaterialPackageBean> queryPackagesByCategory(List<Integer> categoryIds, List<Integer> adLocks, int offset, int limit) {
        StringBuilder sb = new StringBuilder("select * from material_package_bean where category_id in (");
        StringUtil.appendPlaceholders(sb, categoryIds.size());
        sb.append(") and ad_lock in (");
        StringUtil.appendPlaceholders(sb, adLocks.size());
        // Example: categoryIds [1, 2] and adLocks [0] give in (?,?) and in (?), five arguments in
        // all, with the ids at 1 to 3, the limit at 4 and the offset at 5.
        sb.append(") order by add_time desc limit ? offset ?");
        int size = categoryIds.size() + adLocks.size();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), size + 2);
        int index = bindIds(statement, 1, categoryIds);
        index = bindIds(statement, index, adLocks);
        // The limit is bound before the offset because that is their order in the SQL, even though
        // the parameters arrive as offset then limit.
        statement.bindLong(index, limit);
        statement.bindLong(index + 1, offset);
        return now(statement);
    }

    @Override
    public List<MaterialPackageBean> queryByCategoryIdsNow(List<Integer> categoryIds) {
        return now(categoryQuery(categoryIds));
    }

    @Override
    public LiveData<List<MaterialPackageBean>> queryByCategoryIds(List<Integer> list) {
        return this.database.getInvalidationTracker().createLiveData(new String[]{"material_package_bean"}, false, new PackageCursorCallable(this, categoryQuery(list)));
    }

    private RoomSQLiteQuery themeQuery(String themeId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from material_package_bean where theme_id = ?", 1);
        statement.bindString(1, themeId);
        return statement;
    }

    /**
     * Binds ids from the given 1-based index, writing SQL NULL for null elements. It returns the
     * next free index so a caller can keep binding after the list.
     */
    private static int bindIds(RoomSQLiteQuery statement, int index, List<Integer> ids) {
        for (Integer value : ids) {
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value.intValue());
            }
            index++;
        }
        return index;
    }

    /** Runs the query on the calling thread; the statement is released with its callable. */
    private List<MaterialPackageBean> now(RoomSQLiteQuery statement) {
        try {
            return new PackageCursorCallable(this, statement).call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private RoomSQLiteQuery categoryQuery(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("*");
        sb.append(" from material_package_bean where category_id in (");
        int size = list.size();
        StringUtil.appendPlaceholders(sb, size);
        // Results come newest first by add_time.
        sb.append(") order by add_time desc");
        // The argument count equals the list size because this query has no limit or offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), size + 0);
        int index = 1;
        ListIterator<Integer> listIter = list.listIterator();
        while (listIter.hasNext()) {
            Integer value = listIter.next();
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value.intValue());
            }
            index++;
        }
        return statement;
    }
}
