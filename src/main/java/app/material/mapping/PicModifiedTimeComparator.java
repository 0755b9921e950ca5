/*
 * Compares two display entities by the file time of the picture for the first material in each
 * package. For each side, the background image path is preferred, and the plain picture path is
 * used when that path is null or empty. The file's last-modified time is read only when FileUtil
 * reports that the file exists; otherwise the time is 0. The second argument's time is compared
 * against the first's, which reverses the natural order.
 */
package app.material.mapping;

import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.FileUtil;

import java.io.File;
import java.util.Comparator;
import java.util.List;



// Orders entities by the last-modified time of their first material's picture, newest first.
public final class PicModifiedTimeComparator<T> implements Comparator<MaterialCenterMutipleEntity> {
    @Override
    public final int compare(MaterialCenterMutipleEntity materialCenterMutipleEntity, MaterialCenterMutipleEntity materialCenterMutipleEntity2) {
        String pic1;
        MaterialCenterMutipleEntity materialCenterMutipleEntity3 = materialCenterMutipleEntity2;
        MaterialPackageBean materialPackage1 = materialCenterMutipleEntity3.getMaterialPackageBean();
        List<MaterialDbBean> materialBeans1;
        MaterialDbBean materialDbBean1;
        // Only the first material counts, and the list must hold at least one element;
        // ExpandedEntityMapper gives each clone exactly one.
        if (materialPackage1 != null && (materialBeans1 = materialPackage1.getMaterialBeans()) != null
                && (materialDbBean1 = materialBeans1.get(0)) != null) {
            pic1 = materialDbBean1.getPicBgImage();
        } else {
            pic1 = null;
        }
        if (pic1 == null || pic1.length() == 0) {
            // no background image, fall back to the plain picture
            MaterialPackageBean fallbackPackage1 = materialCenterMutipleEntity3.getMaterialPackageBean();
            List<MaterialDbBean> fallbackBeans1;
            MaterialDbBean fallbackBean1;
            if (fallbackPackage1 != null && (fallbackBeans1 = fallbackPackage1.getMaterialBeans()) != null
                    && (fallbackBean1 = fallbackBeans1.get(0)) != null) {
                pic1 = fallbackBean1.getPic();
            } else {
                pic1 = null;
            }
        }
        // This is the second argument's time. A path without an existing file scores 0, so that
        // entity sorts at or after every entity whose file has a real time.
        long lastModified = FileUtil.isFileExist(pic1) ? new File(pic1).lastModified() : 0L;
        String pic2;
        MaterialCenterMutipleEntity materialCenterMutipleEntity4 = materialCenterMutipleEntity;
        MaterialPackageBean materialPackage2 = materialCenterMutipleEntity4.getMaterialPackageBean();
        List<MaterialDbBean> materialBeans2;
        MaterialDbBean materialDbBean2;
        if (materialPackage2 != null && (materialBeans2 = materialPackage2.getMaterialBeans()) != null
                && (materialDbBean2 = materialBeans2.get(0)) != null) {
            pic2 = materialDbBean2.getPicBgImage();
        } else {
            pic2 = null;
        }
        if (pic2 == null || pic2.length() == 0) {
            MaterialPackageBean fallbackPackage2 = materialCenterMutipleEntity4.getMaterialPackageBean();
            List<MaterialDbBean> fallbackBeans2;
            MaterialDbBean fallbackBean2;
            if (fallbackPackage2 != null && (fallbackBeans2 = fallbackPackage2.getMaterialBeans()) != null
                    && (fallbackBean2 = fallbackBeans2.get(0)) != null) {
                pic2 = fallbackBean2.getPic();
            } else {
                pic2 = null;
            }
        }
        // The arguments are swapped here. If the second entity's file is at 2000 ms and the
        // first's is at 1000 ms, compareValues(2000, 1000) is positive, so the first entity is
        // ordered after the second.
        return kotlin.comparisons.ComparisonsKt.compareValues(lastModified, FileUtil.isFileExist(pic2) ? new File(pic2).lastModified() : 0L);
    }
}
