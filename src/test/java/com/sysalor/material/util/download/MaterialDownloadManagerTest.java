/*
 * Builds a one-entry zip in memory, serves it from a local HTTP server and runs a template-frame
 * package download through MaterialDownloadManager. It pumps the main looper until the download
 * completes. It then checks that the entry was unpacked into the category's "frame" folder and
 * that the package was stored with that folder as the material's background path.
 */
package com.sysalor.material.util.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sysalor.material.MaterialManager;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.repositorys.material.MaterialDbRepository;
import com.sysalor.material.util.MaterialCategory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MaterialDownloadManagerTest {
    private HttpServer server;

    @After
    public void stop() {
        // Null when the test failed before creating it; 0 stops without waiting for open
        // exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void downloadsFramePackageUnzipsItAndStoresIt() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream in the try block writes the zip's central directory, so toByteArray
        // below gets a complete archive.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("frame.png"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        byte[] body = zip.toByteArray();
        // Port 0 lets the OS pick a free port, which is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/frame.zip", ex -> {
            // The declared length equals the body, so the client reads exactly the zip's bytes.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        MaterialManager.getInstance().init(RuntimeEnvironment.getApplication());

        MaterialPackageBean bean = new MaterialPackageBean();
        bean.setThemeId("3011");
        bean.setThemePackageId("frames");
        bean.setCategoryId(MaterialCategory.TEMPLATE_FRAME.getCategoryid());
        MaterialDbBean material = new MaterialDbBean();
        material.setId("frame-1");
        material.setCategoryId(MaterialCategory.TEMPLATE_FRAME.getCategoryid());
        // The file is named frame.zip, and the folder checked further down is named "frame".
        material.setPic("http://127.0.0.1:" + server.getAddress().getPort() + "/files/frame.zip");
        List<MaterialDbBean> materials = new ArrayList<>();
        materials.add(material);
        bean.setMaterialBeans(materials);

        AtomicBoolean done = new AtomicBoolean();
        // Progress is ignored and errors are only printed, so a failed download shows up as the
        // timeout assertion, not as an exception.
        MaterialDownloadManager.INSTANCE.newBuilder().setMaterialPackageBean(bean).startDownload()
                .subscribe(p -> { }, Throwable::printStackTrace, () -> done.set(true));
        // Robolectric's main looper runs queued tasks only when idled, so each of up to 250 rounds
        // drains it and waits 20 ms, about 5 s in all.
        for (int i = 0; i < 250 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("download completes", done.get());

        File folder = new File(MaterialDownloadManager.INSTANCE.getDestFolderFileByCategoryId(
                MaterialCategory.TEMPLATE_FRAME.getCategoryid()), "frame");
        assertTrue(new File(folder, "frame.png").isFile());

        List<MaterialPackageBean> stored = new ArrayList<>();
        // The stored row may appear after completion, so the query is retried up to 100 times,
        // about 2 s, each time on a new single-thread executor.
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            stored = Executors.newSingleThreadExecutor()
                    .submit(() -> MaterialDbRepository.getInstance().queryPackages("3011")).get();
            Thread.sleep(20);
        }
        assertEquals(1, stored.size());
        assertEquals(folder.getAbsolutePath(), stored.get(0).getMaterialBeans().get(0).getPicBgImage());
    }
}
