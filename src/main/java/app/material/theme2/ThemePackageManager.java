/*
 * Singleton that turns server theme packages into MaterialPackageBean objects and looks up stored
 * ones. fetchThemePackages requests one page of packages, flattens every package's themes through
 * ThemeListBeanMapper, which calls back into toPackageBean, and emits them as a single list.
 * findPackage and hasPackage query the material database repository by theme id and match a
 * picture URL against stored materials by file name. The class keeps no per-instance state; its
 * only shared state is the static singleton reference.
 */
package app.material.theme2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.text.TextUtils;

import app.config.AppConfig;
import app.download.MaterialApiFactory;
import app.download.ThemePackageListMapper;

import com.sysalor.material.bean.ThemePkg;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.repositorys.material.MaterialDbRepository;
import com.sysalor.common.util.DateUtil;
import com.sysalor.material.util.MaterialCategory;
import com.sysalor.material.util.UriUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ThemePackageManager {
    /**
     * Declared before instance so the Companion already exists when the static initializer below
     * calls it.
     */
    public static final Companion Companion = new Companion(null);
    public static ThemePackageManager sharedInstance;
    /**
     * Filled during class initialization, so the lazy path in Companion.getInstance runs here and
     * both static getters below return this same object.
     */
    public static final ThemePackageManager instance = Companion.getInstance();

    public static ThemePackageManager getInstance() {
        return instance;
    }

    public static ThemePackageManager getSharedInstance() {
        return instance;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }

        public final ThemePackageManager getInstance() {
            ThemePackageManager themePackageManager = sharedInstance;
            if (themePackageManager == null) {
                // Re-reading sharedInstance inside the lock on the Companion keeps two threads
                // that both saw null from each creating an instance.
                synchronized (this) {
                    themePackageManager = sharedInstance;
                    if (themePackageManager == null) {
                        themePackageManager = new ThemePackageManager();
                        sharedInstance = themePackageManager;
                    }
                }
            }
            return themePackageManager;
        }
    }

    public final String getExpireTime() {
        return String.valueOf(DateUtil.addDate(System.currentTimeMillis(), 11, 2));
    }

    /**
     * Returns a copy of the first stored package for themeId, narrowed to the material matching
     * pic, or null when nothing is stored, no material matches or the package has no material
     * list.
     */
    public final MaterialPackageBean findPackage(String themeId, String pic) {
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        Intrinsics.checkNotNullParameter(pic, "pic");
        List<MaterialPackageBean> items = MaterialDbRepository.Companion.getInstance().queryPackages(themeId);
        MaterialPackageBean resultBean = null;
        String fileUrlName = UriUtil.INSTANCE.getUrlFileName(pic);
        if (!(items.isEmpty())) {
            // When pic yields no file name, the whole first package is copied with all its
            // materials.
            if (fileUrlName == null || fileUrlName.length() == 0) {
                resultBean = items.get(0).clone();
            } else {
                MaterialPackageBean materialPackageBean = items.get(0);
                Iterable<MaterialDbBean> packageMaterialBeans = materialPackageBean.getMaterialBeans();
                if (packageMaterialBeans != null) {
                    int index = 0;
                    for (Object item : packageMaterialBeans) {
                        int nextIndex = index + 1;
                        // index turns negative only after passing Integer.MAX_VALUE; the Kotlin
                        // helper then throws ArithmeticException, so the throw null after it never
                        // runs, and index is not otherwise read.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        MaterialDbBean materialBean = (MaterialDbBean) item;
                        UriUtil util = UriUtil.INSTANCE;
                        String pic2 = materialBean.getPic();
                        // A material with no picture, or none with a file name, matches nothing.
                        if (pic2 == null) {
                            pic2 = "";
                        }
                        String bannerFileName = util.getUrlFileName(pic2);
                        String bannerFileName2 = bannerFileName != null ? bannerFileName : "";
                        // Case-sensitive containment, not equality, decides the match: if pic's
                        // file name is "rose_big.png", materials whose file names are
                        // "rose_big.png" or "big.png" both match. The loop does not stop, so the
                        // last matching material wins.
                        if (bannerFileName2.length() != 0 && StringsKt.contains(fileUrlName, bannerFileName2, false)) {
                            resultBean = materialPackageBean.clone();
                            // The single-material list is set on the copy returned by clone, not
                            // on the queried bean.
                            resultBean.setMaterialBeans(CollectionsKt.listOf(materialBean));
                        }
                        index = nextIndex;
                    }
                }
            }
        }
        return resultBean;
    }

    /**
     * Emits, once the request and all mapping finish, one list holding a MaterialPackageBean for
     * every theme of every package on the requested page; an error in any stage ends the stream
     * with that error.
     */
    public final Observable<List<MaterialPackageBean>> fetchThemePackages(String materialType, int currentPage, int showCount) {
        Intrinsics.checkNotNullParameter(materialType, "materialType");
        Intrinsics.checkNotNullParameter(materialType, "apiType");
        HashMap par = new HashMap();
        par.put("type", materialType);
        par.put("currentPage", "" + currentPage);
        par.put("showCount", "" + showCount);
        AppConfig appConfig = AppConfig.INSTANCE;
        // Added after the three paging keys, so an extra parameter with the same key replaces
        // them.
        par.putAll(AppConfig.extraParams);
        // The mapper here is the imported app.download class reached through its instance field,
        // which shadows the same-named class in this package.
        Observable apiObservable = MaterialApiFactory.getApiClient().getThemePackages(par).map(ThemePackageListMapper.instance);
        Intrinsics.checkNotNullExpressionValue(apiObservable, "RetrofitManager\n        …          }\n            }");
        // Both flatMaps use delayErrors false and unbounded concurrency, so each inner stream is
        // subscribed as soon as its item arrives and the first error cancels the rest.
        Observable listObservable = apiObservable.flatMap(ListToObservable.INSTANCE, false, Integer.MAX_VALUE).flatMap(new Function() {
            @Override
            public Object apply(Object o1) {
                ThemePkg.DataBean.ThemePackageListBean it = (ThemePkg.DataBean.ThemePackageListBean) o1;
                Intrinsics.checkNotNullParameter(it, "it");
                // A fresh ThemeListBeanMapper per package carries that package's description, id,
                // picture and style into every theme bean built from it.
                return Observable.fromIterable(it.getThemeList()).map(new ThemeListBeanMapper<>(ThemePackageManager.this, it));
            }
        }, false, Integer.MAX_VALUE).toList().toObservable();
        Intrinsics.checkNotNullExpressionValue(listObservable, "MaterialApi.getThemePkg1…}.toList().toObservable()");
        return listObservable;
    }

    /**
     * True only for label text templates, individuality text templates, fonts and graffiti,
     * compared by MaterialCategory category id.
     */
    public final boolean isTextCategory(int categoryId) {
        return categoryId == MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid() || categoryId == MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid() || categoryId == MaterialCategory.Font.getCategoryid() || categoryId == MaterialCategory.Graffiti.getCategoryid();
    }

    /**
     * An empty pic only asks whether any package is stored for themeId; otherwise it defers to
     * findPackage, so a pic whose file name contains a stored material's file name gives true.
     */
    public final boolean hasPackage(String themeId, String pic) {
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        Intrinsics.checkNotNullParameter(pic, "pic");
        boolean z = false;
        if (pic.length() == 0) {
            if (!(MaterialDbRepository.Companion.getInstance().queryPackages(themeId).isEmpty())) {
                z = true;
            }
            return z;
        }
        if (findPackage(themeId, pic) != null) {
            z = true;
        }
        return z;
    }

    /**
     * Copies theme-level fields and the first app's category id into a new package, then adds one
     * MaterialDbBean per picture of every app; an empty app list returns a bare
     * MaterialPackageBean with nothing set, and a null list throws NullPointerException at the
     * enhanced for loop.
     */
    public final MaterialPackageBean toPackageBean(ThemePkg.DataBean.ThemePackageListBean.ThemeListBean themeListBean) {
        Intrinsics.checkNotNullParameter(themeListBean, "themeListBean");
        MaterialPackageBean materialPackageBean = new MaterialPackageBean();
        List materialBeans = new ArrayList();
        // The body runs for the first app entry only and walks the whole app list once
        for (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.ArtFilterAppListBean appListBean : themeListBean.getAppList()) {
            materialPackageBean.setThemeImage(themeListBean.getThemeImage());
            materialPackageBean.setThemePackageTitle(themeListBean.getThemeTitle());
            // Reads the description ThemeListBeanMapper stores on the theme just before calling
            // this method.
            materialPackageBean.setThemePackageDescription(themeListBean.getThemePackageDescription());
            String themeId = themeListBean.getThemeId();
            Intrinsics.checkNotNullExpressionValue(themeId, "themeListBean.themeId");
            materialPackageBean.setThemeId(themeId);
            materialPackageBean.setAdLock(themeListBean.getThemeAdLock());
            Iterable appList = themeListBean.getAppList();
            Intrinsics.checkNotNullExpressionValue(appList, "themeListBean.appList");
            int appIndex = 0;
            for (Object item : appList) {
                int nextAppIndex = appIndex + 1;
                if (appIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.ArtFilterAppListBean artFilterAppListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.ArtFilterAppListBean) item;
                // The package category comes from the first app only; later apps with other
                // categories still contribute materials.
                if (appIndex == 0) {
                    Intrinsics.checkNotNullExpressionValue(artFilterAppListBean, "artFilterAppListBean");
                    materialPackageBean.setCategoryId(artFilterAppListBean.getCategoryId());
                }
                Intrinsics.checkNotNullExpressionValue(artFilterAppListBean, "artFilterAppListBean");
                Iterable picBeans = artFilterAppListBean.getPicList();
                Intrinsics.checkNotNullExpressionValue(picBeans, "artFilterAppListBean.picList");
                int picIndex = 0;
                Iterator it = picBeans.iterator();
                while (it.hasNext()) {
                    int nextPicIndex = picIndex + 1;
                    Object picItem = it.next();
                    if (picIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.ArtFilterAppListBean.PicListBean picList = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.ArtFilterAppListBean.PicListBean) picItem;
                    MaterialDbBean materialBean = new MaterialDbBean();
                    AppConfig appConfig = AppConfig.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(picList, "picListBean");
                    materialBean.setAdLock(picList.getAdLock());
                    materialBean.setBanner(artFilterAppListBean.getBanner());
                    materialBean.setCategoryId(artFilterAppListBean.getCategoryId());
                    materialBean.setId(artFilterAppListBean.getId());
                    // Empty or null app colors fall back to the fixed "#FC5730".
                    materialBean.setTitleBgColor(TextUtils.isEmpty(artFilterAppListBean.getColor()) ? "#FC5730" : artFilterAppListBean.getColor());
                    materialBean.setShowIcon(artFilterAppListBean.getShowIcon());
                    Intrinsics.checkNotNullExpressionValue(picList, "picListBean");
                    materialBean.setIconPath(picList.getIcon());
                    materialBean.setPic(picList.getPic());
                    // picIndex restarts at 0 for each app, so an app named "Sketch" with two
                    // pictures gives the names "Sketch0" and "Sketch1".
                    materialBean.setThemeName(artFilterAppListBean.getName() + picIndex);
                    materialBean.setThumbnailIcon(artFilterAppListBean.getThumbnailIcon());
                    materialBean.setThemeDescription(themeListBean.getThemeDescription());
                    materialBean.setIdName(picList.getIdName());
                    materialBean.setThemeTitle(themeListBean.getThemeTitle());
                    ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.ArtFilterAppListBean.MulPara mulPara = artFilterAppListBean.getMulPara();
                    // A missing mulPara or fusion parameter fails the Kotlin null check and aborts
                    // the whole conversion.
                    Intrinsics.checkNotNullExpressionValue(mulPara, "artFilterAppListBean.mulPara");
                    String fusionParameter = mulPara.getFusionParameter();
                    Intrinsics.checkNotNullExpressionValue(fusionParameter, "artFilterAppListBean.mulPara.fusionParameter");
                    materialBean.setFusionParameter(fusionParameter);
                    materialBean.setThemeWebLink(themeListBean.getThemeWebLink());
                    materialBean.setDownNum(themeListBean.getDownnum());
                    materialBean.setFavor(themeListBean.getFavor());
                    materialBean.setCancelFavor(themeListBean.getCancelfavor());
                    materialBeans.add(materialBean);
                    picIndex = nextPicIndex;
                }
                appIndex = nextAppIndex;
            }
            materialPackageBean.setMaterialBeans(materialBeans);
            // Ends the outer loop after one pass, since the inner loop has already covered every
            // app.
            break;
        }
        return materialPackageBean;
    }
}
