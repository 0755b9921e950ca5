package app.material.db.pkg;

import a0.s.b.o;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import java.util.List;
import java.util.ListIterator;

import v.a0.j;
import v.a0.k;
import v.a0.r;
import v.c0.a.f;

/**
 * Hand-written access to material_package_bean. The column order in the insert SQL must match the
 * bind indexes in e.
 */
public final class PackageDaoImpl implements PackageDao {
    public final RoomDatabase database;
    public final k<MaterialPackageBean> insertionAdapter;
    public final j<MaterialPackageBean> deletionAdapter;
    public final MaterialBeansConverter converter = new MaterialBeansConverter();

    public PackageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new k<MaterialPackageBean>(database) {
            @Override
            public String c() {
                // OR REPLACE overwrites a row that clashes on a key instead of failing the batch.
                return "INSERT OR REPLACE INTO `material_package_bean` (`theme_package_id`,`theme_id`,`theme_package_description`,`theme_package_title`,`theme_image`,`material_beans`,`category_id`,`ad_lock`,`theme_package_main_pic`,`add_time`,`theme_package_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(f stmt, MaterialPackageBean value) {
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
                // The bean list is stored as Gson JSON text and read back by
                // MaterialBeansConverter. Both sides must agree on the bean type.
                List<MaterialDbBean> materialBeans = value.getMaterialBeans();
                o.e(materialBeans, "list");
                String tmp = new Gson().toJson(materialBeans);
                o.d(tmp, "Gson().toJson(list)");
                stmt.bindString(6, tmp);
                if (value.getCategoryId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getCategoryId().intValue());
                }

                // ad_lock and theme_package_style are bound as plain numbers, never as NULL.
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
        this.deletionAdapter = new j<MaterialPackageBean>(database) {
            @Override
            public String c() {
                // Every row sharing the bean's theme_id is deleted, not only its own. With a null
                // theme_id, "= NULL" matches no row.
                return "DELETE FROM `material_package_bean` WHERE `theme_id` = ?";
            }

            @Override
            public void e(f stmt, MaterialPackageBean value) {
                if (value.getThemeId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getThemeId());
                }
            }
        };
    }

    public void insertPackages(List<MaterialPackageBean> beans) {
        this.database.b();
        this.database.c();
        // The insert and the commit sit inside try, so the finally call runs even when the insert
        // throws.
        try {
            this.insertionAdapter.f(beans);
            this.database.p();
        } finally {
            this.database.f();
        }
    }

    public LiveData<List<MaterialPackageBean>> queryByCategoryIds(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("*");
        sb.append(" from material_package_bean where category_id in (");
        int size = list.size();
        // The bind loop below fills indexes 1 to size, so the IN list built here must hold exactly
        // size placeholders.
        v.a0.y.b.a(sb, size);
        // SQLite sorts NULL lowest, so rows with no add_time come last.
        sb.append(") order by add_time desc");
        final r statement = r.e(sb.toString(), size + 0);
        // SQL parameters start at 1. A null id binds NULL, which IN never matches.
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
        return this.database.e.b(new String[]{"material_package_bean"}, false, new PackageCursorCallable(this, statement));
    }
}
