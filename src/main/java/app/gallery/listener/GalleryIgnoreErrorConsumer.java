package app.gallery.listener;

import x.a.a0.g_2;

/**
 * Shared stateless instance that discards every value it receives.
 */
public final class GalleryIgnoreErrorConsumer<T> implements g_2 {
    public static final GalleryIgnoreErrorConsumer INSTANCE = new GalleryIgnoreErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // errors are ignored
    }
}
