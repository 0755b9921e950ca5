package app.material.listener;

import a0.s.b.Intrinsics;

import x.a.a0.Consumer;

/**
 * Reports stream errors by printing the stack trace only.
 */
public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable e) {
        // Nothing is rethrown, so the error ends here.
        Intrinsics.e(e, "throwable");

        e.printStackTrace();
    }
}
