/*
 * Shows a full-width share sheet pinned to the bottom of the screen. onCreateView inflates the
 * layout, keeps the title, three icons and one button in fields, and sets the title from the app
 * name. It gives each clickable view a ShareOptionClickListener carrying its own index and this
 * dialog. onStart then sets the dialog window's gravity, width, background and cancelability,
 * because the window exists by that point.
 */
package com.sysalor.insunny.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.sysalor.common.util.AppUtil;
import com.brarazo.gles.R;

import unnamed.ShareOptionClickListener;

import java.util.Arrays;

/**
 * This class is used as the bottom share dialog
 */
public final class ShareBottomDialog extends DialogFragment {

    public AppCompatTextView titleText;
    public AppCompatImageView iconFirst;
    public AppCompatImageView iconSecond;
    public AppCompatImageView iconThird;
    public AppCompatButton actionButton;
    public Function1<? super String, Unit> shareCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A window feature must be requested before content is set, so this happens before the
            // layout is inflated and attached.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View bottomDialog = inflater.inflate(R.layout.dialog_share_bottom, container, false);
        titleText = (AppCompatTextView)bottomDialog.findViewById(R.id.tv_title);
        iconFirst = (AppCompatImageView)bottomDialog.findViewById(R.id.iv_instagram);
        iconSecond = (AppCompatImageView)bottomDialog.findViewById(R.id.iv_twitter);
        iconThird = (AppCompatImageView)bottomDialog.findViewById(R.id.iv_other);
        actionButton = (AppCompatButton)bottomDialog.findViewById(R.id.btn_turn_save);
        String format = getResources().getString(R.string.e_af);
        // The app name gets a '#' prefix before formatting, so an app named Foo supplies the
        // argument "#Foo".
        String title = String.format(format, Arrays.copyOf(new Object[]{new StringBuilder().append('#').append(AppUtil.INSTANCE.getAppName(getContext())).toString()}, 1));
        TextView textView = titleText;
        // Each findViewById result can be null if the layout lacks that id, so every field is
        // checked before use.
        if (textView != null) {
           textView.setText(title);
        }
        ImageView imageView = iconFirst;
        if (imageView != null) {
            // Indices 0 to 3 let the shared listener class tell which of the four views was
            // tapped.
            imageView.setOnClickListener(new ShareOptionClickListener(0, this));
        }

        imageView = iconSecond;
        if (imageView != null) {
            imageView.setOnClickListener(new ShareOptionClickListener(1, this));
        }

        imageView = iconThird;
        if (imageView != null) {
            imageView.setOnClickListener(new ShareOptionClickListener(2, this));
        }

        Button button = actionButton;
        if (button != null) {
            button.setOnClickListener(new ShareOptionClickListener(3, this));
        }

        return bottomDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // If either the dialog or its window is absent, params stays null and every later window
        // step is skipped.
        WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
        }

        if (params != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, which stretches the window across the
            // full width.
            params.width = -1;
        }

        if (window != null) {
            // The gravity and width edits on params take effect only when they are passed back
            // through setAttributes.
            window.setAttributes(params);
        }

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog = getDialog();
        if (dialog != null) {
            // Unlike RatingFilterDialog, this sheet can be closed with the back button.
            dialog.setCancelable(true);
        }

    }

}
