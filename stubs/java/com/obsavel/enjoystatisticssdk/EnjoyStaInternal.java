// Stand-in for the EnjoySta statistics SDK internals (EnjoySta.java is the app's own; these are not served):
// the SDK's event calls: each is an EnjoySta event sent to the statistics server; registering the
// device fetches the uuid the server gives this device.
package com.obsavel.enjoystatisticssdk;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;

import java.util.HashMap;

public class EnjoyStaInternal extends EnjoySta {
    private static final EnjoyStaInternal INSTANCE = new EnjoyStaInternal();

    public static EnjoyStaInternal getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, int requestChannel) {
        super.init(context, requestChannel);
        initRequestCommonInfo();
    }

    private HashMap<String, String> params() {
        HashMap<String, String> p = new HashMap<>();
        p.put("uuId", "");
        p.put("androidId", CommonData.getInstance().getAndroidId());
        return p;
    }

    public void eventRegisterDevice(IServerResponseCallback callback) {
        event("registerDevice", params(), (success, body) -> {
            try {
                JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                if (success && data.has("uuId")) CommonData.getInstance().setDeviceUuid(data.get("uuId").getAsString());
            } catch (Exception ignored) {
                // no uuid in the answer: the device stays unregistered
            }
            if (callback != null) callback.onResponse(success, body);
        });
    }

    public void eventReportActiveDevice() {
        event("activeDevice", params());
    }

    public void eventReportNormal(String eventName) {
        HashMap<String, String> p = params();
        p.put("eventName", eventName);
        event("normal", p);
    }

    public void eventReportPurchase(String orderId, String sku, long purchaseTime, String purchaseToken, String appsFlyerUid) {
        HashMap<String, String> p = params();
        p.put("orderId", orderId);
        p.put("sku", sku);
        p.put("purchaseTime", String.valueOf(purchaseTime));
        p.put("purchaseToken", purchaseToken);
        p.put("appsflyerId", appsFlyerUid);
        event("purchase", p);
    }

    public void eventReportGpInstallReferrer(String userPseudoId) {
        HashMap<String, String> p = params();
        p.put("userPseudoId", userPseudoId);
        event("installReferrer", p);
    }

    /** The device uuid the server handed out, or empty before registration; reload re-reads the stored one. */
    public String getUuid(boolean reload) {
        return CommonData.getInstance().getDeviceUuid();
    }
}
