/*
 * Checks that MaterialDbRepository merges a second save of the same theme into the stored package
 * instead of adding another package. pkg builds a colorful-frame package with one material per
 * pic. The test saves two packages that share b.png on a worker thread, queries the category and
 * checks the package count and the order of the pics.
 */
package com.sysalor.material.repositorys.material;

import static org.junit.Assert.assertEquals;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MaterialDbRepositoryTest {

    /**
     * Each material's id equals its pic, so b.png in both saves is the same material by id and by
     * pic.
     */
    private static MaterialPackageBean pkg(String themeId, String... pics) {
        MaterialPackageBean bean = new MaterialPackageBean();
        bean.setThemeId(themeId);
        bean.setThemePackageId("pack-1");
        // Both packages share the theme id, the package id pack-1 and this category, so the second
        // save lands on the first.
        bean.setCategoryId(MaterialCategory.COLORFUL_FRAME.getCategoryid());
        List<MaterialDbBean> materials = new ArrayList<>();
        for (String pic : pics) {
            MaterialDbBean material = new MaterialDbBean();
            material.setId(pic);
            material.setPic(pic);
            materials.add(material);
        }
        bean.setMaterialBeans(materials);
        return bean;
    }

    @Test
    public void storesPackageAndMergesLaterMaterialsOfTheSameTheme() throws Exception {
        MaterialManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Room refuses queries on the main thread, so the repository runs on a worker as in the app.
        List<MaterialPackageBean> stored = Executors.newSingleThreadExecutor().submit(() -> {
            MaterialDbRepository repository = MaterialDbRepository.getInstance();
            repository.savePackages(Arrays.asList(pkg("theme-00001", "a.png", "b.png")), false);
            repository.savePackages(Arrays.asList(pkg("theme-00001", "b.png", "c.png")), false);
            return repository.queryPackagesByCategory(
                    Arrays.asList(MaterialCategory.COLORFUL_FRAME.getCategoryid()), Arrays.asList(0, 1, 2), 0, 10);
        }).get();

        // One package, not two: the second save merged into theme-00001.
        assertEquals(1, stored.size());
        List<String> pics = new ArrayList<>();
        for (MaterialDbBean material : stored.get(0).getMaterialBeans()) {
            pics.add(material.getPic());
        }
        // New materials first, then the stored ones, each pic once.
        assertEquals(Arrays.asList("b.png", "c.png", "a.png"), pics);
    }
}
