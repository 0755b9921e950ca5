/*
 * Reads the rows of a package query into MaterialPackageBean objects, one per row, for both the
 * immediate queries and the LiveData observers of PackageDaoImpl. The column indexes are looked up
 * once, then each row is copied field by field, and the material_beans JSON column is turned into
 * a list through the DAO's converter. The cursor is closed on every exit path. The query statement
 * goes back to Room's pool only when this callable is finalized, so a LiveData observer can rerun
 * the same statement on each table change.
 */
package app.material.db.pkg;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageCursorCallable implements Callable<List<MaterialPackageBean>> {

    /**
     * Supplies the database to query and the converter for the material_beans column.
     */
    public final PackageDaoImpl dao;
    /**
     * Owned by this callable from construction; it must stay bound and unreleased for as long as
     * call may run.
     */
    public final RoomSQLiteQuery statement;

    public PackageCursorCallable(PackageDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<MaterialPackageBean> call() throws Exception {
        // Runs on the calling thread, with no copy of the cursor into memory first and no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.dao.database, statement, false, null);
        try {
            // Each lookup throws if the result lacks the column, so a select that omits any of
            // these eleven columns fails before any row is read.
            int _cursorIndexOfThemePackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_id");
            int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
            int _cursorIndexOfThemePackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_description");
            int _cursorIndexOfThemePackageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_title");
            int _cursorIndexOfThemeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_image");
            int _cursorIndexOfMaterialBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "material_beans");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfAdLock = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_lock");
            int _cursorIndexOfThemePackageMainPic = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_main_pic");
            int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
            int _cursorIndexOfThemePackageStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_style");
            // Sized to the row count so the list does not grow while it is filled.
            List<MaterialPackageBean> _result = new ArrayList<MaterialPackageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialPackageBean _item;
                _item = new MaterialPackageBean();
                final String _tmpThemePackageId;
                _tmpThemePackageId = _cursor.getString(_cursorIndexOfThemePackageId);
                _item.setThemePackageId(_tmpThemePackageId);
                final String _tmpThemeId;
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
                _item.setThemeId(_tmpThemeId);
                final String _tmpThemePackageDescription;
                _tmpThemePackageDescription = _cursor.getString(_cursorIndexOfThemePackageDescription);
                _item.setThemePackageDescription(_tmpThemePackageDescription);
                final String _tmpThemePackageTitle;
                _tmpThemePackageTitle = _cursor.getString(_cursorIndexOfThemePackageTitle);
                _item.setThemePackageTitle(_tmpThemePackageTitle);
                final String _tmpThemeImage;
                _tmpThemeImage = _cursor.getString(_cursorIndexOfThemeImage);
                _item.setThemeImage(_tmpThemeImage);
                final String _tmpMaterialBeans;
                _tmpMaterialBeans = _cursor.getString(_cursorIndexOfMaterialBeans);
                final List<MaterialDbBean> _tmpMaterialBeansConverted;
                // A NULL material_beans value reaches the converter's non-null check and throws,
                // which aborts the whole read.
                _tmpMaterialBeansConverted = dao.converter.parseMaterialBeans(_tmpMaterialBeans);
                _item.setMaterialBeans(_tmpMaterialBeansConverted);
                final Integer _tmpCategoryId;
                // category_id and add_time may be NULL and then stay null in the bean, while
                // ad_lock and theme_package_style are read as plain ints without a null check.
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpAdLock;
                _tmpAdLock = _cursor.getInt(_cursorIndexOfAdLock);
                _item.setAdLock(_tmpAdLock);
                final String _tmpThemePackageMainPic;
                _tmpThemePackageMainPic = _cursor.getString(_cursorIndexOfThemePackageMainPic);
                _item.setThemePackageMainPic(_tmpThemePackageMainPic);
                final Long _tmpAddTime;
                if (_cursor.isNull(_cursorIndexOfAddTime)) {
                    _tmpAddTime = null;
                } else {
                    _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                }
                _item.setAddTime(_tmpAddTime);
                final int _tmpThemePackageStyle;
                _tmpThemePackageStyle = _cursor.getInt(_cursorIndexOfThemePackageStyle);
                _item.setThemePackageStyle(_tmpThemePackageStyle);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a conversion throws, so the cursor never outlives this call.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the statement to Room's shared pool; it must not be used after this.
        statement.release();
    }

}
