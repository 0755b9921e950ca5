/*
 * Error consumer that only prints the throwable's stack trace; INSTANCE is the single shared
 * instance.
 */
package app.material.listener;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "throwable");

        e.printStackTrace();
    }
}
