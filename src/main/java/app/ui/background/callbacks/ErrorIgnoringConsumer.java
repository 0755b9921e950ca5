package app.ui.background.callbacks;

import x.a.a0.g_2;

/**
 * Shared stateless instance. Every error passed in is dropped.
 */
public final class ErrorIgnoringConsumer<T> implements g_2 {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer<>();

    @Override
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
    }
}
