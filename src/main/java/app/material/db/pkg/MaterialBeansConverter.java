/*
 * Turns the JSON text stored in a package row back into a typed list of material beans.
 */
package app.material.db.pkg;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.google.gson.Gson;

import java.util.List;

public final class MaterialBeansConverter {
    public final List<MaterialDbBean> parseMaterialBeans(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The TypeToken makes Gson build MaterialDbBean elements. Input such as "null" yields null
        // and fails the following check.
        Object fromJson = new Gson().fromJson(value, new MaterialBeanListType().getType());
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(value, listType)");
        return (List) fromJson;
    }
}
