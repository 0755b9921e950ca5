package app.material.diff;

import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

import kotlin.text.StringsKt;

import v.z.a.m;

public final class MaterialDiffCallback extends m.e {

    // Items are never reported as the same
    @Override
    public boolean a(Object oldItem, Object newItem) {
        return false;
    }

    // Contents match when the first materials have the same picture
    @Override
    public boolean b(Object oldObject, Object newObject) {
        // Both casts assume every item is a MaterialCenterMutipleEntity; any other type throws
        // ClassCastException.
        MaterialCenterMutipleEntity oldItem = (MaterialCenterMutipleEntity) oldObject;
        MaterialCenterMutipleEntity newItem = (MaterialCenterMutipleEntity) newObject;

        // Stays null when the package, its material list or the first material is null.
        String oldPic = null;
        MaterialPackageBean oldPackage = oldItem.getMaterialPackageBean();
        if (oldPackage != null) {
            List<MaterialDbBean> oldBeans = oldPackage.getMaterialBeans();
            if (oldBeans != null) {
                // Only the first material is compared. A non-null list is expected to hold at
                // least one element, since get(0) on an empty list throws.
                MaterialDbBean oldBean = oldBeans.get(0);
                if (oldBean != null) {
                    oldPic = oldBean.getPic();
                }
            }
        }

        String newPic = null;
        MaterialPackageBean newPackage = newItem.getMaterialPackageBean();
        if (newPackage != null) {
            List<MaterialDbBean> newBeans = newPackage.getMaterialBeans();
            if (newBeans != null) {
                MaterialDbBean newBean = newBeans.get(0);
                if (newBean != null) {
                    newPic = newBean.getPic();
                }
            }
        }

        return StringsKt.equals(oldPic, newPic, false);
    }
}
