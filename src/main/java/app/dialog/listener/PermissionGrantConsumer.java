/*
 * Handles an RxPermissions result for the permission dialog. A grant dismisses the dialog and then
 * runs onGranted. A denial with no rationale to show only dismisses the dialog. When a rationale
 * should be shown, the dialog stays open and nothing else happens.
 */
package app.dialog.listener;

import kotlin.jvm.functions.Function0;

import com.sysalor.insunny.ui.dialog.RequestPermissionDialog;

import io.reactivex.functions.Consumer;

public final class PermissionGrantConsumer<T> implements Consumer {
    public final RequestPermissionDialog dialog;
    public final Function0 onGranted;

    public PermissionGrantConsumer(RequestPermissionDialog requestPermissionDialog, Function0 onGranted) {
        this.dialog = requestPermissionDialog;
        this.onGranted = onGranted;
    }

    @Override
    public void accept(Object value) {
        com.tbruyelle.rxpermissions2.Permission permission = (com.tbruyelle.rxpermissions2.Permission) value;
        if (permission.granted) {
            this.dialog.dismiss();
            this.onGranted.invoke();
        } else if (!permission.shouldShowRequestPermissionRationale) {
            this.dialog.dismiss();
        }
    }
}
