/*
 * A single shared consumer that casts its argument to a Throwable and then ignores it.
 */
package app.camera.callbacks;

public final class ThemeEmptyConsumer<T> implements io.reactivex.functions.Consumer {
    public static final ThemeEmptyConsumer INSTANCE = new ThemeEmptyConsumer();

    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
