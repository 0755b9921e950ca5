/*
 * Captures the generic type List of MaterialDbBean so Gson can deserialize the elements.
 */
package app.material.db.pkg;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaterialBeanListType extends TypeToken<List<? extends MaterialDbBean>> {
}
