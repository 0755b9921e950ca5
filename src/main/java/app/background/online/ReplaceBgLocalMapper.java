/*
 * Builds background entries from a JSON list of material packages, keeping only materials whose
 * picture file exists on disk. In mode 1, three built-in entries come first: two drawable
 * resources around one taken from BitmapStore. Each kept material gets a one-material copy of its
 * package, a file source for the picture and a URI for its icon, and is marked downloaded.
 */
package app.background.online;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.common.util.FileUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.bean.background.BgBean;
import com.sysalor.insunny.repositorys.background.ReplaceBgLocalRepository;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.BitmapStore;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

/**
 * Input is cast to String and the result to R, so R must accept an ArrayList of BgBean.
 */
public final class ReplaceBgLocalMapper<T, R> implements Function<T, R> {
    public final ReplaceBgLocalRepository repository;
    /**
     * Only the value 1 changes behaviour; any other value yields just the stored materials.
     */
    public final int mode;

    public ReplaceBgLocalMapper(ReplaceBgLocalRepository replaceBgLocalRepository, int i) {
        this.repository = replaceBgLocalRepository;
        this.mode = i;
    }

    @Override // io.reactivex.functions.Function
    public R apply(T obj) {
        String str = (String) obj;
        ArrayList arrayList = new ArrayList();
        if (this.mode == 1) {
            // Built-in backgrounds come first
            Bitmap bitmap = null;
            // If BitmapStore.bitmapA is null, the middle entry holds a null image source rather
            // than being dropped, so mode 1 always yields at least three entries.
            arrayList.addAll(CollectionsKt.listOf(new BgBean[]{
                    new BgBean(new MaterialLoadSealed.ResMaterial(com.sysalor.insunny.R.drawable.bg_daysky), null, false, false, CornerType.ALL, 2, "", false, 100, 100, null, true, 0),
                    new BgBean((bitmap = BitmapStore.bitmapA) != null ? new MaterialLoadSealed.BitmapMaterial(bitmap) : null, null, false, false, CornerType.ALL, 7, "", false, 100, 100, null, true, 0),
                    new BgBean(new MaterialLoadSealed.ResMaterial(com.sysalor.insunny.R.drawable.bg_blue), null, false, false, CornerType.ALL, 5, "", false, 100, 100, null, true, 0)}));
        }
        // Expects a JSON array of packages.
        List<MaterialPackageBean> materialPackageBeanList = new Gson().fromJson(str, new MaterialPackageListToken().getType());
        for (MaterialPackageBean materialPackageBean : materialPackageBeanList) {
            List<MaterialDbBean> materialBeans = materialPackageBean.getMaterialBeans();
            if (materialBeans != null) {
                for (MaterialDbBean materialDbBean : materialBeans) {
                    String pic = materialDbBean.getPic();
                    // Example: a material whose pic names a deleted file is skipped without
                    // notice, as is one with a null pic.
                    if (pic != null && FileUtil.isFileExist(pic)) {
                        MaterialLoadSealed.FileMaterial fileMaterial = new MaterialLoadSealed.FileMaterial(pic);
                        // Package copy that holds only this material
                        MaterialPackageBean clone = new MaterialPackageBean();
                        clone.setCategoryId(materialPackageBean.getCategoryId());
                        clone.setAdLock(materialPackageBean.getAdLock());
                        clone.setThemeId(materialPackageBean.getThemeId());
                        clone.setAddTime(materialPackageBean.getAddTime());
                        clone.setThemePackageDescription(materialPackageBean.getThemePackageDescription());
                        clone.setThemePackageMainPic(materialPackageBean.getThemePackageMainPic());
                        // The copy keeps only this material, so each entry carries its own
                        // package.
                        clone.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
                        String iconPath = materialDbBean.getIconPath();
                        // A missing icon becomes an empty URI.
                        if (iconPath == null) {
                            iconPath = "";
                        }
                        Uri parse = Uri.parse(iconPath);
                        MaterialLoadSealed.UriMaterial uriMaterial = new MaterialLoadSealed.UriMaterial(parse);
                        arrayList.add(new BgBean(fileMaterial, uriMaterial, false, false, CornerType.ALL, 3, "", false, 100, 100, clone, true, 0));
                    }
                }
            }
        }
        // Returns the mutable list: built-ins first, then materials in JSON order.
        return (R) arrayList;
    }
}
