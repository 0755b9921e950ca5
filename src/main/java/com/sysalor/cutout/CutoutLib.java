/*
 * Holds process-wide setup for the cutout library in static fields. init stores the context,
 * default parameters, language and channel, refreshes the server base URL and then prepares the
 * segmentation model. The getters throw Kotlin's uninitialized-property exception when called
 * before init, so any helper that reads them, such as ServiceConfigs.getPublicParams, needs init
 * to run first. The base URL is also the preferences key for the stored service id, so changing it
 * changes which id is read.
 */
package com.sysalor.cutout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.sysalor.cutout.api.ServiceApis;

import java.util.Map;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CutoutLib {

    public static final CutoutLib INSTANCE = new CutoutLib();
    public static Context context;
    public static Map<String, String> defaultParamsMap;
    public static String lang;
    public static String channelName;
    /**
     * Defaults to the "insunny.server" system property, or to BuildConfig.CUTOUT_URL when that
     * property is unset.
     */
    public static String cutoutBaseUrl = System.getProperty("insunny.server", BuildConfig.CUTOUT_URL);

    public static final void init(Context context, Map<String, String> defaultMap, String lang, String channelName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(defaultMap, "defaultMap");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(channelName, "channelName");

        CutoutLib.context = context;
        CutoutLib.defaultParamsMap = defaultMap;
        CutoutLib.lang = lang;
        CutoutLib.channelName = channelName;
        // The local-server setting may be set after this class loaded; init reads it again.
        CutoutLib.cutoutBaseUrl = System.getProperty("insunny.server", CutoutLib.cutoutBaseUrl);
        // Runs last, after every field is set, and any failure inside it is logged by Segment
        // rather than thrown.
        Segment.INSTANCE.initSegmentModel(context);
    }

    public final String getChannelName() {
        if (channelName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelName");
        }
        return channelName;
    }

    public final Context getContext() {
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        return context;
    }

    public final String getCutoutBaseUrl() {
        return cutoutBaseUrl;
    }

    public final void setCutoutBaseUrl(String cutoutBaseUrl) {
        Intrinsics.checkNotNullParameter(cutoutBaseUrl, "<set-?>");
        CutoutLib.cutoutBaseUrl = cutoutBaseUrl;
    }

    public final Map<String, String> getDefaultMap() {
        if (defaultParamsMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultParamsMap");
        }
        return defaultParamsMap;
    }

    public final String getLang() {
        if (lang == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lang");
        }
        return lang;
    }

    /**
     * Follows the compiled suspend protocol: it passes the continuation on and returns the
     * COROUTINE_SUSPENDED marker if the call suspended, otherwise Unit.
     */
    public final Object updateCutoutServiceUUid(Continuation<? super Unit> completion) {
        Object updateServiceUUID = ServiceApis.INSTANCE.updateServiceUUID(completion);
        return updateServiceUUID == CoroutineSingletons.COROUTINE_SUSPENDED ? updateServiceUUID : Unit.INSTANCE;
    }

}
