package app.ui.frame.listener;

import x.a.a0.g_2;

/**
 * Ignores the errors it receives.
 */
public final class NoOpErrorConsumer<T> implements g_2 {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer<>();

    @Override
    public final void accept(Object obj) {
        // The error is cast and dropped. Nothing is logged or rethrown.
        Throwable th = (Throwable) obj;
    }
}
