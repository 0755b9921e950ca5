/*
 * Shared consumer, used through INSTANCE, that drops any value it receives.
 */
package app.gallery.listener;

import io.reactivex.functions.Consumer;

public final class GalleryIgnoreErrorConsumer<T> implements Consumer {
    public static final GalleryIgnoreErrorConsumer INSTANCE = new GalleryIgnoreErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // errors are ignored
    }
}
