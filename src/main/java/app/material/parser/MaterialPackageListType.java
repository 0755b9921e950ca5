/*
 * Captures the full generic type List<MaterialPackageBean> so Gson can build that list from a JSON
 * array despite erasure.
 */
package app.material.parser;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaterialPackageListType extends TypeToken<List<MaterialPackageBean>> {}
