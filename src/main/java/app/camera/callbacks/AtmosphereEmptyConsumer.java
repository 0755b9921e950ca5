package app.camera.callbacks;

/**
 * Shared stateless error sink. The throwable is received and nothing else happens.
 */
public final class AtmosphereEmptyConsumer<T> implements x.a.a0.Consumer {
    public static final AtmosphereEmptyConsumer INSTANCE = new AtmosphereEmptyConsumer();

    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
