package app.material.theme;

import a0.s.b.o;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.util.List;

import v.e0.t;

public final class ThemeMaterialParser<T, R> implements Function<String, List<MaterialPackageBean>> {
    public static final ThemeMaterialParser INSTANCE = new ThemeMaterialParser();

    @Override
    public final List<MaterialPackageBean> apply(String str) {
        o.e(str, "it");
        // Same parsing as MaterialPackageParser: a JSON array read as a list of
        // MaterialPackageBean.
        List<MaterialPackageBean> materialPackageBeanList = new Gson().fromJson(str, new ThemeMaterialListType().getType());
        o.d(materialPackageBeanList, "materialPackageBeanList");
        return t.K(materialPackageBeanList);
    }
}
