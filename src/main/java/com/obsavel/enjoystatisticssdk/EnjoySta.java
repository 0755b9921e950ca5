/*
 * Collects common request fields and sends named events as POST requests through NetExecutor,
 * merging those fields into each event's parameters. init must be called first: it initialises
 * SdkConfig and NetExecutor, starts a repeating daemon timer and, when given an Application,
 * registers lifecycle callbacks that forward activity stops back to this object.
 * initRequestCommonInfo fills the shared commonParams map from CommonData, and updateCommonParams
 * gives each event a fresh requestId.
 */
package com.obsavel.enjoystatisticssdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.util.LogUtil;
import com.obsavel.enjoystatisticssdk.util.SdkConfig;
import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EnjoySta {

    public Timer timer;
    public HashMap<String, String> commonParams = new HashMap(5);
    public HashMap<String, HashMap<String, String>> eventParams;
    public final long intervalMillis = 300000;//5min
    public Context context;
    public ActivityLifecycleCallbackImpl lifecycleCallback;

    public void init(Context context, int requestChannel) {
        SdkConfig.init(context, requestChannel);
        eventParams = new HashMap(5);
        NetExecutor.getInstance().init();
        this.context = context;
        // A daemon timer does not keep the process alive; runEveryTime runs on the timer's thread,
        // first after 300000 ms and then every 300000 ms.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runEveryTime();
            }
        }, intervalMillis, intervalMillis);
        lifecycleCallback = new ActivityLifecycleCallbackImpl(this);
        // Registration needs an Application; with any other Context no lifecycle callbacks arrive.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    public void setRequestChannel(String channelName) {
        commonParams.put("channelName", channelName);
    }

    public void setDebug(boolean isDebug) {
        LogUtil.setDebug(isDebug);
    }

    public void runEveryTime() {}

    public void initRequestCommonInfo() {
        commonParams.put("pkgName", CommonData.getInstance().getPackageName());
        commonParams.put("lang", CommonData.getInstance().getLang());
        // Overwrites any channelName set earlier through setRequestChannel.
        commonParams.put("channelName", CommonData.getInstance().getChannel());
        commonParams.put("appVersion", CommonData.getInstance().getAppVersion());
        commonParams.put("requestId", "" + System.nanoTime());
        commonParams.put("phoneModel", CommonData.getInstance().getPhoneModel());
        commonParams.put("osVersion", CommonData.getInstance().getOsVersion());
        commonParams.put("phoneBrand", CommonData.getInstance().getPhoneBrand());
    }

    public Map<String, String> updateCommonParams() {
        // The requestId is refreshed only after initRequestCommonInfo has added the key; the
        // returned map is the shared commonParams itself.
        if(commonParams != null && commonParams.containsKey("requestId")) {
            commonParams.put("requestId",System.nanoTime() +"0");
        }
        return commonParams;
    }

    public void event(String eventName) {
        // A fresh map is passed so the common fields are still merged into the request.
        event(eventName, new HashMap<>(5), null);
    }

    public void event(String eventName, HashMap<String, String> params) {
        event(eventName, params, null);
    }

    public void event(String eventName, HashMap<String, String> params, IServerResponseCallback callback) {
        if(params != null) {
            // Common fields are copied over the caller's map in place, replacing any caller keys
            // with the same names.
            params.putAll(updateCommonParams());
            // uuId is filled only when the caller included the key with an empty value and
            // CommonData has a non-empty device uuid.
            if(params.containsKey("uuId") && TextUtils.isEmpty(params.get("uuId")) && !TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
                params.put("uuId", CommonData.getInstance().getDeviceUuid());
            }
        }
        // Null params skip the merge and reach requestPost as null.
        NetExecutor.getInstance().requestPost(eventName, params, callback);
    }

    public void onActivityStopped() {}

    /**
     * Only onActivityStopped is forwarded; the other lifecycle callbacks do nothing.
     */
    public static class ActivityLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
        public EnjoySta enjoySta;
        public ActivityLifecycleCallbackImpl(EnjoySta enjoySta) {
            this.enjoySta = enjoySta;
        }
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if(enjoySta != null) enjoySta.onActivityStopped();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
