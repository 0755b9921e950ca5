/*
 * A single shared consumer that casts the received object to a Throwable and then does nothing
 * with it.
 */
package app.camera.callbacks;

public final class AtmosphereEmptyConsumer<T> implements io.reactivex.functions.Consumer {
    public static final AtmosphereEmptyConsumer INSTANCE = new AtmosphereEmptyConsumer();

    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
