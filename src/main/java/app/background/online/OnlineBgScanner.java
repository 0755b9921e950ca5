/*
 * Emits, once per subscription, a list of background entries built from every file in the online
 * resource cache directory, then completes. Each file becomes a material whose id is its name and
 * whose picture is its absolute path, wrapped in a one-material package under a fixed theme id.
 * Both the image and the thumbnail load from that file.
 */
package app.background.online;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.bean.background.BgBean;
import com.sysalor.insunny.manager.onlinebg.OnlineBgManager;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialCategory;

import java.io.File;
import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class OnlineBgScanner<T> implements ObservableOnSubscribe {
    /**
     * Keeps no state, so one shared instance serves every subscriber.
     */
    public static final OnlineBgScanner INSTANCE = new OnlineBgScanner();

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter emitter) {
        File file = new File(OnlineBgManager.INSTANCE.getONLINE_RESOUCE_CACHE_DIR());
        // Creating the folder lets a first run list an empty directory instead of a missing one.
        if (!file.exists()) {
            file.mkdir();
        }
        // Order follows File.listFiles, which guarantees no ordering.
        File[] listFiles = file.listFiles();
        Iterable<File> asIterable = ArraysKt.toList(listFiles);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(asIterable, 10));
        for (File file2 : asIterable) {
            String name = file2.getName();
            String absolutePath = file2.getAbsolutePath();
            MaterialDbBean materialDbBean = new MaterialDbBean();
            materialDbBean.setId(name);
            materialDbBean.setCategoryId(Integer.valueOf(MaterialCategory.Background.getCategoryid()));
            materialDbBean.setPic(absolutePath);
            MaterialPackageBean materialPackageBean = new MaterialPackageBean();
            materialPackageBean.setCategoryId(Integer.valueOf(MaterialCategory.Background.getCategoryid()));
            materialPackageBean.setAdLock(0);
            // Every scanned entry shares this fixed theme id.
            materialPackageBean.setThemeId("third_party_online_search");
            materialPackageBean.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
            MaterialLoadSealed.FileMaterial fileMaterial = new MaterialLoadSealed.FileMaterial(absolutePath);
            // Marked downloaded because the file is already local.
            arrayList.add(new BgBean(fileMaterial, fileMaterial, true, false, CornerType.ALL, 6, "", false, 100, 100, materialPackageBean, true, 0));
        }
        // The whole list arrives in a single onNext.
        emitter.onNext(arrayList);
        emitter.onComplete();
    }
}
