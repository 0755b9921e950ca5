/*
 * Click handler that returns the atmosphere effect to its original asset. It clears the analytics
 * record for the atmosphere category and applies the bundled origin image through the presenter,
 * both as asset 0 and as a decoded bitmap. It then unselects every item in the atmosphere list,
 * refreshes the status views and dispatches event 14. The presenter and adapter steps are skipped
 * when those fields are null; the last two steps always run.
 */
package app.ui.atmosphere.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.common.analytics.AnalyticsCache;
import com.sysalor.common.util.BitmapUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;
import com.sysalor.material.util.MaterialCategory;

import app.beauty.facade.BeautyFacade;

public final class AtmosphereResetListener implements View.OnClickListener {
    public final AtmosphereController atmosphereController;

    public AtmosphereResetListener(AtmosphereController controller) {
        this.atmosphereController = controller;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsCache.Companion.getInstance().clearMaterialAnalRecord(MaterialCategory.ATMOSPHERE.name());

        AtmosphereController controller = atmosphereController;
        BeautyFacade presenter = controller.presenter;
        if (presenter != null) {
            // The same asset path is used here and for the bitmap below, so the applied asset and
            // the applied bitmap match.
            presenter.applyAsset(0, "origin/ori_atmosphere.png");
        }
        AtmosphereController controller2 = atmosphereController;
        presenter = controller2.presenter;
        if (presenter != null) {
            // If decoding returns null, the check on the next line throws before applyBitmap is
            // reached.
            Bitmap it = BitmapUtil.decodeFromAsset(controller2.requireContext(), "origin/ori_atmosphere.png");
            Intrinsics.checkNotNullExpressionValue(it, "BitmapUtil.decodeFromAss…OSPHERE\n                )");
            presenter.applyBitmap(it);
        }
        AtmosphereController controller3 = atmosphereController;
        MaterialAdapter adapter = controller3.mAdapter;

        AtmosphereController controller4 = atmosphereController;
        if (adapter != null) {
            RecyclerView list = (RecyclerView) controller3.requireView().findViewById(R.id.rv_atmosphere_list);
            Intrinsics.checkNotNullExpressionValue(list, "rv_atmosphere_list");
            adapter.unSelectAll(list);
        }

        controller4.refreshStatusViews();
        controller4.dispatchEvent(14);
    }
}
