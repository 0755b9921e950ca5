/*
 * A single shared consumer that casts the received object to a Throwable and takes no further
 * action.
 */
package app.camera.callbacks;

public final class FrameEmptyConsumer<T> implements io.reactivex.functions.Consumer {
    public static final FrameEmptyConsumer INSTANCE = new FrameEmptyConsumer();

    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
