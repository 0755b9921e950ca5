/*
 * Turns a JSON list of material packages into background entries, one per material, in JSON order.
 * For each material it picks the icon or the picture as the server image, then asks
 * MaterialLocalData whether that picture was already stored for the package's theme. A non-blank
 * stored path switches the entry to a file source and marks it downloaded; otherwise the entry
 * loads the server URI. Each entry also carries a one-material copy of its package and a URI for
 * its icon.
 */
package app.background.online;

import android.net.Uri;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.bean.background.BgBean;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.data.local.MaterialLocalData;
import com.sysalor.material.util.MaterialCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

/**
 * Generic only in signature: apply casts its input to String and returns a List of BgBean cast to
 * R, so other type arguments fail at runtime with ClassCastException.
 */
public final class LocalBgMaterialMapper<T, R> implements Function<T, R> {
    /**
     * Read only when parsing the per-material local lookup; the package list itself is parsed with
     * a fresh Gson.
     */
    public final Gson gson;

    public LocalBgMaterialMapper(Gson gson) {
        this.gson = gson;
    }

    @Override // io.reactivex.functions.Function
    public R apply(T obj) {
        String str = (String) obj;
        ArrayList arrayList = new ArrayList();
        // Expects a JSON array; null or empty input gives a null list from Gson, and the loop
        // below then throws.
        List<MaterialPackageBean> materialPackageBeanList = new Gson().fromJson(str, new MaterialPackageListTokenForLocal().getType());
        for (MaterialPackageBean materialPackageBean : materialPackageBeanList) {
            List<MaterialDbBean> materialBeans = materialPackageBean.getMaterialBeans();
            // Packages without a material list contribute no entries.
            if (materialBeans != null) {
                for (MaterialDbBean materialDbBean : materialBeans) {
                    // Small backgrounds are shown by their icon
                    Integer categoryId = materialDbBean.getCategoryId();
                    // Example: a category id equal to the small-background id picks the icon path,
                    // while a null or any other category picks pic; the choice is written back so
                    // later steps and the package copy see it.
                    String serverPic = (categoryId != null && categoryId.intValue() == MaterialCategory.SMALL_BACKGROUND.getCategoryid()) ? materialDbBean.getIconPath() : materialDbBean.getPic();
                    materialDbBean.setPic(serverPic);
                    // A null picture still yields a URI source, parsed from an empty string.
                    Uri parse = Uri.parse(serverPic != null ? serverPic : "");
                    MaterialLoadSealed uriMaterial = new MaterialLoadSealed.UriMaterial(parse);
                    boolean downloaded = false;
                    if (serverPic != null) {
                        // Prefer the locally stored file when the material was already downloaded
                        String queryMaterialPackage = MaterialLocalData.getInstance().getNormalData().queryMaterialPackage(materialPackageBean.getThemeId(), serverPic);
                        MaterialPackageBean materialPackageBean2 = null;
                        // Missing or unparseable results are swallowed, leaving the remote URI in
                        // place and downloaded false.
                        try {
                            materialPackageBean2 = this.gson.fromJson(queryMaterialPackage, MaterialPackageBean.class);
                        } catch (Exception ignored) {
                        }
                        if (materialPackageBean2 != null) {
                            List<MaterialDbBean> materialBeans2 = materialPackageBean2.getMaterialBeans();
                            // Only the first material of the stored package is consulted.
                            MaterialDbBean materialDbBean2 = materialBeans2 != null && !materialBeans2.isEmpty() ? materialBeans2.get(0) : null;
                            String pic2 = materialDbBean2 != null ? materialDbBean2.getPic() : null;
                            // A blank stored path counts as not downloaded.
                            if (pic2 != null && !StringsKt.isBlank(pic2)) {
                                materialDbBean.setPic(pic2);
                                uriMaterial = new MaterialLoadSealed.FileMaterial(pic2);
                                downloaded = true;
                            }
                        }
                    }
                    // Package copy that holds only this material
                    MaterialPackageBean clone = new MaterialPackageBean();
                    clone.setCategoryId(materialPackageBean.getCategoryId());
                    clone.setAdLock(materialPackageBean.getAdLock());
                    clone.setThemeId(materialPackageBean.getThemeId());
                    clone.setAddTime(materialPackageBean.getAddTime());
                    clone.setThemePackageDescription(materialPackageBean.getThemePackageDescription());
                    clone.setThemePackageMainPic(materialPackageBean.getThemePackageMainPic());
                    // The copy holds the same material object, which may now carry the local path.
                    clone.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
                    String iconPath2 = materialDbBean.getIconPath();
                    // A missing icon becomes an empty URI rather than null.
                    if (iconPath2 == null) {
                        iconPath2 = "";
                    }
                    Uri parse2 = Uri.parse(iconPath2);
                    MaterialLoadSealed.UriMaterial uriMaterial2 = new MaterialLoadSealed.UriMaterial(parse2);
                    // The downloaded flag reaches the entry here; every other argument is fixed
                    // for this source.
                    arrayList.add(new BgBean(uriMaterial, uriMaterial2, false, false, CornerType.ALL, 3, "", false, 100, 100, clone, downloaded, 0));
                }
            }
        }
        // Copies the collected entries into a new Kotlin list.
        return (R) kotlin.collections.CollectionsKt.toList(arrayList);
    }
}
