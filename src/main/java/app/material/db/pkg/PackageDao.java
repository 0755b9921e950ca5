package app.material.db.pkg;

import androidx.lifecycle.LiveData;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

/**
 * Access to material_package_bean; PackageDaoImpl holds the SQL.
 */
public interface PackageDao {

    void insertPackages(List<MaterialPackageBean> beans);

    /** Removes the rows of these packages (matched by theme_id). */
    int updatePackages(List<MaterialPackageBean> beans);

    List<MaterialPackageBean> queryPackages(String themeId);

    LiveData<List<MaterialPackageBean>> observePackages(String themeId);

    List<MaterialPackageBean> queryPackagesByCategory(List<Integer> categoryIds, List<Integer> adLocks, int offset, int limit);

    List<MaterialPackageBean> queryByCategoryIdsNow(List<Integer> categoryIds);

    LiveData<List<MaterialPackageBean>> queryByCategoryIds(List<Integer> categoryIds);
}
