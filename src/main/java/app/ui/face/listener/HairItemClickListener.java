/*
 * Handles a tap in the hair list by selecting the tapped position in the controller's hair
 * adapter. It then reads back the adapter's selected bean and applies it through the controller.
 * Last, it dispatches event 10.
 */
package app.ui.face.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.adapter.face.HairSelectAdapter;
import com.sysalor.insunny.bean.face.HairSelectBean;
import com.sysalor.insunny.ui.fragment.eglimage.face.FaceController;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class HairItemClickListener implements OnItemClickListener {
    public final FaceController controller;

    public HairItemClickListener(FaceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        HairSelectAdapter hairSelectAdapter;
        HairSelectAdapter hairSelectAdapter2 = this.controller.hairAdapter;
        if (hairSelectAdapter2 != null) {
            hairSelectAdapter2.selectItem(i);
        }
        // The bean comes from the adapter after selectItem, not from the tapped position, so what
        // is applied is whatever the adapter now reports as selected. With no adapter,
        // applyHairBean receives null.
        HairSelectBean hairSelectBean = null;
        if ((hairSelectAdapter = this.controller.hairAdapter) != null) {
            hairSelectBean = hairSelectAdapter.getSelectedBean();
        }
        this.controller.applyHairBean(hairSelectBean);
        // The event is sent even when the bean applied was null.
        this.controller.dispatchEvent(10);
    }
}
