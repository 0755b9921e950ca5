/*
 * Builds the filter list from bundled assets when an RxJava observer subscribes. Each subfolder of
 * the filter asset directory is a group. Every file in it becomes a type-2 FilterMaterial whose
 * package and single material bean carry ids and paths derived from the folder and file name. Each
 * group, empty or not, is closed by a type-1 entry. Group title colors come from the repository by
 * folder position, and the whole list is emitted once with onNext, followed by onComplete; any
 * failure leaves subscribe instead.
 */
package app.filter.loader;

import android.content.res.AssetManager;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.App;
import com.sysalor.insunny.bean.filter.FilterMaterial;
import com.sysalor.insunny.repositorys.filter.FilterRepository;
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

public final class FilterMaterialLoader<T> implements ObservableOnSubscribe<List<FilterMaterial>> {

    /**
     * Supplies getColors(), which is indexed by folder position, so it needs an entry for every
     * asset folder.
     */
    public final FilterRepository filterRepository;

    public FilterMaterialLoader(FilterRepository filterRepository) {
        this.filterRepository = filterRepository;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<FilterMaterial>> emitter) {
        try {
            String suffix;
            ArrayList<FilterMaterial> arrayList = new ArrayList<>();
            AssetManager assets = App.Companion.getInstance().getAssets();
            String[] folders = assets.list("filter");
            // A null listing emits an empty list rather than failing.
            if (folders != null) {
                int folderIndex = 0;
                for (String folder : folders) {
                    int nextFolderIndex = folderIndex + 1;
                    String[] fileArray = assets.list("filter/" + folder);
                    List files = null;
                    if (fileArray != null) {
                        files = ArraysKt.toList(fileArray);
                    }
                    // folderIndex counts folders in listing order, so the second folder takes
                    // color entry 1.
                    String titleBgColor = filterRepository.getColors().get(folderIndex);
                    if (files != null) {
                        int fileIndex = 0;
                        for (Object item : files) {
                            int number = fileIndex + 1;
                            // fileIndex only turns negative after int overflow; throwIndexOverflow
                            // throws there, so the throw null that follows is never reached.
                            if (fileIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            String fileName = (String) item;
                            // The corner type is chosen from the file's position within its own
                            // folder's list, not within the whole result.
                            CornerType cornerType = CornerBgKt.getCornerType(fileIndex, files);
                            MaterialLoadSealed.AssetsMaterial assetsMaterial = new MaterialLoadSealed.AssetsMaterial("filter/" + folder + "/" + fileName);
                            MaterialPackageBean materialPackageBean = new MaterialPackageBean();
                            materialPackageBean.setThemePackageId("assets/filter");
                            materialPackageBean.setThemePackageDescription(folder);
                            materialPackageBean.setThemeId("assets/filter/" + folder);
                            materialPackageBean.setCategoryId(MaterialCategory.ATMOSPHERE.getCategoryid());
                            MaterialDbBean materialDbBean = new MaterialDbBean();
                            materialDbBean.setId("assets/filter/" + folder + "/" + fileName);
                            materialDbBean.setPic("filter/" + folder + "/" + fileName);
                            materialDbBean.setCategoryId(MaterialCategory.ATMOSPHERE.getCategoryid());
                            materialDbBean.setTitleBgColor(titleBgColor);
                            StringBuilder sb = new StringBuilder();
                            sb.append(folder);
                            // Numbers below 10 are zero-padded to two digits: in folder "Warm" the
                            // first file gives "Warm01", the tenth "Warm10" and the hundredth
                            // "Warm100".
                            if (number < 10) {
                                suffix = "0" + number;
                            } else {
                                suffix = String.valueOf(number);
                            }
                            sb.append(suffix);
                            materialDbBean.setThemeDescription(sb.toString());
                            materialPackageBean.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
                            // Each item entry pairs the package bean with the asset path of the
                            // same file.
                            arrayList.add(new FilterMaterial(null, 2, materialPackageBean, assetsMaterial, cornerType, false, true, false, 160, null));
                            fileIndex = number;
                        }
                    }
                    // This entry is added after every folder, even one whose file list is null, so
                    // the list alternates runs of items with one type-1 entry per folder.
                    arrayList.add(new FilterMaterial(null, 1, null, null, null, false, false, false, 253, null));
                    folderIndex = nextFolderIndex;
                }
            }
            emitter.onNext(arrayList);
            emitter.onComplete();
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged, checked or not, because the cast in
            // sneakyThrow is erased at runtime.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from AssetManager.list) without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
