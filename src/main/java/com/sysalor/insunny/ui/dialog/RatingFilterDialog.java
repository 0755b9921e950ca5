/*
 * Shows a non-cancelable rating prompt. Its title is a string resource formatted with the app
 * name, and its two option views report their view id through resultCallback before dismissing.
 * getCachedView looks views up by id and remembers them in viewCache. clearViewCache and
 * onDestroyView empty that map so a later view hierarchy gets fresh lookups.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.util.AppUtil;
import com.sysalor.insunny.ui.base.BaseDialogFragment;
import com.brarazo.gles.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Just a prompt box
 */
public final class RatingFilterDialog extends BaseDialogFragment {
    /**
     * Maps a view id to the View found for it. It is created lazily, so it stays null until
     * getCachedView first runs.
     */
    public HashMap viewCache;
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches are both blocked, so within this class only the two
            // option clicks dismiss it.
            dialog.setCancelable(false);
        }

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }

        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {

                // ColorDrawable(0) is fully transparent, so no default window background is drawn
                // behind the inflated layout.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

        }

        {
            AppCompatTextView tv_title = (AppCompatTextView)getCachedView(com.sysalor.insunny.R.id.tv_title);
            String format = getResources().getString(R.string.e_af);
            // The one-element array holds the app name as the single format argument for e_af.
            String content = String.format(format, Arrays.copyOf(new Object[]{String.valueOf(AppUtil.INSTANCE.getAppName(getContext()))}, 1));
            tv_title.setText(content);
            tv_title = (AppCompatTextView)getCachedView(com.sysalor.insunny.R.id.tv_dislike);
            // Ids 0 and 1 pick the two identical branches in OptionClickListener, which send
            // tv_dislike's or tv_like's id to resultCallback.
            View.OnClickListener listener = new OptionClickListener(0, this);
            tv_title.setOnClickListener(listener);
            tv_title = (AppCompatTextView)getCachedView(com.sysalor.insunny.R.id.tv_like);
            listener = new OptionClickListener(1, this);
            tv_title.setOnClickListener(listener);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rating_filter;
    }

    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // On the first call for an id, findViewById runs and its result is stored; later calls
        // return the stored view. A stored null reads back as null, so that id is searched again
        // next time.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View dialogView = this.getView();
            if (dialogView == null) {
                return null;
            }

            view = dialogView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    /**
     * Receives the clicked option's view id; if it is null, an option click only dismisses the
     * dialog.
     */
    public Function1<? super Integer, Unit> resultCallback;
}
