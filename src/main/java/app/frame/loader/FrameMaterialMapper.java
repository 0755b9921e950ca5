/*
 * Maps a JSON array of material packages into a flat list of BaseMaterial entries. Each material
 * bean in a package becomes one type-2 entry with a numbered description, a load source and its
 * own single-bean copy of the package. Each non-empty package is followed by one type-1 entry. The
 * load source starts as a URI built from the bean's pic. It switches to a local file when the
 * local material store holds cached JSON for that theme and pic whose first bean names a non-blank
 * background image.
 */
package app.frame.loader;

import android.net.Uri;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.insunny.repositorys.frame.FrameRepository;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.data.local.MaterialLocalData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import com.sysalor.common.util.CornerBgKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Function;

import app.util2.CommonUtil;

public final class FrameMaterialMapper<T, R> implements Function<String, List<BaseMaterial>> {

    public final FrameRepository frameRepository;

    public FrameMaterialMapper(FrameRepository frameRepository) {
        this.frameRepository = frameRepository;
    }

    @Override
    public List<BaseMaterial> apply(String json) {
        // The input must decode to a JSON array of packages, since the result is iterated
        // directly.
        List list = (List) new Gson().fromJson(json, new MaterialPackageListToken().getType());
        ArrayList arrayList = new ArrayList();
        // One Gson instance is reused for every cached-package lookup in the loop.
        Gson gson = new Gson();
        int index = 0;
        for (Object next : list) {
            int nextIndex = index + 1;
            // A negative index only follows int overflow; throwIndexOverflow throws before throw
            // null.
            if (index >= 0) {
                MaterialPackageBean materialPackageBean = (MaterialPackageBean) next;
                List<MaterialDbBean> materialBeans = materialPackageBean.getMaterialBeans();
                ArrayList arrayList2 = new ArrayList();
                if (materialBeans != null) {
                    int beanIndex = 0;
                    for (Object next2 : materialBeans) {
                        int number = beanIndex + 1;
                        if (beanIndex >= 0) {
                            MaterialDbBean materialDbBean = (MaterialDbBean) next2;
                            CornerType cornerType = CornerBgKt.getCornerType(beanIndex, materialBeans);
                            // This mutates the parsed bean: a package whose beans are described
                            // "Oak" gets "Oak01", "Oak02" and so on, numbered within that package.
                            materialDbBean.setThemeDescription(CommonUtil.newBuilderFrom(materialDbBean.getThemeDescription())
                                    .append(number < 10 ? "0" + number : String.valueOf(number)).toString());
                            String pic = materialDbBean.getPic();
                            // A null pic falls back to Uri.EMPTY and skips the cache lookup,
                            // leaving exists false.
                            Uri parse = pic != null ? Uri.parse(pic) : Uri.EMPTY;
                            MaterialLoadSealed materialSealed = new MaterialLoadSealed.UriMaterial(parse);
                            boolean exists;
                            if (pic != null) {
                                MaterialLocalData.Companion localData = MaterialLocalData.Companion;
                                // The cache is keyed by the package theme id together with the
                                // original pic value.
                                String cachedJson = MaterialLocalData.getInstance().getNormalData().getMaterialJson(materialPackageBean.getThemeId(), pic);
                                MaterialPackageBean cachedPackageBean = null;
                                try {
                                    // A null cached string makes Gson return null, and malformed
                                    // JSON is swallowed, so both count as no cache.
                                    cachedPackageBean = gson.fromJson(cachedJson, MaterialPackageBean.class);
                                } catch (Exception ignored) {
                                }
                                List<MaterialDbBean> cachedBeans;
                                MaterialDbBean firstBean;
                                String picBgImage;
                                // prefer a locally stored background image when one is cached
                                if (cachedPackageBean != null && (cachedBeans = cachedPackageBean.getMaterialBeans()) != null
                                        && !cachedBeans.isEmpty() && (firstBean = cachedBeans.get(0)) != null
                                        && (picBgImage = firstBean.getPicBgImage()) != null && !StringsKt.isBlank(picBgImage)) {
                                    // Overwriting pic means the bean, and the copied package
                                    // holding it, now refer to the local file.
                                    materialDbBean.setPic(picBgImage);
                                    materialSealed = new MaterialLoadSealed.FileMaterial(picBgImage);
                                    exists = true;
                                } else {
                                    exists = false;
                                }
                            } else {
                                exists = false;
                            }
                            // A fresh package copies six fields of the source and holds only this
                            // bean, so each entry carries exactly one material.
                            MaterialPackageBean materialPackageBean2 = new MaterialPackageBean();
                            materialPackageBean2.setCategoryId(materialPackageBean.getCategoryId());
                            materialPackageBean2.setAdLock(materialPackageBean.getAdLock());
                            materialPackageBean2.setThemeId(materialPackageBean.getThemeId());
                            materialPackageBean2.setAddTime(materialPackageBean.getAddTime());
                            materialPackageBean2.setThemePackageDescription(materialPackageBean.getThemePackageDescription());
                            materialPackageBean2.setThemePackageMainPic(materialPackageBean.getThemePackageMainPic());
                            materialPackageBean2.setMaterialBeans(CollectionsKt.listOf(materialDbBean));
                            String iconPath = materialDbBean.getIconPath();
                            if (iconPath == null) {
                                iconPath = "";
                            }
                            // A missing icon path becomes an empty file path rather than null.
                            MaterialLoadSealed.FileMaterial iconMaterial = new MaterialLoadSealed.FileMaterial(iconPath);
                            // exists is true only when the cached background image replaced the
                            // URI source.
                            arrayList2.add(new BaseMaterial(2, materialPackageBean2, materialSealed, iconMaterial, cornerType, false, exists, false, 0, 416, null));
                            beanIndex = number;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                }
                // A package with no beans, or with a null bean list, adds nothing, not even the
                // type-1 entry.
                if (!arrayList2.isEmpty()) {
                    arrayList.addAll(arrayList2);
                    arrayList.add(new BaseMaterial(1, null, null, null, null, false, false, false, 0, 510, null));
                }
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return arrayList;
    }
}
