/*
 * Data access contract for AppDataInfoBean rows: read all of them, read one by its time value, or
 * insert one.
 */
package app.db.dao;

import app.db.bean.AppDataInfoBean;

import java.util.List;

public interface AppDataDao {
    List<AppDataInfoBean> getAll();

    AppDataInfoBean getByInTime(long inTime);

    void insert(AppDataInfoBean appDataInfoBean);
}
