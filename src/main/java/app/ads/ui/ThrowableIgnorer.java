/*
 * Error consumer that drops every Throwable. It holds no state, so the shared INSTANCE can be
 * reused.
 */
package app.ads.ui;

import io.reactivex.functions.Consumer;

public final class ThrowableIgnorer<T> implements Consumer<Throwable> {
    public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

    @Override
    public final void accept(Throwable it) {
        // Errors are ignored
    }
}
