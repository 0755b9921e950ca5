/*
 * Rx consumer that casts the received value to Throwable and does nothing else, so the error is
 * dropped.
 */
package app.util;

import io.reactivex.functions.Consumer;

/**
 * Error consumer.
 *
 */
public final class ErrorConsumer<T> implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();
    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable) value;
    }
}
