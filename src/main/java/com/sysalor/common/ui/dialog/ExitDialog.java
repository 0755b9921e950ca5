/*
 * A dialog fragment that shows a tip text with a confirm button and a cancel button. The
 * newInstance factories pack the texts and the hide flag into the arguments bundle. onCreateView
 * removes the dialog title and background and inflates the layout. onViewCreated reads the
 * arguments back and points both buttons at onClick, which dismisses the dialog and then forwards
 * the click to the matching listener. The listeners are held only in fields, not in the arguments,
 * so they must be set on the same instance that is shown.
 */
package com.sysalor.common.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.sysalor.common.R;

public class ExitDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = ExitDialog.class.getSimpleName();

    /**
     * Argument keys written by the newInstance factories and read back in onViewCreated.
     */
    public static final String EXTRA_TIPS = "tips";
    public static final String POSITIVE_TEXT = "positiveText";
    public static final String NEGATIVE_TEXT = "negativeText";
    public static final String HIDE_NEGATIVE_BTN = "hide_negative_btn";


    /**
     * DialogFragment needs a public no-argument constructor so the framework can recreate it;
     * state therefore travels in the arguments bundle, not constructor parameters.
     */
    public ExitDialog() {
    }

    public static ExitDialog newInstance(String tips) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TIPS, tips);
        ExitDialog exitAppDialog = new ExitDialog();
        exitAppDialog.setArguments(args);
        return exitAppDialog;
    }

    /**
     * A null or empty positiveText or negativeText keeps the layout's own button label, because
     * onViewCreated checks each with TextUtils.isEmpty.
     */
    public static ExitDialog newInstance(String tips, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TIPS, tips);
        args.putString(POSITIVE_TEXT, positiveText);
        args.putString(NEGATIVE_TEXT, negativeText);
        ExitDialog exitAppDialog = new ExitDialog();
        exitAppDialog.setArguments(args);
        return exitAppDialog;
    }

    /**
     * With hideNegative true, the cancel button is set to GONE, leaving only the confirm button.
     */
    public static ExitDialog newInstance(String tips, boolean hideNegative) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TIPS, tips);
        args.putBoolean(HIDE_NEGATIVE_BTN, hideNegative);
        ExitDialog exitAppDialog = new ExitDialog();
        exitAppDialog.setArguments(args);
        return exitAppDialog;
    }

    public View.OnClickListener listener;
    public View.OnClickListener cancelListener;
    public View.OnClickListener neutralListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the listener runs, so a listener that shows another
        // dialog does not stack on this one.
        if (id == R.id.tv_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (id == R.id.tv_sure) {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }


    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setNeutralListener(View.OnClickListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        if (null != dialog && dialog.getWindow() != null) {
            // Window features must be requested before the window's content is set, which is why
            // this happens here rather than after the view is created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.common_dialog_exit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the method returns early, so the buttons get no click listener and the
        // layout's default texts stay.
        if (bundle == null) {
            return;
        }
        String tips = bundle.getString(EXTRA_TIPS);
        String positiveText = bundle.getString(POSITIVE_TEXT);
        String negativeText = bundle.getString(NEGATIVE_TEXT);
        boolean hideNegativeBtn = bundle.getBoolean(HIDE_NEGATIVE_BTN, false);

        AppCompatTextView tvContent = view.findViewById(R.id.tv_content);
        AppCompatTextView tvSure = view.findViewById(R.id.tv_sure);
        AppCompatTextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvContent.setText(tips);
        if (!TextUtils.isEmpty(positiveText)) {
            tvSure.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvCancel.setText(negativeText);
        }

        if(hideNegativeBtn){
            tvCancel.setVisibility(View.GONE);
        }

        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
}
