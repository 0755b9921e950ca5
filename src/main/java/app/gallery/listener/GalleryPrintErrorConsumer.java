package app.gallery.listener;

import x.a.a0.g_2;

/**
 * Shared instance that prints each received Throwable's stack trace; any other value type fails
 * the cast.
 */
public final class GalleryPrintErrorConsumer<T> implements g_2 {
    public static final GalleryPrintErrorConsumer INSTANCE = new GalleryPrintErrorConsumer<>();

    @Override
    public void accept(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
