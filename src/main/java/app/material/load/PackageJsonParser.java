package app.material.load;

import a0.s.b.Intrinsics;

import com.google.gson.Gson;

import java.util.List;

import v.e0.t;

import x.a.a0.Function;

/**
 * Parses JSON text into a List<MaterialPackageBean> using the captured generic type.
 */
public final class PackageJsonParser<T, R> implements Function {
    /**
     * It holds no state, so one shared instance serves every call.
     */
    public static final PackageJsonParser INSTANCE = new PackageJsonParser();

    @Override
    public Object apply(Object obj) {
        String str = (String) obj;
        Intrinsics.e(str, "it");
        List list = (List) new Gson().fromJson(str, new MaterialPackageListType().getType());
        Intrinsics.d(list, "materialPackageBeanList");
        return t.K(list);
    }
}
