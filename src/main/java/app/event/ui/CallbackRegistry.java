/*
 * Keeps a public static list of callbacks that each have a single run method; this class has no
 * methods to add or run them.
 */
package app.event.ui;

import java.util.ArrayList;

public final class CallbackRegistry {
    public static final ArrayList<Callback> callbacks = new ArrayList<>();
    public static final CallbackRegistry INSTANCE = null;

    public interface Callback {
        void run();
    }
}
