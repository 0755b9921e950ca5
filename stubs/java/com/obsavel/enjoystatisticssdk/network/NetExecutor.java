// Stand-in for the EnjoySta statistics SDK internals (EnjoySta.java is the app's own; these are not served):
// the sender: each event goes as a JSON POST to <base URL>enjoySta/<event name>, off the main thread.
package com.obsavel.enjoystatisticssdk.network;

import com.google.gson.Gson;
import com.obsavel.enjoystatisticssdk.util.LogUtil;
import com.obsavel.enjoystatisticssdk.util.SdkConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetExecutor {
    private static final NetExecutor INSTANCE = new NetExecutor();
    private OkHttpClient client;

    private NetExecutor() {
    }

    public static NetExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (client == null) client = new OkHttpClient();
    }

    public void requestPost(String eventName, Map<String, String> params, IServerResponseCallback callback) {
        init();
        String json = new Gson().toJson(params == null ? new HashMap<String, String>() : params);
        Request request = new Request.Builder()
                .url(SdkConfig.getBaseUrl() + "enjoySta/" + eventName)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(eventName + " failed: " + e);
                if (callback != null) callback.onResponse(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                LogUtil.d(eventName + " -> " + response.code() + " " + body);
                if (callback != null) callback.onResponse(response.isSuccessful(), body);
            }
        });
    }
}
