package app.camera.callbacks;

/**
 * Shared stateless error sink. The throwable is received and nothing else happens.
 */
public final class ThemeEmptyConsumer<T> implements x.a.a0.Consumer {
    public static final ThemeEmptyConsumer INSTANCE = new ThemeEmptyConsumer();

    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
