/*
 * Shows a message dialog built on BaseDialogFragment. newInstance puts the text under "tips".
 * initView finds the content view and both buttons, wires them to onClick, then applies optional
 * labels and the "hide_negative_btn" flag from the arguments. Cancel only dismisses; sure
 * dismisses and then calls sureListener if one is set.
 */
package com.sysalor.insunny.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.insunny.ui.base.BaseDialogFragment;
import com.brarazo.gles.R;

public class TipsDialog extends BaseDialogFragment implements View.OnClickListener{

    public static TipsDialog newInstance(String tips) {
        Bundle args = new Bundle();
        args.putString("tips", tips);
        TipsDialog fragment = new TipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public AppCompatTextView contentText;
    public AppCompatTextView cancelText;
    public AppCompatTextView sureText;

    @Override
    public void initView(View view) {
        contentText=view.findViewById(R.id.tv_content);
        cancelText=view.findViewById(R.id.tv_cancel);
        sureText=view.findViewById(R.id.tv_sure);

        // Listeners are attached before the arguments check, so both buttons close the dialog even
        // without arguments.
        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        //get arguments
        String tips = arguments.getString("tips");
        String positiveText = arguments.getString("positiveText");
        arguments.getString("neutralText");
        String negativeText = arguments.getString("negativeText");
        // A missing key reads as false, which keeps the cancel button visible.
        boolean isHideNegativeButton = arguments.getBoolean("hide_negative_btn", false);

        if(isHideNegativeButton) {
            // GONE also removes the button from layout, not only from sight.
            cancelText.setVisibility(View.GONE);
        }

        contentText.setText(tips);
        if (!TextUtils.isEmpty(positiveText)) {
            sureText.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            cancelText.setText(negativeText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    public void onClick(View v) {
        // There is no cancel callback here, unlike RestoreDialog; the cancel button just closes
        // the dialog.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        }
    }

    public View.OnClickListener sureListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
