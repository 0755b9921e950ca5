// Stand-in for the app's cutout (segmentation) server: v4/getUuid hands out a service id, v1/upload takes the
// image and queues it, v1/downLoad/{key} answers WAIT (409) until the cutout is done, then its URL. The cutout
// is a plain black-and-white mask: black where a pixel is close in colour to the image's border, else white (no ML).
// Part of the local server (LocalServer).
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

/**
 * Each upload gets a random key, and its mask is made on the single worker thread; the future is
 * kept under that key. /v1/downLoad answers WAIT while that future runs and the URL under
 * files/cutout/ once it is done. Results sit in a temp folder that shutdown empties.
 */
final class CutoutApi {
    static final int SUCCESS = 0, WAIT = 409, LOSE_ARG = 7100, IMG_ERROR = 7102, INVALID_KEY = 71009;
    private final LocalServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final File outDir;
    /** key -> the cutout being made. */
    private final Map<String, Future<File>> jobs = new ConcurrentHashMap<>();
    /** service ids handed out, by package name. */
    final Map<String, String> serviceIds = new ConcurrentHashMap<>();

    CutoutApi(LocalServer server) {
        this.server = server;
        try {
            outDir = java.nio.file.Files.createTempDirectory("cutout").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void shutdown() {
        worker.shutdownNow();
        File[] done = outDir.listFiles();
        if (done != null) for (File f : done) f.delete();
        outDir.delete();
    }

    File result(String name) {
        return new File(outDir, name);
    }

    private static Map<String, Object> bean(int code, String content, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("currentTime", System.currentTimeMillis());
        r.put("content", content);
        r.put("message", message);
        r.put("success", code == SUCCESS);
        return r;
    }

    void handle(LocalServer.Request req, String path) throws Exception {
        if (path.equals("/v4/getUuid")) {
            if (req.get("pkgName").isEmpty()) {
                req.json(bean(LOSE_ARG, "", "pkgName is needed"));
                return;
            }
            String id = serviceIds.computeIfAbsent(req.get("pkgName"), k -> UUID.randomUUID().toString());
            req.json(bean(SUCCESS, id, "success"));
        } else if (path.equals("/v1/upload")) {
            byte[] img = req.files.get("head_img");
            if (img == null || req.get("sign").isEmpty()) {
                req.json(bean(LOSE_ARG, "", "head_img and sign are needed"));
                return;
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(img));
            if (image == null) {
                req.json(bean(IMG_ERROR, "", "the image cannot be read"));
                return;
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            jobs.put(key, worker.submit(() -> {
                File out = new File(outDir, key + "_cutout.png");
                ImageIO.write(cutout(image), "png", out);
                return out;
            }));
            req.json(bean(SUCCESS, key, "queued"));
        } else if (path.startsWith("/v1/downLoad/")) {
            Future<File> job = jobs.get(path.substring("/v1/downLoad/".length()));
            if (job == null) {
                req.json(bean(INVALID_KEY, "", "unknown key"));
            } else if (!job.isDone()) {
                req.json(bean(WAIT, "", "wait"));
            } else {
                req.json(bean(SUCCESS, server.baseUrl() + "files/cutout/" + job.get().getName(), "success"));
            }
        } else {
            req.send(404, "text/plain", "no such endpoint: " + path);
        }
    }

    /** Opaque black where a pixel is within a colour distance of 60 of the border's mean colour, else opaque white. */
    static BufferedImage cutout(BufferedImage in) {
        int w = in.getWidth(), h = in.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (x != 0 && y != 0 && x != w - 1 && y != h - 1) continue;
                int c = in.getRGB(x, y);
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
                n++;
            }
        }
        r /= n;
        g /= n;
        b /= n;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int c = in.getRGB(x, y);
                long dr = ((c >> 16) & 255) - r, dg = ((c >> 8) & 255) - g, db = (c & 255) - b;
                boolean background = dr * dr + dg * dg + db * db < 60 * 60;
                out.setRGB(x, y, background ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return out;
    }
}
