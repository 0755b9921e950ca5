package app.util;

import x.a.a0.Consumer;

/**
 * Error consumer.
 *
 */
public final class ErrorConsumer<T> implements Consumer {
    /**
     * Stateless, so one shared instance serves every subscriber.
     */
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();
    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable) value;
    }
}
