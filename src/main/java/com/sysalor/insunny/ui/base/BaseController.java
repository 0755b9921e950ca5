/*
 * Base for fragments that act as controllers over a GL image fragment. onViewCreated stores the
 * view and wraps the activity's "GLImage" fragment in a BeautyFacade, and setup then runs from
 * onResume or onHiddenChanged through initViewIfReady. Because onViewCreated does not call the
 * parent's version, the parent's immediate initView and delayed lazyInit do not run;
 * initViewIfReady calls them once per view instead.
 */
package com.sysalor.insunny.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.beauty.facade.BeautyFacade;

import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment;
import com.brarazo.gles.params.Params;

public abstract class BaseController extends BaseFragment {
    /**
     * Reset in onDestroyView so that a recreated view runs initView and lazyInit again.
     */
    public boolean initialized = false;
    /**
     * Starts false and changes only in onHiddenChanged, so it tracks show and hide calls rather
     * than resume.
     */
    public boolean visible = false;
    public View rootView;
    public BeautyFacade presenter;

    @Override
    public void releaseResources() {}

    public boolean isInit() {
        return initialized;
    }

    /**
     * The view with this id in the controller's view, or null before the view exists.
     */
    public View findCachedView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * The adjust click listener's name for findCachedView.
     */
    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    public final void dispatchEvent(int id) {
        // Without a presenter nothing is pushed; the fallback Params is only used when the
        // fragment's own params are null.
        Params presenterParams = presenter != null ? presenter.fragment.params : null;
        if (presenterParams == null) {
            presenterParams = new Params();
        }
        if (presenter != null) {
            presenter.fragment.pushStep(
                    id, presenterParams
            );
        }
    }


    public final void initViewIfReady() {
        // Waits until the fragment is shown and its view exists; for example, a hidden fragment
        // that resumes stays uninitialized until onHiddenChanged(false).
        if (!initialized && !isHidden()) {
            // 执行初始化
            if (rootView != null) {
                initView(rootView);
                lazyInit();
                initialized = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        initialized = false;
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewIfReady();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        // onBecomeVisible fires only when an already initialized controller is shown again; the
        // first show initializes it instead.
        if (initialized && visible) {
            onBecomeVisible();
        }
        // 确保初始化
        initViewIfReady();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        GLImageFragment glImageFragment = null;
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag("GLImage");
                if (fragment instanceof GLImageFragment) {
                    glImageFragment = (GLImageFragment) fragment;
                }
            }
        }
        if (glImageFragment != null) {
            this.presenter = new BeautyFacade(glImageFragment);
        } else {
            this.presenter = null;
        }
        rootView = view;
    }
}
