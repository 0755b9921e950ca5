/*
 * Builds, for each placement id, the list of AdBeans to request. It reads a config string that
 * maps placements to items and expands each item through the advertiser table held in the
 * configJson field. loadConfig parses the main string and then extraConfig if it is set, so a
 * placement present in both ends with the extra version whenever that parse adds any ad. getAds
 * reads the result, clearAds drops it with an optional whitelist, and the shared instance comes
 * from Companion.getInstance.
 */
package app.ad.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.type.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CommonUtil;

/**
 * 广告配置类 此类中的所有实例都是线程非安全的， 在多线程可能存在并发问题
 */
public final class AdConfigManager {
    public final String TAG = "广告配置";
    public HashMap<String, List<AdBean>> placementAds = new HashMap<>();
    public JSONObject configJson = new JSONObject();
    /**
     * 额外的广告配置，在主配置之后解析
     */
    public String extraConfig;
    public List<String> whitelist = new ArrayList<>();

    public static volatile AdConfigManager instance;
    public static final Companion Companion = new Companion(null);

    /**
     * Any exception, including malformed JSON or a placement whose value is not an array, is only
     * logged. Placements handled before the failure keep their lists, and extraConfig is skipped
     * if the main string failed.
     */
    public void loadConfig(String configJson) {
        Intrinsics.checkNotNullParameter(configJson, "configJson");
        try {

            JSONObject object;
            CommonUtil.i(TAG, "开始配置广告");
            object = new JSONObject(configJson);
            parseConfig(object);

            {
                // Runs after the main config, so for a placement in both, its put replaces the
                // main list.
                if (extraConfig != null) {
                    object = new JSONObject(extraConfig);
                    parseConfig(object);
                }
            }

            CommonUtil.i(TAG, "配置广告结束");
        } catch (Exception e) {
            CommonUtil.i(TAG, "添加广告配置失败:" + e.getMessage());
        }
    }

    /**
     * With the whitelist, removes every placement not named in whitelist and keeps the rest;
     * without it, clears everything. Removal goes through the iterator so the map can be changed
     * while it is being walked.
     */
    public void clearAds(boolean withWhitelist) {
        if (withWhitelist) {
            CommonUtil.i(TAG, "清空广告配置执行忽略列表");
            CommonUtil.i(TAG, "开始执行。。。。");
            Iterator<Map.Entry<String, List<AdBean>>> it = placementAds.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<AdBean>> entry = it.next();
                String key = entry.getKey();
                if (!whitelist.contains(key)) {
                    it.remove();
                }
            }
            CommonUtil.i(TAG, "执行完成。。。。");
        } else {
            placementAds.clear();
        }
    }

    /**
     * Returns the stored list itself rather than a copy, or null for a placement that was never
     * configured or has been cleared.
     */
    public final List<AdBean> getAds(final String adPlacement) {
        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        List<AdBean> list = placementAds.get(adPlacement);
        return list;
    }

    /**
     * Throws JSONException to the caller when a key's value is not an array. Errors inside a
     * single item are caught further down.
     */
    public final void parseConfig(JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray jsonArray = json.getJSONArray(key);
            Intrinsics.checkNotNullExpressionValue(key, "key");
            Intrinsics.checkNotNullExpressionValue(jsonArray, "json");
            int len = jsonArray.length();
            List<AdBean> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // An item without a type counts as type 1, whose advertiser comes from name.
                    // Any other type is treated as the custom advertiser and later carries img,
                    // link and des.
                    String type = item.optString("type", "1");
                    String advertiser = item.optString("name");
                    String img = item.optString("img", "");
                    String des = item.optString("des", "");
                    String link = item.optString("link", "");
                    String name = item.optString("name", "");
                    String strategyId = item.optString("adstrategyId", "");

                    if (!type.equals("1")) {
                        advertiser = "custom";
                    }

                    // configJson here is the field holding the advertiser table, not loadConfig's
                    // string parameter of the same name. A placement absent from the table is
                    // skipped with a log line, which repeats once for each of its items.
                    if (!configJson.has(key)) {
                        CommonUtil.i(TAG,
                            "AdConfig.Json 未配置当前广告位数据 :" + key + ", 请检查AdConfig.Json文件");
                        continue;
                    }
                    JSONObject json1 = configJson == null ? null
                        : configJson.getJSONObject(key);
                    // An advertiser missing from the table stops this placement's remaining items.
                    // Beans from earlier items stay; if this was the first item, the placement's
                    // previous list is left in place.
                    if (!json1.has(advertiser)) {
                        break;
                    }
                    JSONArray json2 = json1.getJSONArray(advertiser);
                    // A placement-level adType overrides each ad's own adType. The per-ad value is
                    // used only when the placement-level one is empty.
                    String adType =
                        json1.optString("adType", "");

                    int len2 = json2.length();
                    for (int j = 0; j < len2; j++) {

                        JSONObject json3 = json2.getJSONObject(j);

                        String adId = json3.optString("adId", "");
                        // Example: item {"name":"n1"} under placement home, with the table home →
                        // {"n1":[{"adId":"x"}]}, yields one bean with advertiser n1, id x,
                        // placement home, width -1 and height 50, the last two from these
                        // defaults.
                        int width = json3.optInt("width", -1);
                        int height = json3.optInt("height", 50);
                        String type2 = adType;
                        if (adType == null || adType.length() == 0) {
                            type2 = json3.optString("adType", "");
                        }
                        AdBean bean = new AdBean();
                        bean.setAdType(type2);
                        bean.setAdvertiser(advertiser);
                        bean.setPlacement(key);
                        bean.setId(adId);
                        bean.setAdSize(new AdSize(width, height));

                        bean.setName(name);
                        bean.setAdstrategyId(strategyId);
                        if (advertiser.equals("custom")) {
                            bean.setImg(img);
                            bean.setLink(link);
                            bean.setDes(des);
                        }
                        list.add(bean);
                    }

                    // Each item adds its advertiser's ads to the placement's list, in the order listed.
                    placementAds.put(key, list);
                    CommonUtil.i(TAG, "成功配置广告位:" + key);
                } catch (Exception e) {
                    // 出错时停止解析当前广告位的其余数据
                    break;
                }
            }
        }
    }



    /**
     * Lazily creates the single instance with double-checked locking. Because the field is
     * volatile, a thread that skips the lock still sees a fully built object.
     */
    public static final class Companion {

        public final AdConfigManager getInstance() {

            AdConfigManager tmp;
            tmp = instance;
            if (tmp == null) {
                synchronized (this) {
                    tmp = instance;
                    if (tmp == null) {
                        tmp = new AdConfigManager();
                        instance = tmp;
                    }
                }
            }
            return tmp;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    /** Set when the user turns VIP and when the server switches ads off (InSunnyApi, GooglePayManager). */
    public boolean vip;
    /**
     * Plain flags written by setVip and setOnline; nothing in this class reads them.
     */
    public boolean online;

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public AdConfigManager() {
    }
}
