/*
 * Turns a JSON array of material packages into BaseMaterial items. Gson parses it with the type
 * from ThemeMaterialListType, and BaseMaterialMapper converts the parsed list. The steps match
 * MaterialPackageParser but use this package's own type token.
 */
package app.material.theme;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.util.List;

import app.material.load.BaseMaterialMapper;



public final class ThemeMaterialParser<T, R> implements Function<String, List<BaseMaterial>> {
    public static final ThemeMaterialParser INSTANCE = new ThemeMaterialParser();

    @Override
    public final List<BaseMaterial> apply(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
        List<MaterialPackageBean> materialPackageBeanList = new Gson().fromJson(str, new ThemeMaterialListType().getType());
        // A JSON null literal parses to null, and this check throws rather than mapping it.
        Intrinsics.checkNotNullExpressionValue(materialPackageBeanList, "materialPackageBeanList");
        return BaseMaterialMapper.toBaseMaterials(materialPackageBeanList);
    }
}
