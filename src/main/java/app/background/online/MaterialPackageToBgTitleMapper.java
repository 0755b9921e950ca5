/*
 * Parses a JSON list of material packages into one title entry per package, keeping their order.
 * Each title takes the package description, or the literal NONE when it is absent, plus the
 * package id and the main picture as a URI, falling back to a bundled resource when no picture is
 * given.
 */
package app.background.online;

import android.net.Uri;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.bean.background.BgTitleBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

// Maps material packages to background title entries
public final class MaterialPackageToBgTitleMapper<T, R> implements Function {
    /**
     * Shared instance; apply keeps no state, so one object serves all callers.
     */
    public static final MaterialPackageToBgTitleMapper instance = new MaterialPackageToBgTitleMapper();

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        String str = (String) obj;
        Object fromJson = new Gson().fromJson(str, new MaterialPackageListTokenForThemes().getType());
        Iterable<MaterialPackageBean> iterable = (Iterable) fromJson;
        // Sized from the parsed list, or 10 when the result is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (MaterialPackageBean materialPackageBean : iterable) {
            String themePackageDescription = materialPackageBean.getThemePackageDescription();
            if (themePackageDescription == null) {
                themePackageDescription = "NONE";
            }
            String themePackageId = materialPackageBean.getThemePackageId();
            String themePackageMainPic = materialPackageBean.getThemePackageMainPic();
            MaterialLoadSealed resMaterial = themePackageMainPic != null ? new MaterialLoadSealed.UriMaterial(Uri.parse(themePackageMainPic)) : new MaterialLoadSealed.ResMaterial(2131689472);
            arrayList.add(new BgTitleBean(themePackageDescription, false, themePackageId, resMaterial, false, CornerType.NONE, 3));
        }
        // Returns the mutable list itself, not a copy.
        return arrayList;
    }
}
