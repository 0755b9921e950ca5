package app.dialog.listener;

import x.a.a0.g_2;

/**
 * Shared stateless instance; every value it receives is discarded and nothing else happens.
 */
public final class PermissionDismissErrorConsumer<T> implements g_2 {
    public static final PermissionDismissErrorConsumer INSTANCE = new PermissionDismissErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // errors are ignored
    }
}
