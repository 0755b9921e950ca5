/*
 * Routes an RxPermissions result to one of three callbacks. A grant dismisses the permission
 * dialog and then runs onGranted. A denial that should show a rationale runs onShowRationale, and
 * any other denial runs onDenied.
 */
package app.dialog.listener;

import kotlin.jvm.functions.Function0;

import com.sysalor.insunny.ui.dialog.RequestPermissionDialog;

import io.reactivex.functions.Consumer;

public final class PermissionThreeWayConsumer<T> implements Consumer {
    public final RequestPermissionDialog dialog;
    public final Function0 onDenied;
    public final Function0 onGranted;
    public final Function0 onShowRationale;

    public PermissionThreeWayConsumer(RequestPermissionDialog requestPermissionDialog, Function0 onGranted, Function0 onShowRationale, Function0 onDenied) {
        this.dialog = requestPermissionDialog;
        this.onGranted = onGranted;
        this.onShowRationale = onShowRationale;
        this.onDenied = onDenied;
    }

    @Override
    public void accept(Object value) {
        com.tbruyelle.rxpermissions2.Permission permission = (com.tbruyelle.rxpermissions2.Permission) value;
        if (permission.granted) {
            this.dialog.dismiss();
            this.onGranted.invoke();
        } else if (permission.shouldShowRequestPermissionRationale) {
            this.onShowRationale.invoke();
        } else {
            this.onDenied.invoke();
        }
    }
}
