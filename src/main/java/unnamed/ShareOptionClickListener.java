package unnamed;

import android.view.View;

import com.sysalor.insunny.ui.dialog.ShareBottomDialog;

/**
 * Mode 0 to 2 hand the dialog's shareCallback the target its callers switch on: Instagram, Facebook
 * or the system share sheet. Mode 3 (the save button) only closes the dialog.
 */
public final class ShareOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final ShareBottomDialog dialog;

    public ShareOptionClickListener(int mode, ShareBottomDialog dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String target;
        switch (mode) {
            case 0:
                target = "com.instagram.android";
                break;
            case 1:
                target = "com.facebook.katana";
                break;
            case 2:
                target = "system";
                break;
            default:
                dialog.dismissAllowingStateLoss();
                return;
        }
        if (dialog.shareCallback != null) {
            dialog.shareCallback.invoke(target);
        }
    }
}
