package app.dialog.listener;

import x.a.a0.g_2;

/**
 * Shared stateless instance that discards every value, errors included.
 */
public final class PermissionIgnoreErrorConsumer<T> implements g_2 {
    public static final PermissionIgnoreErrorConsumer INSTANCE = new PermissionIgnoreErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // errors are ignored
    }
}
