/*
 * Error callback for an atmosphere page request. It marks the adapter's load-more footer as
 * failed, and the load-more module then shows its failure state. The Throwable is never inspected.
 */
package app.camera.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraAtmosphereFragment;

public final class AtmosphereErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraAtmosphereFragment fragment;

    public AtmosphereErrorConsumer(CameraAtmosphereFragment atmosphereFragment) {
        this.fragment = atmosphereFragment;
    }

    public void accept(Object obj) {
        Throwable it = (Throwable) obj;
        BaseQuickAdapter atmosphereAdapter = this.fragment.adapter;
        // If either the adapter or its load-more module is missing, the failure has no visible
        // effect.
        if (atmosphereAdapter != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = atmosphereAdapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        }
    }
}
