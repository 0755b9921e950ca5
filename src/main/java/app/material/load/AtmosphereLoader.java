/*
 * Builds the atmosphere material list from the app's bundled assets, as the source of an RxJava
 * Observable. Each subfolder of "atmosphere" is a category, and every file in it becomes a
 * BaseMaterial. That material wraps a package bean and a material bean whose ids and picture paths
 * are built from the category and file name. Each one is coloured with the repository colour at
 * the category's position. After each category, one more BaseMaterial with no package is appended,
 * and the list built so far is passed to the emitter.
 */
package app.material.load;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.AssetManager;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.util.CornerBgKt;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.App;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.insunny.repositorys.atmosphere.AtmosphereRepository;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialCategory;

import java.util.ArrayList;
import java.util.List;



import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AtmosphereLoader<T> implements ObservableOnSubscribe<List<BaseMaterial>> {
    public final AtmosphereRepository repository;

    public AtmosphereLoader(AtmosphereRepository atmosphereRepository) {
        this.repository = atmosphereRepository;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<BaseMaterial>> emitter) {
        try {
            Intrinsics.checkNotNullParameter(emitter, "it");
            ArrayList<BaseMaterial> materials = new ArrayList<>();
            AssetManager assets = App.Companion.getContext().getAssets();
            // When this is null, nothing is added or emitted.
            String[] categories = assets.list("atmosphere");
            if (categories != null) {
                int i = 0;
                for (String category : categories) {
                    // i counts categories from 1, so the lookup below uses i - 1. For example, the
                    // third category takes getColors().get(2), so the colour list needs an entry
                    // for every category or get throws.
                    i++;
                    String[] fileNames = assets.list("atmosphere/" + category);
                    List<String> fileList = null;
                    if (fileNames != null) {
                        fileList = kotlin.collections.ArraysKt.toList(fileNames);
                    }
                    String color = repository.getColors().get(i - 1);
                    if (fileList != null) {
                        int i2 = 0;
                        for (Object item : fileList) {
                            int i3 = i2 + 1;
                            // i2 starts at 0 and only grows, so this branch is reached only if the
                            // index overflows past Integer.MAX_VALUE.
                            if (i2 < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            } else {
                                String fileName = (String) item;
                                // The corner type depends on the file's position within its
                                // category's list.
                                CornerType cornerType = CornerBgKt.getCornerType(i2, fileList);
                                MaterialLoadSealed.AssetsMaterial assetsMaterial = new MaterialLoadSealed.AssetsMaterial("atmosphere/" + category + "/" + fileName);
                                MaterialPackageBean materialPackageBean = new MaterialPackageBean();
                                materialPackageBean.setThemePackageId("assets/atmosphere");
                                materialPackageBean.setThemePackageDescription("");
                                materialPackageBean.setThemeId("assets/atmosphere/" + category);
                                materialPackageBean.setCategoryId(MaterialCategory.ATMOSPHERE.getCategoryid());
                                MaterialDbBean materialDbBean = new MaterialDbBean();
                                materialDbBean.setId("assets/atmosphere/" + category + "/" + fileName);
                                materialDbBean.setPic("atmosphere/" + category + "/" + fileName);
                                materialDbBean.setCategoryId(MaterialCategory.ATMOSPHERE.getCategoryid());
                                materialDbBean.setTitleBgColor(color);
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(category);
                                // The description is the category plus a two-digit number counted
                                // from 1. The second file of "warm" gives "warm02", and the
                                // twelfth gives "warm12".
                                stringBuilder.append(i3 < 10 ? "0" + i3 : String.valueOf(i3));
                                String sb = stringBuilder.toString();
                                materialDbBean.setThemeDescription(sb);
                                materialPackageBean.setMaterialBeans(kotlin.collections.CollectionsKt.listOf(materialDbBean));
                                materials.add(new BaseMaterial(2, materialPackageBean, assetsMaterial, assetsMaterial, cornerType, false, true, false, 0, 416, null));
                                i2 = i3;
                            }
                        }
                    }
                    // Added after each category's items, even when the category's files could not
                    // be listed.
                    materials.add(new BaseMaterial(1, null, null, null, null, false, false, false, 0, 510, null));
                    emitter.onNext(materials);
                    emitter.onComplete();
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including the checked IOException from AssetManager.list, leaves
            // subscribe as an unchecked throw.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from AssetManager.list without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
