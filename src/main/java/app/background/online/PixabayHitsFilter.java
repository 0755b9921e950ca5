/*
 * Adapts PixabayRepository.filterHits into an RxJava mapping step, passing the same response
 * object on with listed hits removed.
 */
package app.background.online;

import com.sysalor.insunny.bean.background.PixaBayImageDataBean;

import io.reactivex.functions.Function;

public final class PixabayHitsFilter implements Function<PixaBayImageDataBean, PixaBayImageDataBean> {
    /**
     * The private constructor makes this shared instance the only one.
     */
    public static final PixabayHitsFilter instance = new PixabayHitsFilter();

    private PixabayHitsFilter() {
    }

    @Override // io.reactivex.functions.Function
    public final PixaBayImageDataBean apply(PixaBayImageDataBean pixaBayImageDataBean) throws Exception {
        PixabayRepository.filterHits(pixaBayImageDataBean);
        return pixaBayImageDataBean;
    }
}
