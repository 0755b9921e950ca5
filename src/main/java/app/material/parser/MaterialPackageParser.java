/*
 * Turns a JSON string into BaseMaterial items in two steps: Gson parses it as a list of
 * MaterialPackageBean using MaterialPackageListType, and BaseMaterialMapper converts that list. As
 * an Rx Function it can serve as a map step.
 */
package app.material.parser;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.util.List;

import app.material.load.BaseMaterialMapper;



public final class MaterialPackageParser<T, R> implements Function<String, List<BaseMaterial>> {

    public static final MaterialPackageParser INSTANCE = new MaterialPackageParser();

    @Override
    public final List<BaseMaterial> apply(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
        List<MaterialPackageBean> materialPackageBeanList = new Gson().fromJson(str, new MaterialPackageListType().getType());
        // A JSON null literal parses to null, and this check then throws instead of passing null
        // to the mapper.
        Intrinsics.checkNotNullExpressionValue(materialPackageBeanList, "materialPackageBeanList");
        return BaseMaterialMapper.toBaseMaterials(materialPackageBeanList);
    }
}
