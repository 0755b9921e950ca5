/*
 * Stream error consumer that discards every throwable passed to it, with no logging or rethrowing.
 */
package app.material.options;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T> implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();
    @Override
    public final void accept(Object throwable) {
        // errors are ignored
    }
}
