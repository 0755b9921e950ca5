/*
 * Produces a flat list in which each package's beans appear in order, followed by that package's
 * closing item. To find a local copy, the code asks ThemePackageManager's shared instance by theme
 * id and picture. On a hit it rewrites the picture of the bean it was given, so the input packages
 * change as well as the output.
 */
package app.material.load;

import android.net.Uri;
import android.text.TextUtils;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.common.util.CornerBgKt;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import app.material.theme2.ThemePackageManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Turns the server's material packages into list items, as FrameMaterialMapper does for frames:
 * each bean becomes a type-2 item holding a single-bean copy of its package, and every non-empty
 * package is followed by a type-1 closing item. A bean already stored by a download points at its
 * local copy (the unzipped folder, else the downloaded file) and counts as existing.
 */
public final class BaseMaterialMapper {

    /**
     * There are no instances; toBaseMaterials is static.
     */
    private BaseMaterialMapper() {
    }

    public static List<BaseMaterial> toBaseMaterials(List<MaterialPackageBean> packages) {
        ArrayList<BaseMaterial> result = new ArrayList<>();
        for (MaterialPackageBean materialPackageBean : packages) {
            List<MaterialDbBean> materialBeans = materialPackageBean.getMaterialBeans();
            // A package with no beans is skipped entirely, closing item included.
            if (materialBeans == null || materialBeans.isEmpty()) {
                continue;
            }
            for (int index = 0; index < materialBeans.size(); index++) {
                MaterialDbBean materialDbBean = materialBeans.get(index);
                // The corner shape is computed from the bean's index and its package's full bean
                // list.
                CornerType cornerType = CornerBgKt.getCornerType(index, materialBeans);
                String pic = materialDbBean.getPic();
                // A null picture becomes an empty Uri, so the item still gets a load source.
                MaterialLoadSealed materialLoadSealed = new MaterialLoadSealed.UriMaterial(Uri.parse(pic == null ? "" : pic));
                boolean exist = false;
                String themeId = materialPackageBean.getThemeId();
                // Without both a picture and a theme id there is nothing to look up, and the bean
                // stays remote.
                if (pic != null && themeId != null) {
                    MaterialPackageBean stored = ThemePackageManager.getSharedInstance().findPackage(themeId, pic);
                    List<MaterialDbBean> storedBeans = stored != null ? stored.getMaterialBeans() : null;
                    MaterialDbBean storedBean = storedBeans != null && !storedBeans.isEmpty() ? storedBeans.get(0) : null;
                    if (storedBean != null) {
                        // For example, a stored bean with an empty picBgImage and pic
                        // "/files/x.zip" gives localPath "/files/x.zip".
                        String localPath = !TextUtils.isEmpty(storedBean.getPicBgImage()) ? storedBean.getPicBgImage() : storedBean.getPic();
                        // A local path equal to the remote one means no separate copy, so exist
                        // stays false; otherwise the caller's bean is changed in place to the
                        // local path.
                        if (!TextUtils.isEmpty(localPath) && !localPath.equals(pic)) {
                            materialDbBean.setPic(localPath);
                            materialLoadSealed = new MaterialLoadSealed.FileMaterial(localPath);
                            exist = true;
                        }
                    }
                }
                // A fresh package copies the listed parent fields but holds only this bean; fields
                // not set here keep their defaults.
                MaterialPackageBean single = new MaterialPackageBean();
                single.setCategoryId(materialPackageBean.getCategoryId());
                single.setAdLock(materialPackageBean.getAdLock());
                single.setThemeId(themeId);
                single.setAddTime(materialPackageBean.getAddTime());
                single.setThemePackageDescription(materialPackageBean.getThemePackageDescription());
                single.setThemePackageMainPic(materialPackageBean.getThemePackageMainPic());
                single.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
                String iconPath = materialDbBean.getIconPath();
                MaterialLoadSealed iconMaterial = new MaterialLoadSealed.UriMaterial(Uri.parse(iconPath == null ? "" : iconPath));
                // Among the flags, only exist depends on the lookup; the others are fixed for
                // every bean item.
                result.add(new BaseMaterial(2, single, materialLoadSealed, iconMaterial, cornerType, false, exist, false, 0));
            }
            // One closing item is added per non-empty package, so packages of 3 and 2 beans give 3
            // + 1 + 2 + 1 = 7 items.
            result.add(new BaseMaterial(1, null, null, null, null, false, false, false, 0, 510, null));
        }
        return result;
    }
}
