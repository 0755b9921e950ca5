/*
 * Stateless error handler that accepts any Throwable and discards it. INSTANCE is the one shared
 * object.
 */
package app.ui.atmosphere.callbacks;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T> implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
