package app.ad;

import x.a.a0.g_2;

public final class DisposeConsumer<T> implements g_2<x.a.y.b> {

    public static final DisposeConsumer<Object> INSTANCE = new
        DisposeConsumer<Object>();

    /**
     * Ignores the disposable and only fires AdManager's close callback.
     */
    public final void accept(x.a.y.b bVar) {
        AdManager.getInstance().clearCache();
    }
}
