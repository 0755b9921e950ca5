package app.ui.home.listeners;

import x.a.a0.g_2;

/**
 * Shared stateless instance; every value passed to it is dropped.
 */
public final class IgnoreErrorConsumer<T> implements g_2 {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Object obj) {
    }
}
