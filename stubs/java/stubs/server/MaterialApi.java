// Stand-in for the app's material server (appMagicCutApi theme packages, themes, favourites) and its file
// host: packages (each listed once, with its first theme) and themes come from material/index.json in the data
// folder, their files from material/files; downloads and favourites are counted per theme. Part of the local
// server (LocalServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MaterialApi {
    private static final String[] FILE_KEYS = {"themePackageMainPic", "themeImage", "banner", "showIcon",
            "thumbnailIcon", "icon", "pic"};
    private final LocalServer server;
    /** theme id -> users that marked it a favourite. */
    final Map<String, Set<String>> favours = new ConcurrentHashMap<>();
    /** file name -> times downloaded. */
    final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    MaterialApi(LocalServer server) {
        this.server = server;
    }

    private JsonObject index() throws IOException {
        return JsonParser.parseString(LocalServer.readText(server.data("material/index.json"))).getAsJsonObject();
    }

    void handle(LocalServer.Request req, String path) throws IOException {
        if (path.endsWith("/themePackage")) {
            JsonArray all = index().getAsJsonArray(req.get("type"));
            JsonArray packages = page(all == null ? new JsonArray() : all, req);
            // each package once: the app makes one entry per theme of the list, so a package carries its first
            // theme (its cover) here; /theme serves all its themes
            for (JsonElement p : packages) {
                JsonArray themes = p.getAsJsonObject().getAsJsonArray("themeList");
                while (themes.size() > 1) themes.remove(1);
            }
            JsonObject data = new JsonObject();
            data.add("themePackageList", packages);
            req.json(wrap(data));
        } else if (path.endsWith("/theme")) {
            JsonArray themes = new JsonArray();
            for (Map.Entry<String, JsonElement> type : index().entrySet()) {
                for (JsonElement p : type.getValue().getAsJsonArray()) {
                    JsonObject pkg = p.getAsJsonObject();
                    if (pkg.get("themePackageId").getAsString().equals(req.get("themeBagId"))) {
                        themes = pkg.getAsJsonArray("themeList");
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(themes, req));
            req.json(wrap(data));
        } else if (path.endsWith("/favor")) {
            String user = req.get("userid");
            Set<String> users = favours.computeIfAbsent(req.get("mid"), k -> ConcurrentHashMap.newKeySet());
            // type 1 marks a favourite, any other type takes the mark back
            if ("1".equals(req.get("type"))) users.add(user);
            else users.remove(user);
            JsonObject data = new JsonObject();
            data.addProperty("mid", req.get("mid"));
            data.addProperty("favor", users.size());
            req.json(wrap(data));
        } else {
            req.send(404, "text/plain", "no such endpoint: " + path);
        }
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", "success");
        r.add("data", data);
        return r;
    }

    /** The page currentPage (from 1) of showCount items, with file names made URLs and the counts filled in. */
    private JsonArray page(JsonArray all, LocalServer.Request req) {
        int size = Math.max(1, req.getInt("showCount", 10));
        int from = (Math.max(1, req.getInt("currentPage", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject item = all.get(i).deepCopy().getAsJsonObject();
            fill(item);
            out.add(item);
        }
        return out;
    }

    private void fill(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) fill(c);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : FILE_KEYS) {
                if (o.has(key) && o.get(key).isJsonPrimitive()) {
                    o.addProperty(key, server.baseUrl() + "files/material/" + o.get(key).getAsString());
                }
            }
            if (o.has("themeId")) {
                String id = o.get("themeId").getAsString();
                Set<String> users = favours.get(id);
                o.addProperty("favor", users == null ? 0 : users.size());
                int n = 0;
                for (JsonElement app : o.getAsJsonArray("appList")) {
                    for (JsonElement pic : app.getAsJsonObject().getAsJsonArray("picList")) {
                        n += downloads.getOrDefault(pic.getAsJsonObject().get("pic").getAsString(), 0);
                    }
                }
                o.addProperty("downnum", n);
            }
            for (Map.Entry<String, JsonElement> c : o.entrySet()) fill(c.getValue());
        }
    }

    /** A file of the data folder (material files, Pixabay images, cutout results); a material file download is counted. */
    void serveFile(HttpExchange ex, String rel) throws IOException {
        File f = rel.startsWith("cutout/") ? server.cutout.result(rel.substring(7))
                : server.data(rel.startsWith("material/") ? "material/files/" + rel.substring(9) : rel);
        if (f == null || rel.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        if (rel.startsWith("material/")) downloads.merge(f.getName(), 1, Integer::sum);
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", f.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
