/*
 * RxJava consumer that discards every value it receives, exposed as one shared instance.
 */
package app.ui.home.listeners;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer<T> implements Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Object obj) {
    }
}
