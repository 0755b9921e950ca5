// Stand-in for the EnjoySta statistics SDK internals (EnjoySta.java is the app's own; these are not served):
// the device and app values sent with every event, and the device uuid the server handed out.
package com.obsavel.enjoystatisticssdk.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.obsavel.enjoystatisticssdk.util.SdkConfig;

import java.util.Locale;

public final class CommonData {
    private static final CommonData INSTANCE = new CommonData();
    private String deviceUuid;

    private CommonData() {
    }

    public static CommonData getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return SdkConfig.getContext();
    }

    public String getPackageName() {
        return context() == null ? "" : context().getPackageName();
    }

    public String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public String getChannel() {
        return String.valueOf(SdkConfig.getRequestChannel());
    }

    public String getAppVersion() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getAndroidId() {
        String id = context() == null ? null
                : Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private SharedPreferences prefs() {
        return context() == null ? null : context().getSharedPreferences("enjoy_sta", Context.MODE_PRIVATE);
    }

    public synchronized String getDeviceUuid() {
        if ((deviceUuid == null || deviceUuid.isEmpty()) && prefs() != null) {
            deviceUuid = prefs().getString("uuId", "");
        }
        return deviceUuid == null ? "" : deviceUuid;
    }

    public synchronized void setDeviceUuid(String uuid) {
        deviceUuid = uuid;
        if (prefs() != null) prefs().edit().putString("uuId", uuid).apply();
    }
}
