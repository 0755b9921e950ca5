package app.dialog.listener;

import kotlin.jvm.functions.Function0;

import com.sysalor.insunny.ui.dialog.RequestPermissionDialog;

import io.reactivex.functions.Consumer;

/**
 * Dismisses the dialog and runs onGranted when b is set. When neither b nor c is set it only
 * dismisses. With c alone the dialog stays open.
 */
public final class PermissionGrantConsumer<T> implements Consumer {
    public final RequestPermissionDialog dialog;
    public final Function0 onGranted;

    public PermissionGrantConsumer(RequestPermissionDialog requestPermissionDialog, Function0 onGranted) {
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
