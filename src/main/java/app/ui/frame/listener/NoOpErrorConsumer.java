/*
 * Swallows the error values of an Rx subscription.
 */
package app.ui.frame.listener;

import io.reactivex.functions.Consumer;

/**
 * Ignores the errors it receives.
 */
public final class NoOpErrorConsumer<T> implements Consumer {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer<>();

    @Override
    public final void accept(Object obj) {
        // The value is cast to Throwable and then dropped, so an emitted non-Throwable would fail
        // this cast.
        Throwable th = (Throwable) obj;
    }
}
