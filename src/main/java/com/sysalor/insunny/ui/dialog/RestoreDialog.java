/*
 * Shows a two-button confirmation dialog configured from a Bundle. newInstance stores the message
 * under "tips", and onViewCreated reads it along with optional "positiveText" and "negativeText"
 * labels. onClick dismisses before calling sureListener or cancelListener, which the caller
 * assigns on the instance after creating it.
 */
package com.sysalor.insunny.ui.dialog;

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

import com.brarazo.gles.R;

public class RestoreDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Only "tips" is stored here; custom button labels need "positiveText" or "negativeText" added
     * to the arguments Bundle by the caller.
     */
    public static RestoreDialog newInstance(String tips) {
        Bundle args = new Bundle();
        args.putString("tips", tips);
        RestoreDialog fragment = new RestoreDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss before calling the listener, so the listener runs after this
        // dialog has been asked to close.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (id == R.id.tv_sure) {
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        }
    }

    public View.OnClickListener sureListener;
    public View.OnClickListener cancelListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();// 去除系统自带的title
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // attachToRoot is false because the DialogFragment attaches the returned view to its
        // dialog itself.
        return inflater.inflate(R.layout.dialog_restore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the method returns before any click listener is attached, so neither
        // button responds.
        if (arguments == null) {
            return;
        }
        //get arguments
        String tips = arguments.getString("tips");
        String positiveText = arguments.getString("positiveText");
        String negativeText = arguments.getString("negativeText");

        AppCompatTextView tv_publish_tips = (AppCompatTextView) view.findViewById(R.id.tv_content);
        AppCompatTextView tv_sure = (AppCompatTextView) view.findViewById(R.id.tv_sure);
        AppCompatTextView tv_cancel = (AppCompatTextView) view.findViewById(R.id.tv_cancel);

        tv_publish_tips.setText(tips);
        // A null or empty label leaves the layout's own text on the button.
        if (!TextUtils.isEmpty(positiveText)) {
            tv_sure.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tv_cancel.setText(negativeText);
        }

        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }
}
