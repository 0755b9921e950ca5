package app.ui.background.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import g.b.a.a.a.a.a;

import x.a.a0.g_2;

/**
 * A NullPointerException gets the same load-more call as an empty page in BackgroundDataConsumer.
 * Every other error gets the other call.
 */
public final class BackgroundErrorConsumer<T> implements g_2 {
    public final BackgroundController backgroundController;

    public BackgroundErrorConsumer(BackgroundController backgroundController) {
        this.backgroundController = backgroundController;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        if (th instanceof NullPointerException) {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                a loadMoreModule = titleAdapter.p();
                if (loadMoreModule != null) {
                    a.g(loadMoreModule, false, 1, null);
                }
            }
        } else {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                a loadMoreModule = titleAdapter.p();
                if (loadMoreModule != null) {
                    loadMoreModule.h();
                }
            }
        }
    }
}
