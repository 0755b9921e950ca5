/*
 * Emits the frame themes bundled under assets/theme as BaseMaterial items. Each folder there
 * becomes one package holding one frame material, an icon at icon.webp and a numbered description.
 * One more item, built with 1 and no package, is appended last, even when there are no folders.
 * The list goes out in a single onNext followed by onComplete.
 */
package app.material.theme;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.util.CornerBgKt;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.App;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialCategory;

import java.util.ArrayList;
import java.util.List;



import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AssetThemeLoader<T> implements ObservableOnSubscribe<List<BaseMaterial>> {

    public static final AssetThemeLoader INSTANCE = new AssetThemeLoader();

    @Override
    public final void subscribe(ObservableEmitter<List<BaseMaterial>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList<BaseMaterial> result = new ArrayList<>();
        try {
            // Read theme folders from the assets
            String[] dirList = App.Companion.getInstance().getAssets().list("theme");
            // A null listing is treated like an empty one, so only the trailing item is emitted.
            List<String> dirs = dirList != null ? kotlin.collections.ArraysKt.toList(dirList) : null;

            if (dirs != null) {
                int i = 0;
                for (Object obj : dirs) {
                    int index = i + 1;
                    // Guards the int index, throwing if it overflows and turns negative.
                    if (i < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String themeName = (String) obj;
                    // The corner type is computed from the item's index together with the full
                    // folder list.
                    CornerType cornerType = CornerBgKt.getCornerType(i, dirs);

                    // The same AssetsMaterial is passed twice to BaseMaterial below, so both of
                    // those slots refer to this icon.
                    final String iconUrl = "theme/" + themeName + "/icon.webp";
                    MaterialLoadSealed.AssetsMaterial material = new MaterialLoadSealed.AssetsMaterial(
                            iconUrl
                    );
                    MaterialPackageBean materialPackageBean = new MaterialPackageBean();
                    // The ids are built from the asset path, so they are as unique as the folder
                    // names. For example, folder "spring" gives the theme id
                    // "assets/theme/spring".
                    materialPackageBean.setThemePackageId("assets/theme");
                    materialPackageBean.setThemePackageDescription("");
                    materialPackageBean.setThemeId("assets/theme/" + themeName);
                    materialPackageBean.setCategoryId(MaterialCategory.Frame.getCategoryid());
                    MaterialDbBean materialDbBean = new MaterialDbBean();
                    materialDbBean.setId("assets/theme/" + themeName + "/边框素材");
                    materialDbBean.setPic("theme/" + themeName + "/边框素材");
                    materialDbBean.setCategoryId(MaterialCategory.Frame.getCategoryid());
                    materialDbBean.setTitleBgColor("#5edcdb");
                    // The description is "JZ" plus the 1-based position, zero-padded to two digits
                    // below 10. The first folder gives JZ01 and the twelfth gives JZ12.
                    materialDbBean.setThemeDescription("JZ" + (index < 10 ? "0" + index : String.valueOf(index)));
                    materialPackageBean.setMaterialBeans(kotlin.collections.CollectionsKt.listOf(materialDbBean));
                    result.add(new BaseMaterial(2, materialPackageBean, material, material, cornerType, false, true, false, 0, 416, null));

                    i = index;
                }
            }
            result.add(new BaseMaterial(1, null, null, null, null, false, false, false, 0, 510, null));
            it.onNext(result);
            it.onComplete();
        } catch (Throwable e) {
            // The original exception propagates unchanged, and RxJava's Observable.create turns an
            // exception thrown from subscribe into onError.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (such as the IOException of the asset listing) unchanged
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
