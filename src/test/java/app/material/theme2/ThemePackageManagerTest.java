/*
 * Robolectric tests of ThemePackageManager.toPackageBean, which turns a theme parsed by Gson into
 * a MaterialPackageBean holding one MaterialDbBean per picture. The first test checks the fields
 * taken from the theme and from its app. The second checks that a theme with two apps yields each
 * app's picture once, in app order.
 */
package app.material.theme2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sysalor.material.bean.ThemePkg;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemePackageManagerTest {

    @Test
    public void turnsEachPictureOfAThemeIntoAMaterial() {
        String json = "{\"themeId\":\"theme-00042\",\"themeTitle\":\"Neon\",\"themeAdLock\":2,\"downnum\":7,"
                + "\"appList\":[{\"id\":\"app-1\",\"name\":\"Neon\",\"categoryId\":2,\"color\":\"\","
                + "\"mulPara\":{\"fusionParameter\":\"3\"},"
                + "\"picList\":[{\"pic\":\"http://h/a.zip\",\"adLock\":2},{\"pic\":\"http://h/b.zip\",\"adLock\":0}]}]}";
        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean theme =
                new Gson().fromJson(json, ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.class);

        MaterialPackageBean bean = ThemePackageManager.getInstance().toPackageBean(theme);

        assertEquals("theme-00042", bean.getThemeId());
        // categoryId 2 comes from the app entry, since the theme JSON itself has none.
        assertEquals(Integer.valueOf(2), bean.getCategoryId());
        assertEquals(2, bean.getAdLock());
        List<MaterialDbBean> materials = bean.getMaterialBeans();
        assertEquals(2, materials.size());
        // Each material is named after its app plus the picture's index within that app. That
        // gives Neon0 and Neon1 here, and A0 and B0 in the next test, because the index starts
        // again for each app.
        assertEquals("Neon0", materials.get(0).getThemeName());
        assertEquals("Neon1", materials.get(1).getThemeName());
        // The app's color is empty, and the material gets #FC5730 as its title background instead.
        assertEquals("#FC5730", materials.get(0).getTitleBgColor());
        assertEquals("3", materials.get(1).getFusionParameter());
        // The theme's downnum of 7 reaches the second material as well.
        assertEquals(7, materials.get(1).getDownNum());
    }

    @Test
    public void aThemeWithTwoAppsGivesEachPictureOnce() {
        String json = "{\"themeId\":\"theme-00043\",\"themeTitle\":\"Duo\",\"appList\":["
                + "{\"id\":\"a\",\"name\":\"A\",\"categoryId\":2,\"mulPara\":{\"fusionParameter\":\"0\"},\"picList\":[{\"pic\":\"http://h/a.zip\"}]},"
                + "{\"id\":\"b\",\"name\":\"B\",\"categoryId\":2,\"mulPara\":{\"fusionParameter\":\"0\"},\"picList\":[{\"pic\":\"http://h/b.zip\"}]}]}";
        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean theme =
                new Gson().fromJson(json, ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.class);

        List<MaterialDbBean> materials = ThemePackageManager.getInstance().toPackageBean(theme).getMaterialBeans();

        assertEquals(2, materials.size());
        assertEquals("A0", materials.get(0).getThemeName());
        assertEquals("B0", materials.get(1).getThemeName());
    }
}
