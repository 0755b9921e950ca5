/*
 * Gives Gson the full generic type List<MaterialPackageBean> for deserialising.
 */
package app.material.load;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaterialPackageListType extends TypeToken<List<MaterialPackageBean>> {
}
