/*
 * Holds the references one native ad display needs. Each field starts null, and each getter
 * returns exactly what its setter last stored, with no checks or copying. Fields that are never
 * set stay null for every reader.
 */
package com.sysalor.ad.adbase;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.AdBaseImpl;

/**
 * The app's own views a native ad is shown in: the root content view and, inside it, the title,
 * description, icon, call-to-action and media container the ad provider fills.
 */
public class NativeAdContentView {
    /**
     * As long as this object is reachable, this reference keeps the activity reachable too.
     */
    private Activity activity;
    /**
     * This is the root view; the other view fields refer to views inside it.
     */
    private View contentView;
    private View titleView;
    private View titleDescView;
    private View iconView;
    private View callActionView;
    private ViewGroup mediaViewContent;
    /**
     * This is the loader the ad's images go through; see ImageLoader.displayImage.
     */
    private ImageLoader imageLoader;
    private AdBaseImpl adListener;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getTitleDescView() {
        return titleDescView;
    }

    public void setTitleDescView(View titleDescView) {
        this.titleDescView = titleDescView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getCallActionView() {
        return callActionView;
    }

    public void setCallActionView(View callActionView) {
        this.callActionView = callActionView;
    }

    public ViewGroup getMediaViewContent() {
        return mediaViewContent;
    }

    public void setMediaViewContent(ViewGroup mediaViewContent) {
        this.mediaViewContent = mediaViewContent;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public AdBaseImpl getAdListener() {
        return adListener;
    }

    /**
     * Setting a new listener replaces the old one; only one is kept.
     */
    public void setAdListener(AdBaseImpl adListener) {
        this.adListener = adListener;
    }
}
