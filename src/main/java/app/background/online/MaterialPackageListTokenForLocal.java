/*
 * Gson type token for a material package list, parsed by LocalBgMaterialMapper.
 */
package app.background.online;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaterialPackageListTokenForLocal extends TypeToken<List<MaterialPackageBean>> {
}
