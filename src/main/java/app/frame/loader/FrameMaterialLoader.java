/*
 * Turns each subfolder of the frame asset directory into one BaseMaterial, in listing order, and
 * emits the list once before completing. Every entry points at the folder's icon.png for both of
 * its sealed material arguments and carries a fixed category, title color and package id. Each
 * entry also gets a description numbered by its position. Unlike the filter loader, no type-1
 * entries are added.
 */
package app.frame.loader;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.App;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialCategory;

import java.util.ArrayList;
import java.util.List;

import com.sysalor.common.util.CornerBgKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FrameMaterialLoader<T> implements ObservableOnSubscribe<List<BaseMaterial>> {

    /**
     * A single instance is shared because the class keeps no fields, so one object can serve every
     * subscription.
     */
    public static final FrameMaterialLoader INSTANCE = new FrameMaterialLoader<>();

    @Override
    public final void subscribe(ObservableEmitter<List<BaseMaterial>> emitter) {
        try {
            ArrayList<BaseMaterial> arrayList = new ArrayList<>();
            String[] folders = App.Companion.getInstance().getAssets().list("frame");
            List folderList = null;
            // A null listing yields no folders, and the emitted list is empty.
            if (folders != null) {
                folderList = ArraysKt.toList(folders);
            }
            if (folderList != null) {
                int index = 0;
                for (Object next : folderList) {
                    int number = index + 1;
                    // A negative index only follows int overflow; throwIndexOverflow throws, so
                    // throw null is not reached.
                    if (index >= 0) {
                        String folder = (String) next;
                        // The corner type depends on the folder's position in the full folder
                        // list.
                        CornerType cornerType = CornerBgKt.getCornerType(index, folderList);
                        MaterialLoadSealed.AssetsMaterial assetsMaterial = new MaterialLoadSealed.AssetsMaterial("frame/" + folder + "/icon.png");
                        MaterialPackageBean materialPackageBean = new MaterialPackageBean();
                        materialPackageBean.setThemePackageId("assets/frame");
                        // The package description is left blank here, whereas the filter loader
                        // puts the folder name there.
                        materialPackageBean.setThemePackageDescription("");
                        materialPackageBean.setThemeId("assets/frame/" + folder);
                        materialPackageBean.setCategoryId(MaterialCategory.Frame.getCategoryid());
                        MaterialDbBean materialDbBean = new MaterialDbBean();
                        materialDbBean.setId("assets/frame/" + folder + "/icon.png");
                        // The id names the icon file, while pic points at a fixed subfolder of the
                        // same frame folder.
                        materialDbBean.setPic("frame/" + folder + "/素材");
                        materialDbBean.setCategoryId(MaterialCategory.Frame.getCategoryid());
                        materialDbBean.setTitleBgColor("#5edcdb");
                        StringBuilder sb = new StringBuilder();
                        sb.append("FE");
                        // Descriptions run FE01 through FE09, then FE10, FE11 and so on, from the
                        // folder's 1-based position.
                        sb.append(number < 10 ? "0" + number : String.valueOf(number));
                        materialDbBean.setThemeDescription(sb.toString());
                        materialPackageBean.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
                        // The same assetsMaterial object is passed in both material slots.
                        arrayList.add(new BaseMaterial(2, materialPackageBean, assetsMaterial, assetsMaterial, cornerType, false, true, false, 0, 416, null));
                        index = number;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
            }
            emitter.onNext(arrayList);
            emitter.onComplete();
        } catch (Throwable throwable) {
            // Rethrows whatever failed, such as a listing error, unchanged and without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from AssetManager.list) without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
