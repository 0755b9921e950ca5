package app.ui.atmosphere.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;

import g.b.a.a.a.a.a;

import x.a.a0.g_2;

/**
 * On a failed load, only the adapter's load-more module is told. List contents, mode and status
 * views stay unchanged.
 */
public final class AtmosphereErrorConsumer<T> implements g_2 {
    public final AtmosphereController atmosphereController;

    public AtmosphereErrorConsumer(AtmosphereController controller) {
        this.atmosphereController = controller;
    }

    @Override
    public void accept(Object obj) {
        Throwable it = (Throwable) obj;
        BaseQuickAdapter adapter = this.atmosphereController.adapter;
        if (adapter != null) {
            a loadMoreModule = adapter.p();
            if (loadMoreModule != null) {
                loadMoreModule.h();
            }
        }
    }
}
