/*
 * Captures List<MaterialPackageBean> as a runtime type for Gson to deserialize.
 */
package app.frame.loader;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaterialPackageListToken extends TypeToken<List<MaterialPackageBean>> {
}
