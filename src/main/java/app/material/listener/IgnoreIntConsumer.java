/*
 * Discards every Integer it receives, for streams that need a value consumer whose values go
 * unused.
 */
package app.material.listener;

import io.reactivex.functions.Consumer;

public final class IgnoreIntConsumer<T> implements Consumer<Integer> {
    public static final IgnoreIntConsumer INSTANCE = new IgnoreIntConsumer();

    @Override
    public final void accept(Integer integer) {

    }
}
