package app.util;

import a0.s.b.Intrinsics;

import app.effect.callback.ResultCallback;
import g.l.a.e;
import x.a.a0.Consumer;

/**
 * Permission consumer.
 *
 */
public final class PermissionConsumer<T> implements Consumer {
    public final ResultCallback listener;

    public PermissionConsumer(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * A value that isn't e fails the cast. A null listener drops the result.
     */
    @Override
    public void accept(Object value) {
        e permission = (e) value;
        Intrinsics.e(permission, "permission");
        ResultCallback resultListener = listener;
        if (resultListener != null) resultListener.onResult(permission);
    }
}
