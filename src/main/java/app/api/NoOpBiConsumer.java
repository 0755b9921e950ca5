package app.api;

import com.sysalor.insunny.bean.user.BaseBean;

import io.reactivex.functions.BiConsumer;

// Callback that ignores both the result and the error of a request.
public final class NoOpBiConsumer<T1, T2> implements BiConsumer {
    public static final NoOpBiConsumer INSTANCE = new NoOpBiConsumer<>();

    /**
     * The casts throw for a non-null first argument that is not a BaseBean. Otherwise both values
     * are dropped.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        BaseBean baseBean = (BaseBean) obj;
        Throwable th = (Throwable) obj2;
    }
}
