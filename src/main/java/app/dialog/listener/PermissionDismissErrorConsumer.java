/*
 * Shared stateless consumer, used through INSTANCE, that accepts any value and does nothing with
 * it.
 */
package app.dialog.listener;

import io.reactivex.functions.Consumer;

public final class PermissionDismissErrorConsumer<T> implements Consumer {
    public static final PermissionDismissErrorConsumer INSTANCE = new PermissionDismissErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // errors are ignored
    }
}
