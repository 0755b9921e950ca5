package app.material.options;

import x.a.a0.g_2;

public final class ErrorIgnoringConsumer<T> implements g_2 {
    /**
     * Keeps no state, so one shared instance is reused.
     */
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();
    @Override
    public final void accept(Object throwable) {
        // errors are ignored
    }
}
