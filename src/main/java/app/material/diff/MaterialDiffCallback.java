package app.material.diff;

import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

import kotlin.text.StringsKt;

import androidx.recyclerview.widget.DiffUtil;

public final class MaterialDiffCallback extends DiffUtil.ItemCallback<MaterialCenterMutipleEntity> {

    // Contents are never reported as the same, so a matched item is always rebound
    @Override
    public boolean areContentsTheSame(MaterialCenterMutipleEntity oldItem, MaterialCenterMutipleEntity newItem) {
        return false;
    }

    // Items match when the first materials have the same picture
    @Override
    public boolean areItemsTheSame(MaterialCenterMutipleEntity oldItem, MaterialCenterMutipleEntity newItem) {

        // Stays null when the package, its material list or the first material is null.
        String oldPic = null;
        MaterialPackageBean oldPackage = oldItem.getMaterialPackageBean();
        if (oldPackage != null) {
            List<MaterialDbBean> oldBeans = oldPackage.getMaterialBeans();
            if (oldBeans != null && !oldBeans.isEmpty()) {
                // Only the first material is compared. An empty list leaves the picture null.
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
            if (newBeans != null && !newBeans.isEmpty()) {
                MaterialDbBean newBean = newBeans.get(0);
                if (newBean != null) {
                    newPic = newBean.getPic();
                }
            }
        }

        return StringsKt.equals(oldPic, newPic, false);
    }
}
