/*
 * Shows a confirm/cancel prompt whose message comes from the "tips" argument. Optional
 * "positiveText" and "negativeText" arguments replace the button labels. newInstance packs the
 * message into the arguments, onCreateView adjusts the window before inflating, and onViewCreated
 * fills the texts and routes both buttons to onClick. Both buttons dismiss the dialog, and only
 * the confirm button then forwards the click to confirmListener.
 */
package com.sysalor.insunny.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.brarazo.gles.R;

public class AppSettingsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Optional callback that receives the tapped confirm view. It is read at click time, so it can
     * be assigned any time before the user taps.
     */
    public View.OnClickListener confirmListener;

    public static AppSettingsDialog newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("tips", str);
        AppSettingsDialog dialog = new AppSettingsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // Dismiss is requested before the listener runs, so the callback executes while the
            // dialog is already closing.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        // Window changes apply only when the fragment is shown with a dialog window.
        // requestFeature must run before content is set, which is why it sits here before
        // inflation.
        if (!(dialog == null || dialog.getWindow() == null)) {
            dialog.getWindow().requestFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return layoutInflater.inflate(2131558485, viewGroup, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // With no arguments, the views keep their layout texts and neither button gets a listener,
        // so taps do nothing.
        if (arguments == null) {
            return;
        }
        String string = arguments.getString("tips");
        String string2 = arguments.getString("positiveText");
        String string3 = arguments.getString("negativeText");
        TextView textView = (AppCompatTextView) view.findViewById(R.id.tv_cancel);
        TextView textView2 = (AppCompatTextView) view.findViewById(R.id.tv_sure);
        TextView textView3 = (AppCompatTextView) view.findViewById(R.id.tv_content);
        textView3.setText(string);
        // An empty or absent label leaves the layout's default text in place.
        if (!TextUtils.isEmpty(string2)) {
            textView2.setText(string2);
        }
        if (!TextUtils.isEmpty(string3)) {
            textView.setText(string3);
        }
        textView2.setOnClickListener(this);
        textView.setOnClickListener(this);
    }
}
