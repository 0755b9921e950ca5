/*
 * Tracker that sends named events to Firebase Analytics and reports per-material counters to the
 * server. The two analysis methods log under a fixed tag, then call logEvent with an empty or
 * map-filled bundle. recordCount maps its numeric type to a label that is only logged, merges the
 * common request parameters from InSunnyApi, and fires a postReckon request on the io scheduler,
 * dropping both result and error. init and the page callbacks do nothing.
 */
package app.analytics;

import timber.log.Timber;

import android.content.Context;
import android.os.Bundle;

import com.sysalor.insunny.api.InSunnyApi;
import com.sysalor.insunny.api.RetrofitClient;
import com.sysalor.insunny.bean.user.BaseBean;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics2.AnalyticsTracker;
import app.api.InSunnyService;
import app.api.NoOpBiConsumer;

import io.reactivex.internal.observers.BiConsumerSingleObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

public final class InSunnyAnalytics implements AnalyticsTracker {
    @Override
    public void analysis(Context context, String str) {
        Context context2 = context;
        String str2 = str;
        Timber.tag("埋点统计").d(str2);
        FirebaseAnalytics.getInstance(context2).logEvent(str2, new Bundle());
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onPageEnd(Context context, String str) {
    }

    @Override
    public void onPageStart(Context context, String str) {
    }

    @Override
    public void analysis(Context context, String str, String str2, Map<String, String> map) {
        Timber.tag("埋点统计").d("-------------->");
        Timber.tag("埋点统计").d(str);
        Timber.tag("埋点统计").d("属性:");
        Bundle bundle = new Bundle();
        for (String next : map.keySet()) {
            bundle.putString(next, map.get(next));
            Timber.tag("埋点统计").d(new StringBuilder().append(next).append(" : ").append(map.get(next)).toString());
        }
        FirebaseAnalytics.getInstance(context).logEvent(str, bundle);
    }

    @Override
    public void recordCount(String str, int i) {
        String str2;
        InSunnyApi inSunnyApi = InSunnyApi.INSTANCE;
        // Types 1 to 4 each get a label; any other value logs an empty label, but the request is
        // still sent with that raw number.
        if (i == 1) {
            str2 = "解锁";
        } else if (i == 2) {
            str2 = "下载";
        } else if (i == 3) {
            str2 = "下载成功";
        } else if (i != 4) {
            str2 = "";
        } else {
            str2 = "使用";
        }
        Timber.tag("服务器素材统计").i("素材ThemeId:%s, 统计类型:%s", str, str2);
        HashMap hashMap = new HashMap();
        // A new map is filled from buildCommonParams, so the request gets its own map of the
        // shared parameters.
        hashMap.putAll(inSunnyApi.buildCommonParams());
        RetrofitClient.Companion companion = RetrofitClient.Companion;
        Single<BaseBean> single = RetrofitClient.getInstance().createService(InSunnyService.class).postReckon(hashMap, str, i, "C");
        // Apply the shared transformer, then subscribe and ignore the result.
        Object source = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ObjectHelper.requireNonNull(source, "source is null");
        Single composed = (Single) source;
        NoOpBiConsumer callback = NoOpBiConsumer.INSTANCE;
        ObjectHelper.requireNonNull(callback, "onCallback is null");
        // Fire-and-forget: the no-op callback receives both success and failure, so a failed
        // request is neither reported nor retried.
        composed.subscribe(new BiConsumerSingleObserver<>(callback));
    }
}
