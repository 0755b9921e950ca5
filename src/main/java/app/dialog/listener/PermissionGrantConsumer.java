package app.dialog.listener;

import a0.s.a.a;

import com.sysalor.insunny.ui.dialog.RequestPermissionDialog;

import x.a.a0.g_2;

/**
 * Dismisses the dialog and runs onGranted when b is set. When neither b nor c is set it only
 * dismisses. With c alone the dialog stays open.
 */
public final class PermissionGrantConsumer<T> implements g_2 {
    public final RequestPermissionDialog dialog;
    public final a onGranted;

    public PermissionGrantConsumer(RequestPermissionDialog requestPermissionDialog, a onGranted) {
        this.dialog = requestPermissionDialog;
        this.onGranted = onGranted;
    }

    @Override
    public void accept(Object value) {
        g.l.a.e permission = (g.l.a.e) value;
        if (permission.b) {
            this.dialog.dismiss();
            this.onGranted.invoke();
        } else if (!permission.c) {
            this.dialog.dismiss();
        }
    }
}
