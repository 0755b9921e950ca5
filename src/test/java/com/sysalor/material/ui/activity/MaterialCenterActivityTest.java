/*
 * Runs MaterialCenterActivity against a local HTTP server that serves one theme package and one
 * theme. The test checks that the package's tab opens a list holding that theme. It starts the
 * server on a free port, sets the insunny.server property to the server's base URL and clears the
 * cached MaterialApiFactory.retrofit before MaterialManager.init. stop undoes both so later tests
 * in the JVM see the previous property. The test polls the main looper until the child list
 * fragment has data.
 */
package com.sysalor.material.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.download.MaterialApiFactory;

import com.sun.net.httpserver.HttpServer;
import com.sysalor.material.MaterialManager;
import com.sysalor.material.MaterialOptions;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerChildListFragment;
import com.sysalor.material.ui.fragment.material.list.materialviewpager.MaterialViewPagerMainContentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MaterialCenterActivityTest {
    private HttpServer server;
    /**
     * Read when the test instance is created, before the test sets its own value; null means the
     * property was unset and stop clears it.
     */
    private final String shared = System.getProperty("insunny.server");

    @After
    public void stop() {
        // server stays null if the test failed before creating it.
        if (server != null) server.stop(0);
        if (shared == null) System.clearProperty("insunny.server"); else System.setProperty("insunny.server", shared);
        MaterialApiFactory.retrofit = null;
    }

    /**
     * HttpServer contexts match by path prefix. The handler answers with status 200, a JSON
     * content type and json encoded as UTF-8. The length is counted in bytes, so text outside
     * ASCII still sends its whole body.
     */
    private void serve(String path, String json) {
        server.createContext(path, ex -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    @Test
    public void listsThePackagesOfAMaterialTypeInTabs() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The package list the tabs come from: one package, id 101, described as Skies, which the
        // test later expects as the tab's title.
        serve("/appMagicCutApi/v1.0.0/themePackage", "{\"data\":{\"themePackageList\":[{\"themePackageId\":\"101\","
                + "\"themePackageDescription\":\"Skies\",\"themePackageStyle\":6,\"themePackageType\":1}]}}");
        // The one theme of that package. Its single material has category 1, and that material's
        // picture URL points back at this server.
        serve("/appMagicCutApi/v1.0.1/theme", "{\"data\":{\"list\":[{\"themeId\":\"theme-sky-00001\",\"themeTitle\":\"Blue\","
                + "\"appList\":[{\"id\":\"m1\",\"name\":\"Blue\",\"categoryId\":1,\"mulPara\":{\"fusionParameter\":\"0\"},"
                + "\"picList\":[{\"pic\":\"" + base + "files/blue.png\",\"adLock\":0}]}]}]}}");
        server.start();
        System.setProperty("insunny.server", base);
        // Cleared after the property is set, so the next client is built with the local base URL.
        MaterialApiFactory.retrofit = null;
        MaterialManager.getInstance().init(RuntimeEnvironment.getApplication());

        MaterialOptions options = new MaterialOptions();
        options.setMaterialTypeApi("Background_Material");
        // Category 1 matches the categoryId of the served material.
        options.setCategoryIds(new ArrayList<>(Arrays.asList(1)));
        options.setToolBarTitle("Backgrounds");
        // The activity reads its options from this extra key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialCenterActivity.class)
                .putExtra("com.sysalor.material.material_options", options);
        MaterialCenterActivity activity = Robolectric.buildActivity(MaterialCenterActivity.class, intent).setup().get();

        MaterialViewPagerChildListFragment child = null;
        // Up to 300 rounds of idling and a 20 ms sleep. The loop goes on while the child list is
        // missing, has no adapter yet, or has an empty adapter.
        for (int i = 0; i < 300 && (child == null || child.adapter == null || child.adapter.getData().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Fragment 0 of the activity is taken as the main content fragment; the cast fails the
            // test otherwise.
            MaterialViewPagerMainContentFragment content = (MaterialViewPagerMainContentFragment)
                    activity.getSupportFragmentManager().getFragments().get(0);
            for (Fragment f : content.getChildFragmentManager().getFragments()) {
                if (f instanceof MaterialViewPagerChildListFragment) child = (MaterialViewPagerChildListFragment) f;
            }
        }
        assertNotNull("the package tab opens its list", child);
        assertEquals("Skies", child.materialTitleBean.getTitleName());
        MaterialCenterMutipleEntity first = child.adapter.getData().get(0);
        // The first list entry carries the served theme's id.
        assertEquals("theme-sky-00001", first.getMaterialPackageBean().getThemeId());
    }
}
