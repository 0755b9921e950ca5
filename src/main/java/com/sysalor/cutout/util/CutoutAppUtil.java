/*
 * Reads the host app's version code, version name and package name from PackageManager through a
 * shared singleton instance. Each lookup prints the stack trace instead of throwing when the
 * package info cannot be read. In that case it returns a default: 0 for the code, null for the
 * name, "" for the package name.
 */
package com.sysalor.cutout.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * @apiNote App 工具类
 */
public final class CutoutAppUtil {

    public static final CutoutAppUtil INSTANCE = new CutoutAppUtil();

    public final long getAppVersionCode(Context context) {
        long appVersionCode = 0L;

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        // If either value is null, the lookup is skipped and the default 0 is returned.
        if (pm != null && packageName != null) {
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);

                // getLongVersionCode exists only from API 28. Older releases only offer the int
                // versionCode, which is widened to long here.
                if (Build.VERSION.SDK_INT >= 28) {
                    appVersionCode = info.getLongVersionCode();
                } else {
                    appVersionCode = info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return appVersionCode;
    }

    public final String getAppVersionName(Context context) {
        String versionName = null;

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        if (pm != null && packageName != null) {
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return versionName;
    }

    /**
     * Unlike the two methods above, this one catches any Exception, so a null PackageManager also
     * yields "" rather than a crash.
     */
    public final String getPackageName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
