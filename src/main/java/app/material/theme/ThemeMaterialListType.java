/*
 * Captures List<MaterialPackageBean> as a full generic type for Gson, which erasure would
 * otherwise hide.
 */
package app.material.theme;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ThemeMaterialListType extends TypeToken<List<MaterialPackageBean>> {}
