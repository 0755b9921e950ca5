/*
 * Parses a JSON array string into MaterialPackageBean objects with Gson and maps them to
 * BaseMaterial items. The not-null check throws if Gson yields null.
 */
package app.material.load;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import java.util.List;



import io.reactivex.functions.Function;

public final class PackageJsonParser<T, R> implements Function {
    public static final PackageJsonParser INSTANCE = new PackageJsonParser();

    @Override
    public Object apply(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        List list = (List) new Gson().fromJson(str, new MaterialPackageListType().getType());
        Intrinsics.checkNotNullExpressionValue(list, "materialPackageBeanList");
        return BaseMaterialMapper.toBaseMaterials(list);
    }
}
