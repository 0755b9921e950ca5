/*
 * Timber tree that requires a non-null message and otherwise discards every log call.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class LogTree extends timber.log.Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
