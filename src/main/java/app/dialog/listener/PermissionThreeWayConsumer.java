package app.dialog.listener;

import a0.s.a.a;

import com.sysalor.insunny.ui.dialog.RequestPermissionDialog;

import x.a.a0.g_2;

/**
 * Routes a permission result to one of three callbacks. Only the b case dismisses the dialog, so
 * the rationale and denied callbacks run with it still showing.
 */
public final class PermissionThreeWayConsumer<T> implements g_2 {
    public final RequestPermissionDialog dialog;
    public final a onDenied;
    public final a onGranted;
    public final a onShowRationale;

    public PermissionThreeWayConsumer(RequestPermissionDialog requestPermissionDialog, a onGranted, a onShowRationale, a onDenied) {
        this.dialog = requestPermissionDialog;
        this.onGranted = onGranted;
        this.onShowRationale = onShowRationale;
        this.onDenied = onDenied;
    }

    @Override
    public void accept(Object value) {
        g.l.a.e permission = (g.l.a.e) value;
        if (permission.b) {
            this.dialog.dismiss();
            this.onGranted.invoke();
        } else if (permission.c) {
            this.onShowRationale.invoke();
        } else {
            this.onDenied.invoke();
        }
    }
}
