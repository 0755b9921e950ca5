/*
 * Shared consumer that prints the stack trace of each throwable it receives; a value that is not a
 * throwable fails the cast.
 */
package app.gallery.listener;

import io.reactivex.functions.Consumer;

public final class GalleryPrintErrorConsumer<T> implements Consumer {
    public static final GalleryPrintErrorConsumer INSTANCE = new GalleryPrintErrorConsumer<>();

    @Override
    public void accept(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
