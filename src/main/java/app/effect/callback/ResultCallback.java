/*
 * Hands back the outcome of a permission request as an RxPermissions Permission.
 */
package app.effect.callback;

import com.tbruyelle.rxpermissions2.Permission;

public interface ResultCallback {
    void onResult(Permission result);
}
