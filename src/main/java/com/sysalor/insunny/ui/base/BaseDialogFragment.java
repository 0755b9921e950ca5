package com.sysalor.insunny.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CancellationException;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * Dialog counterpart of BaseFragment: inflates getLayoutId(), hands the view to initView, and
 * clears its scope, disposables and view cache when the view is destroyed. Subclasses name their
 * set-up hook initView, initViews or setupViews; the default of each hands on to the next.
 */
public abstract class BaseDialogFragment extends DialogFragment implements CoroutineScope {
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public CompletableJob scope = JobKt.Job(null);

    public abstract int getLayoutId();

    public void initView(View view) {
        initViews(view);
    }

    public void initViews(View view) {
        setupViews(view);
    }

    public void setupViews(View view) {
    }

    public boolean isCancelableOnBack() {
        return false;
    }

    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public boolean isCancelableOutside() {
        return isCancelableOnTouchOutside();
    }

    public boolean isDimEnabled() {
        return false;
    }

    public void clearViewCache() {
    }

    public void releaseResources() {
    }

    /**
     * Shows also from an activity that is stopped behind another one: the dialog is added with
     * state loss allowed and appears when the activity starts again.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.scope = JobKt.Job(null);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            final boolean back = isCancelableOnBack();
            final boolean outside = isCancelableOutside();
            dialog.setCancelable(back || outside);
            dialog.setCanceledOnTouchOutside(outside);
            if (!back && outside) {
                dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            }
            Window window = dialog.getWindow();
            if (window != null && !isDimEnabled()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        initView(view);
    }

    /**
     * Gives the window a transparent frame so the layout's own background shows.
     */
    public void configureDialog() {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Full width, height of the content. Needs the window, so call it from onStart.
     */
    public void setDialogSize() {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private ProgressBar loadingView;

    /**
     * Shows a spinner over the dialog's content until dismissLoading.
     */
    public void loading() {
        View root = getView();
        if (loadingView == null && root instanceof ViewGroup) {
            loadingView = new ProgressBar(root.getContext());
            ((ViewGroup) root).addView(loadingView);
        }
    }

    public void dismissLoading() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    @Override
    public void onDestroyView() {
        loadingView = null;
        this.scope.cancel((CancellationException) null);
        this.compositeDisposable.clear();
        super.onDestroyView();
        clearViewCache();
        releaseResources();
    }

    @Override
    public void onDestroy() {
        this.compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.plus(Dispatchers.getMain());
    }
}
