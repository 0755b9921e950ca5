package app.ui.background.callbacks;

import a0.s.b.o;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.background.LocalBgFragment;

import java.util.List;

import x.a.a0.g_2;

/**
 * Passes every loaded local background list to the adapter, including empty ones. With no adapter,
 * the list is dropped.
 */
public final class LocalBgDataConsumer<T> implements g_2 {
    public final LocalBgFragment localBgFragment;

    public LocalBgDataConsumer(LocalBgFragment fragment) {
        this.localBgFragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        List entityList = (List) obj;
        BaseQuickAdapter adapter = this.localBgFragment.adapter;

        if (adapter != null) {
            o.d(entityList, "it");
            adapter.e(entityList);
        }

    }
}
