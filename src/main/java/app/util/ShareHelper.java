/*
 * Shares one or more image URIs with one named app through a chooser, once PackageManager shows
 * that the package is installed. shareImage puts a single URI into a list and hands off to
 * shareImages. When the app is found, shareImages copies "#" plus this app's name to the
 * clipboard, starts the chooser and returns true. When it is missing, it shows a toast and returns
 * false.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.ToastUtil;
import com.brarazo.gles.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    public ShareHelper() {
    }

    public final boolean shareImage(Context context, String packageName, String type, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(uri, "imageUri");
        return shareImages(context, packageName, type, CollectionsKt.arrayListOf(new Uri[]{uri}));
    }

    public final boolean shareImages(Context context, String packageName, String type, ArrayList<Uri> uriList) {
        boolean installed;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(uriList, "imageUris");
        if (packageName.length() > 0) {
            installed = true;
        } else {
            installed = false;
        }
        PackageInfo info = null;
        try {
            // Flag 0 only checks that the package exists. NameNotFoundException leaves info null,
            // which leads to the toast path.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            // The clipboard is written only when the target package exists, and always before the
            // chooser starts.
            AppUtil.INSTANCE.copyToClipboard(context, "#" + AppUtil.INSTANCE.getAppName(context));
            Intent intent = new Intent("android.intent.action.SEND");
            // Two or more URIs switch the intent to SEND_MULTIPLE with a list extra. A single URI
            // uses one STREAM extra. The list must not be empty, or get(0) throws
            // IndexOutOfBoundsException.
            if (uriList.size() > 1) {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
            } else {
                intent.putExtra("android.intent.extra.STREAM", uriList.get(0));
            }
            // Read permission lets the receiving app open the content URIs it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK starts the chosen app in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(type);
            // setPackage limits the matching activities to the one target app.
            intent.setPackage(packageName);
            // The chooser title is empty, and the chooser wraps the send intent.
            Intent chooser = Intent.createChooser(intent, "");
            // The chooser needs FLAG_ACTIVITY_NEW_TASK too when context is not an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return true;
        }
        // Reached when the package is not installed or its lookup failed.
        ToastUtil.shortTop(context, R.string.a114);
        return false;
    }
}
