/*
 * Rx consumer that casts each emitted value to an RxPermissions Permission and passes it to the
 * optional ResultCallback, for example a PermissionResultHandler.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import app.effect.callback.ResultCallback;
import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.functions.Consumer;

/**
 * Permission consumer.
 *
 */
public final class PermissionConsumer<T> implements Consumer {
    public final ResultCallback listener;

    public PermissionConsumer(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        Permission permission = (Permission) value;
        Intrinsics.checkNotNullParameter(permission, "permission");
        ResultCallback resultListener = listener;
        // With a null listener the result is dropped. A null or non-Permission value throws before
        // the listener is reached.
        if (resultListener != null) resultListener.onResult(permission);
    }
}
