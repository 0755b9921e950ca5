// Stand-in for the app's own server (appCameraApi / appMagicCutApi: user ids, ad and A/B configuration, use
// and ad-position counts), its feedback chat page, and Pixabay's image search over a small local image set.
// Part of the local server (LocalServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's account and configuration calls by the last segment of the URL path. Users,
 * use counts, ad-position counts and feedback live only in the maps of this instance, so each
 * AppApi starts with them empty. Ad and A/B settings are read again from the data folder on every
 * request. Pixabay-style search is answered from local image files.
 */
final class AppApi {
    private final LocalServer server;
    /** user id -> its record: the android id it was made for and how often it was activated. */
    final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** "userid|AdstrategyId|adPositionFlag" -> times reported. */
    final Map<String, Integer> adPositions = new ConcurrentHashMap<>();
    /** "mType|mId|page" -> times used. */
    final Map<String, Integer> useCounts = new ConcurrentHashMap<>();
    /** user id -> the feedback messages it sent. */
    final Map<String, List<String>> feedback = new ConcurrentHashMap<>();

    AppApi(LocalServer server) {
        this.server = server;
    }

    void handle(LocalServer.Request req, String path) throws IOException {
        String api = path.substring(path.lastIndexOf('/') + 1);
        switch (api) {
            case "createuserid": createUser(req); break;
            case "activeuser": activeUser(req); break;
            case "Adconfiguration": adConfig(req); break;
            case "abtesting": abTesting(req); break;
            case "reckon": reckon(req); break;
            case "upAdPostion": adPosition(req); break;
            default: req.send(404, "text/plain", "no such endpoint: " + path);
        }
    }

    private static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    /** One id per android id: a device that asks again gets the id it was given before. */
    private void createUser(LocalServer.Request req) throws IOException {
        String androidId = req.get("androidid");
        String id = null;
        for (Map.Entry<String, Map<String, Object>> e : users.entrySet()) {
            if (!androidId.isEmpty() && androidId.equals(e.getValue().get("androidid"))) id = e.getKey();
        }
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            Map<String, Object> u = new ConcurrentHashMap<>();
            u.put("androidid", androidId);
            u.put("active", 0);
            u.put("created", System.currentTimeMillis());
            users.put(id, u);
        }
        Map<String, Object> r = reply(0, "success");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", id);
        r.put("data", data);
        req.json(r);
    }

    private void activeUser(LocalServer.Request req) throws IOException {
        Map<String, Object> u = users.get(req.get("userid"));
        if (u == null) {
            req.json(reply(1, "unknown user"));
            return;
        }
        u.put("active", (Integer) u.get("active") + 1);
        u.put("lastActive", System.currentTimeMillis());
        Map<String, Object> r = reply(0, "success");
        r.put("data", u.get("active"));
        req.json(r);
    }

    /** The placements of the user's country (else "default") from server/adconfig.json, each item with its strategy id. */
    private void adConfig(LocalServer.Request req) throws IOException {
        JsonObject all = JsonParser.parseString(LocalServer.readText(server.data("server/adconfig.json"))).getAsJsonObject();
        String country = req.get("country").toUpperCase(Locale.ROOT);
        if (!all.has(country)) country = "default";
        JsonObject list = all.getAsJsonObject(country).deepCopy();
        for (Map.Entry<String, JsonElement> e : list.entrySet()) {
            JsonArray items = e.getValue().getAsJsonArray();
            for (int i = 0; i < items.size(); i++) {
                items.get(i).getAsJsonObject().addProperty("adstrategyId", country + "-" + e.getKey() + "-" + i);
            }
        }
        JsonObject r = new JsonObject();
        r.add("adlist", list);
        r.addProperty("country", country);
        req.json(r);
    }

    /** The user falls in a group by its id's hash; the group's keys come from server/abtesting.json. */
    private void abTesting(LocalServer.Request req) throws IOException {
        JsonObject groups = JsonParser.parseString(LocalServer.readText(server.data("server/abtesting.json"))).getAsJsonObject();
        List<String> names = new ArrayList<>(groups.keySet());
        String group = names.get(Math.floorMod(req.get("userid").hashCode(), names.size()));
        JsonObject r = new JsonObject();
        r.addProperty("group", group);
        r.add("keyInfo", groups.get(group));
        req.json(r);
    }

    private void reckon(LocalServer.Request req) throws IOException {
        int n = useCounts.merge(req.get("mType") + "|" + req.get("mId") + "|" + req.get("page"), 1, Integer::sum);
        Map<String, Object> r = reply(0, "success");
        r.put("data", n);
        req.json(r);
    }

    private void adPosition(LocalServer.Request req) throws IOException {
        if (req.get("AdstrategyId").isEmpty() || req.get("adPositionFlag").isEmpty()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("msg", "fail");
            r.put("msgInfo", "AdstrategyId and adPositionFlag are needed");
            req.json(r);
            return;
        }
        int n = adPositions.merge(req.get("userid") + "|" + req.get("AdstrategyId") + "|" + req.get("adPositionFlag"), 1, Integer::sum);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("msg", "success");
        r.put("msgInfo", String.valueOf(n));
        req.json(r);
    }

    /** Pixabay-like search: the images under pixabay/ whose file names hold every word of q, paged. */
    void pixabay(LocalServer.Request req) throws IOException {
        // Any non-empty key passes here, whereas Pixabay itself rejects a key it does not know.
        if (req.get("key").isEmpty()) {
            req.send(400, "text/plain", "[ERROR 400] Invalid or missing API key");
            return;
        }
        String[] words = req.get("q").toLowerCase(Locale.ROOT).split("[\\s+,]+");
        File[] all = server.data("pixabay").listFiles();
        List<File> hits = new ArrayList<>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                boolean match = true;
                // Words are matched against the file name, not against the tags of an image as
                // Pixabay does. An empty q splits into one empty word, which matches every file.
                for (String w : words) match &= w.isEmpty() || name.contains(w);
                if (match) hits.add(f);
            }
        }
        int perPage = Math.max(3, Math.min(200, req.getInt("per_page", 20)));
        int page = Math.max(1, req.getInt("page", 1));
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(hits.size(), page * perPage); i++) {
            File f = hits.get(i);
            String url = server.baseUrl() + "files/pixabay/" + f.getName();
            JsonObject h = new JsonObject();
            h.addProperty("id", Math.abs(f.getName().hashCode()));
            h.addProperty("tags", f.getName().replaceAll("\\.[a-z]+$", "").replace('-', ','));
            // All three URLs give the same full-size file, whereas Pixabay serves previews of
            // different sizes under these fields.
            h.addProperty("previewURL", url);
            h.addProperty("webformatURL", url);
            h.addProperty("largeImageURL", url);
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(f);
            h.addProperty("imageWidth", img == null ? 0 : img.getWidth());
            h.addProperty("imageHeight", img == null ? 0 : img.getHeight());
            arr.add(h);
        }
        JsonObject r = new JsonObject();
        // Both counts are the full number of matches here, whereas Pixabay's totalHits (the
        // results reachable through the API) can be smaller than total.
        r.addProperty("total", hits.size());
        r.addProperty("totalHits", hits.size());
        r.add("hits", arr);
        req.json(r);
    }

    /** The feedback chat: a page with the user's messages and a form; a posted message is kept. */
    void feedback(LocalServer.Request req) throws IOException {
        String user = req.get("user");
        List<String> msgs = feedback.computeIfAbsent(user, k -> new ArrayList<>());
        if ("POST".equals(req.ex.getRequestMethod()) && !req.get("message").trim().isEmpty()) {
            msgs.add(req.get("message").trim());
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Feedback</title></head><body>");
        html.append("<button onclick=\"window.android&&android.back()\">Back</button><h3>Feedback</h3><ul>");
        for (String m : msgs) html.append("<li>").append(escape(m)).append("</li>");
        html.append("</ul><form method=\"post\" action=\"mobileIm?user=").append(escape(user)).append("\">")
                .append("<textarea name=\"message\"></textarea><button type=\"submit\">Send</button></form></body></html>");
        req.send(200, "text/html; charset=utf-8", html.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
