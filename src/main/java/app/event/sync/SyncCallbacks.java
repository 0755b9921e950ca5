package app.event.sync;

import java.util.ArrayList;
import java.util.List;

public final class SyncCallbacks {
    public static final List<Callback> callbacks = new ArrayList<>();
    public static final SyncCallbacks INSTANCE = null;

    public interface Callback {
        void run();
    }

    /**
     * Adds the callback under the list's lock, so it never joins the list during a dispatch.
     */
    public static final void addCallback(Callback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * Runs the callbacks in list order while holding the list's lock, so adds made under that lock
     * wait until dispatch ends.
     */
    public static final void dispatchAll() {
        synchronized (callbacks) {
            for (Callback c : callbacks) {
                c.run();
            }
        }
    }
}
