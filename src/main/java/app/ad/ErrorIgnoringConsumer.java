/*
 * Serves as an RxJava error handler that swallows each error; the two shared instances differ only
 * in kind.
 */
package app.ad;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T> implements Consumer {
    public final int kind;

    public ErrorIgnoringConsumer(int kind) {
        this.kind = kind;
    }

    public static final ErrorIgnoringConsumer ignoringInstance = new ErrorIgnoringConsumer(0);

    public static final ErrorIgnoringConsumer ignoringInstanceAlt = new ErrorIgnoringConsumer(1);

    @Override
    public final void accept(Object obj) {
        // Kinds 0 and 1 both cast and discard the error; any other kind throws
        // NullPointerException.
        switch (kind) {
            case 0:
            final Throwable th = (Throwable)obj;
            break;

            case 1:
            final Throwable th2 = (Throwable)obj;
            break;

            default:
            throw null;
        }

    }
}
