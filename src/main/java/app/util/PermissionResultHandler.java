/*
 * Sends a Permission result to exactly one of three callbacks, chosen first by grant state and
 * then by the rationale flag.
 */
package app.util;

import kotlin.jvm.functions.Function0;

import app.effect.callback.ResultCallback;
import com.tbruyelle.rxpermissions2.Permission;

public final class PermissionResultHandler implements ResultCallback {
    public final Function0 onGranted;
    public final Function0 onRationale;
    public final Function0 onDenied;

    public PermissionResultHandler(Function0 onGranted, Function0 onRationale, Function0 onDenied) {
        this.onGranted = onGranted;
        this.onRationale = onRationale;
        this.onDenied = onDenied;
    }

    @Override
    public final void onResult(Permission permission) {
        // The order of checks matters: a grant wins. A refusal with the rationale flag set means
        // the user may still be asked again. Any other refusal, such as "don't ask again", runs
        // onDenied.
        if (permission.granted) {
            onGranted.invoke();
        } else if (permission.shouldShowRequestPermissionRationale) {
            onRationale.invoke();
        } else {
            onDenied.invoke();
        }
    }
}
