/*
 * Detects when the app leaves the foreground and when it comes back, and calls appResumeContent on
 * a return after a long enough absence. onActivityStopped and onTrimMemory record the departure:
 * they set flag or background, set sAppState to STATE_FRONT_TO_BACK and stamp frontToBackTime. The
 * next onActivityResumed sees either marker and clears both. It then stamps backToFrontTime and
 * lets canShowAd compare the gap with showFirstTime. All of this state lives in plain public
 * fields that these callbacks share.
 */
package com.sysalor.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.LanguageSPUtil;

import androidx.multidex.MultiDex;

/**
 * 应用通用的 Baseapplication
 * 判断从前后台切换的逻辑
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * sAppState holds one of these three values; only onActivityResumed sets STATE_BACK_TO_FRONT,
     * and canShowAd requires it.
     */
    public static final int STATE_NORMAL = 0;//正常
    public static final int STATE_BACK_TO_FRONT = 1;//后台切到前台
    public static final int STATE_FRONT_TO_BACK = 2;//前台进入后台
    public static final Companion Companion = new Companion();

    /**
     * Set by onTrimMemory, while flag is set by onActivityStopped; either one makes the next
     * onActivityResumed count as a return to the foreground.
     */
    public boolean background = false;
    public int sAppState = STATE_NORMAL;
    /**
     * Both timestamps are milliseconds from System.currentTimeMillis, so their difference is the
     * time spent away.
     */
    public long backToFrontTime = 0L;//からバックグランドで前景に戻った時間
    public long frontToBackTime = 0L;//からフロントバックグランドの時間
    public boolean flag = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Empty hook for subclasses, reached only from onActivityResumed when canShowAd is true.
     */
    public void appResumeContent(Activity activity) {}


    /**
     * 显示第一个广告的时间
     */
    public int showFirstTime = 8000;

    /**
     * Minimum absence in milliseconds, defaulting to 8000, before a return calls appResumeContent.
     */
    public final int getShowFirstTime() {
        return showFirstTime;
    }

    public final void setShowFirstTime(int showFirstTime) {
        this.showFirstTime = showFirstTime;
    }

    /**
     * The gap must be strictly greater: leaving at t=1000 and returning at t=10000 gives 9000 >
     * 8000, so true; returning at t=9000 gives exactly 8000, so false.
     */
    private boolean canShowAd() {
        return sAppState == STATE_BACK_TO_FRONT && backToFrontTime - frontToBackTime > showFirstTime;
    }

    //region ActivityLifecycleCallbacks
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The resolved code, with AppUtil's language and country as the fallback, is only logged
        // here.
        String languageCode = LanguageSPUtil.INSTANCE.getLanguageCode(activity,
                AppUtil.INSTANCE.getLanguageCountryUnderLine(activity));
        timber.log.Timber.tag("语言").d("application onActivityCreated:" + languageCode);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Clearing both markers makes later resumes in the same foreground session, such as
        // opening another activity, take the STATE_NORMAL branch.
        if (background || flag) {
            background = false;
            flag = false;
            sAppState = STATE_BACK_TO_FRONT;
            backToFrontTime = System.currentTimeMillis();
            Log.e("Application", "STATE_BACK_TO_FRONT");
            if (canShowAd()) {
                Log.e("Application", "显示广告");
                appResumeContent(activity);
            } else {
                Log.e("Application", "不显示广告");
            }
        } else {
            //正常打开新的activity会哎这里跑
            sAppState = STATE_NORMAL;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The stop counts as leaving only when isCurAppTop is false and isHome is true; any other
        // stop resets the state to normal.
        if (!AppUtil.INSTANCE.isCurAppTop(activity) && AppUtil.INSTANCE.isHome(activity)) {
            sAppState = STATE_FRONT_TO_BACK;
            frontToBackTime = System.currentTimeMillis();
            flag = true;
            Log.e("Application", "STATE_FRONT_TO_BACK");
        } else {
            sAppState = STATE_NORMAL;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
    //endregion

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The same check runs for these three levels only; for any other level, background keeps
        // its previous value and the block below still acts on it.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                background = !AppUtil.INSTANCE.isCurAppTop(this) && AppUtil.INSTANCE.isHome(this);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                background = !AppUtil.INSTANCE.isCurAppTop(this) && AppUtil.INSTANCE.isHome(this);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                background = !AppUtil.INSTANCE.isCurAppTop(this) && AppUtil.INSTANCE.isHome(this);
                break;
        }
        if (background) {
            // A trim callback after a stop keeps the earlier frontToBackTime, so the measured
            // absence starts when the app actually left.
            if (sAppState != STATE_FRONT_TO_BACK) {
                frontToBackTime = System.currentTimeMillis();
            }
            sAppState = STATE_FRONT_TO_BACK;
            Log.e("Application", "onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        } else {
            sAppState = STATE_NORMAL;
        }
    }

    public static final class Companion {
    }
}
