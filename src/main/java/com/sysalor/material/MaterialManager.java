/*
 * Holds process-wide settings for the material center in a single shared instance: the VIP flag,
 * the analytics tracker, the entry prefix, a language-change hook, the current options and the
 * Application. The instance is created once, when the class is initialized, through the nested
 * holder class, and `getInstance` always returns that object. `init` must run before `getContext`,
 * which throws if no Application has been stored. Several setters accept or reject null
 * differently, so callers should use the variant matching what they pass.
 */
package com.sysalor.material;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import app.analytics2.AnalyticsTracker;
import app.context.ContextHook;

import com.sysalor.material.util.MaterialLogKt;

public final class MaterialManager {
    public static final String TAG = "素材中心";

    /**
     * Used as the entry prefix until `setAnalPrefix` replaces it.
     */
    public String analPrefix = "综合编辑";

    public boolean isVip;
    public AnalyticsTracker analyticsEntity;
    public ContextHook languageChangeListener;

    public MaterialOptions materialResult;
    public Application applicationContext;

    public static final MaterialManagerCompanion Companion = new MaterialManagerCompanion(null);

    public static final class MaterialManagerCompanion {
        public MaterialManagerCompanion(DefaultConstructorMarker marker) {}

        public static final class InstanceHolder {
            public static final InstanceHolder holder = null;
            /**
             * Built when the holder class is initialized, which the static block below triggers
             * while this class loads.
             */
            public static final MaterialManager INSTANCE = new MaterialManager(null);
        }
    }

    public static final MaterialManager instance;

    static {
        MaterialManagerCompanion.InstanceHolder holder = MaterialManagerCompanion.InstanceHolder.holder;
        // Fixed at class initialization; every `getInstance` call returns this same object.
        instance = MaterialManagerCompanion.InstanceHolder.INSTANCE;
    }

    public MaterialManager() {}

    public MaterialManager(DefaultConstructorMarker marker) {
        this();
    }

    public static final MaterialManager getInstance() {
        return instance;
    }

    public final ContextHook getLanguageChangeListener() {
        return this.languageChangeListener;
    }

    public final void setLanguageChangeListener(final ContextHook lis) {
        this.languageChangeListener = lis;
    }

    public final void setVip(boolean b) {
        this.isVip = b;
    }

    /**
     * A second setter for the VIP flag with the same effect as `setVip`.
     */
    public final void isVip(boolean b) {
        this.isVip = b;
    }

    public final boolean isVip() {
        return this.isVip;
    }

    /**
     * Returns null until the matching setter has stored options.
     */
    public final MaterialOptions getMaterialResult$lib_material_release() {
        return this.materialResult;
    }

    public final void setMaterialResult$lib_material_release(MaterialOptions materialOptions) {
        this.materialResult = materialOptions;
    }

    public final void setAnalyticsEntity(AnalyticsTracker entity) {
        Intrinsics.checkNotNullParameter(entity, "analyticsEntity");
        this.analyticsEntity = entity;
    }

    public final AnalyticsTracker getAnalytics() {
        return this.analyticsEntity;
    }

    /**
     * Rejects null, then logs each new entry value under the material-center tag so changes of
     * entry point can be traced.
     */
    public final void setAnalPrefix(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.analPrefix = value;
        MaterialLogKt.log("素材中心", "enterFrom :" + value);
    }

    public final String getAnalPrefix() {
        return this.analPrefix;
    }

    /**
     * Must be called before `getContext`; it stores the Application for later lookups.
     */
    public final void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.applicationContext = application;
    }

    /**
     * When `init` has not run, this throws an uninitialized-property exception instead of
     * returning null; the trailing `throw null` is not reached because the helper always throws.
     */
    public final Application getContext() {
        Application application = this.applicationContext;
        if (application != null) {
            return application;
        }
        Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
        throw null;
    }

    /**
     * Sets the same field as `setLanguageChangeListener`, but rejects null, whereas that setter
     * accepts null and so can clear the listener.
     */
    public final void setLanguageChange(ContextHook languageChange) {
        Intrinsics.checkNotNullParameter(languageChange, "languageChange");
        this.languageChangeListener = languageChange;
    }
}
