// Stand-in for the app's account-side servers: the free-plan server (zone/1.0.1/appsflyer/*.htm), the purchase
// report and verify server (zone/1.0.1/googlePay/*.html: verification always answers unpaid), the push-token
// server (vsPush/...) and the EnjoySta statistics server (enjoySta/<event>). The first three take a DESede
// body under the key the app derives from the key text in server/keys.properties. Part of LocalServer.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountApi {
    private final LocalServer server;
    /** free-plan user id -> {startTime, imgNumber, excitationNumber}. */
    final Map<String, long[]> plans = new ConcurrentHashMap<>();
    /** invited user ids already credited to an inviter. */
    final Map<String, String> invitedBy = new ConcurrentHashMap<>();
    /** purchase reports, as received. */
    final List<JsonObject> purchases = new ArrayList<>();
    /** order id -> the user id (uuId) that last asked to verify it. */
    final Map<String, String> verifiedFor = new ConcurrentHashMap<>();
    /** push token -> the user id it belongs to. */
    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** EnjoySta: android id -> device uuid, and "uuid|event" -> count. */
    final Map<String, String> devices = new ConcurrentHashMap<>();
    final Map<String, Integer> events = new ConcurrentHashMap<>();

    AccountApi(LocalServer server) {
        this.server = server;
    }

    private String key(String name) throws IOException {
        Properties p = new Properties();
        try (Reader r = new FileReader(server.data("server/keys.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p.getProperty(name);
    }

    void handle(LocalServer.Request req, String path) throws Exception {
        if (path.startsWith("/enjoySta/")) {
            enjoySta(req, path.substring("/enjoySta/".length()));
        } else if (path.startsWith("/zone/1.0.1/appsflyer/")) {
            freePlan(req, LocalServer.decrypt(req.body, key("freeplan")), path.substring(path.lastIndexOf('/') + 1));
        } else if (path.startsWith("/zone/1.0.1/googlePay/")) {
            purchase(req, LocalServer.decrypt(req.body, key("purchase")), path.endsWith("verifyPurchaseVip.html"));
        } else if (path.startsWith("/vsPush/1.0.1/pushClient/reportRegistToken.html")) {
            JsonObject p = LocalServer.decrypt(req.body, key("push"));
            String old = p.has("oldPushId") ? p.get("oldPushId").getAsString() : "";
            if (!old.isEmpty()) pushTokens.remove(old);
            pushTokens.put(p.get("pushId").getAsString(), p.get("userId").getAsString());
            JsonObject r = new JsonObject();
            r.addProperty("code", 0);
            r.addProperty("msg", "success");
            r.addProperty("tokens", pushTokens.size());
            req.json(r);
        } else {
            req.send(404, "text/plain", "no such endpoint: " + path);
        }
    }

    /**
     * One record per user id: getAppsflyer reads it (made on first use), getNewUserInfo makes it and credits
     * the inviter (passiveAppsflyerId) once with one more free use, upImgNumberById counts a use,
     * upStartTimeById starts a new window now, upAppsflyerById starts a new window with no uses,
     * deleteAppsflyerAll drops the record.
     */
    private void freePlan(LocalServer.Request req, JsonObject p, String api) throws IOException {
        String user = p.has("uuId") ? p.get("uuId").getAsString() : "";
        if (user.isEmpty()) {
            req.json(plan(null, "fail"));
            return;
        }
        long now = System.currentTimeMillis();
        long[] plan = plans.computeIfAbsent(user, k -> new long[]{now, 0, 0});
        switch (api) {
            case "getAppsflyer.htm":
                break;
            case "getNewUserInfo.htm":
                String inviter = p.has("passiveAppsflyerId") ? p.get("passiveAppsflyerId").getAsString() : "";
                if (!inviter.isEmpty() && !inviter.equals(user) && plans.containsKey(inviter)
                        && invitedBy.putIfAbsent(user, inviter) == null) {
                    plans.get(inviter)[2]++;
                }
                break;
            case "upImgNumberById.htm":
                plan[1]++;
                break;
            case "upStartTimeById.htm":
                plan[0] = now;
                break;
            case "upAppsflyerById.htm":
                plan[0] = now;
                plan[1] = 0;
                break;
            case "deleteAppsflyerAll.htm":
                plans.remove(user);
                req.json(plan(new long[]{0, 0, 0}, "success"));
                return;
            default:
                req.send(404, "text/plain", "no such endpoint: " + api);
                return;
        }
        req.json(plan(plan, "success"));
    }

    private static Map<String, Object> plan(long[] plan, String status) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("currentTime", System.currentTimeMillis());
        r.put("startTime", plan == null ? 0 : plan[0]);
        r.put("imgNumber", plan == null ? 0 : plan[1]);
        r.put("excitationNumber", plan == null ? 0 : plan[2]);
        r.put("status", status);
        return r;
    }

    /** A report is kept; a verification answers that the user is not a VIP (no store stands behind this server). */
    private void purchase(LocalServer.Request req, JsonObject p, boolean verify) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", 1);
        r.addProperty("serverTime", System.currentTimeMillis());
        if (!verify) {
            synchronized (purchases) {
                purchases.add(p);
            }
            r.addProperty("retMsg", "reported");
        } else {
            if (p.has("orderId") && p.has("uuId")) verifiedFor.put(p.get("orderId").getAsString(), p.get("uuId").getAsString());
            boolean reported;
            synchronized (purchases) {
                reported = purchases.stream().anyMatch(q -> q.has("orderId") && p.has("orderId")
                        && q.get("orderId").getAsString().equals(p.get("orderId").getAsString()));
            }
            r.addProperty("retMsg", reported ? "reported, not confirmed by any store" : "no such purchase");
            r.addProperty("product_id", p.has("productId") ? p.get("productId").getAsString() : "");
            r.addProperty("vip_status", 2);
            r.addProperty("failStatus", 1);
            r.addProperty("expires_date", "");
        }
        req.json(r);
    }

    /** registerDevice gives each android id one uuid; every event is counted per device. */
    private void enjoySta(LocalServer.Request req, String event) throws IOException {
        JsonObject p = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String androidId = p.has("androidId") ? p.get("androidId").getAsString() : "";
        String uuid = p.has("uuId") ? p.get("uuId").getAsString() : "";
        if ("registerDevice".equals(event)) {
            uuid = devices.computeIfAbsent(androidId, k -> UUID.randomUUID().toString());
        }
        String name = "normal".equals(event) && p.has("eventName") ? p.get("eventName").getAsString() : event;
        int n = events.merge(uuid + "|" + name, 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("uuId", uuid);
        data.addProperty("count", n);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.add("data", data);
        req.json(r);
    }
}
