package app.util;

import a0.s.b.Intrinsics;

public final class LogTree extends g0.a.a.b {
    /**
     * Nothing is written: each call ends after the message check.
     */
    @Override
    public void e(int priority, String tag, String message, Throwable throwable) {
        Intrinsics.e(message, "message");
    }
}
