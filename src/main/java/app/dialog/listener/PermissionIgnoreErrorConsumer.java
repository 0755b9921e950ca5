/*
 * Shared stateless consumer, used through INSTANCE, that discards whatever value it receives.
 */
package app.dialog.listener;

import io.reactivex.functions.Consumer;

public final class PermissionIgnoreErrorConsumer<T> implements Consumer {
    public static final PermissionIgnoreErrorConsumer INSTANCE = new PermissionIgnoreErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // errors are ignored
    }
}
