/*
 * Acts when the scroll view comes to rest: if the curve section no longer shows inside it, the
 * presenter's curve view is hidden. The composite, red, green and blue channel-selection markers
 * are also made invisible. onScrollChanged2 ignores every scroll offset, so only the stop event
 * has any effect. The markers are looked up through the controller's findCachedView, and the curve
 * view through the presenter's fragment.
 */
package app.ui.adjust.listeners;

import android.graphics.Rect;

import androidx.core.view.ViewKt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.common.view.NoCrashImageView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustController;
import com.sysalor.insunny.view.widget.IScrollView;
import com.brarazo.gles.view.curve.CurveView;

import app.beauty.facade.BeautyFacade;

/**
 * 滚动事件
 */
public final class ScrollVisibilityListener implements IScrollView.OnScrollChangedListener {
    public final AdjustController adjustController;

    public ScrollVisibilityListener(AdjustController controller) {
        this.adjustController = controller;
    }

    @Override
    public void onScrollChanged2(int i, int i2, int i3, int i4) {
    }

    @Override
    public void onScrollStopped() {
        // The rect is first filled with the scroll view's hit rect, then passed to
        // getLocalVisibleRect. That call overwrites it with the visible part of the curve layout
        // and returns false when none of the layout is visible. Only that boolean is used.
        Rect rect = new Rect();
        ((IScrollView) adjustController.findCachedView(R.id.scroll_view)).getHitRect(rect);
        // Only when the curve section is no longer visible inside the scroll view
        if (!((ConstraintLayout) adjustController.findCachedView(R.id.cl_curve)).getLocalVisibleRect(rect)) {
            BeautyFacade presenter = adjustController.presenter;
            if (presenter != null) {
                CurveView curveView = (CurveView) presenter.fragment.findCachedView(R.id.tcv_curve);
                if (curveView != null) {
                    // Setting visible to false makes the curve view GONE, so it gives up its
                    // layout space.
                    ViewKt.setVisible(curveView, false);
                }
            }
            AdjustController controller = adjustController;
            NoCrashImageView compositeSelect = (NoCrashImageView) controller.findCachedView(R.id.iv_channel_composite_select);
            if (compositeSelect != null) {
                // The markers use INVISIBLE rather than GONE, so they keep their space and the
                // channel row does not shift.
                ViewKt.setInvisible(compositeSelect, true);
            }
            AdjustController controller2 = adjustController;
            NoCrashImageView redSelect = (NoCrashImageView) controller2.findCachedView(R.id.iv_channel_red_select);
            if (redSelect != null) {
                ViewKt.setInvisible(redSelect, true);
            }
            AdjustController controller3 = adjustController;
            NoCrashImageView greenSelect = (NoCrashImageView) controller3.findCachedView(R.id.iv_channel_green_select);
            if (greenSelect != null) {
                ViewKt.setInvisible(greenSelect, true);
            }
            AdjustController controller4 = adjustController;
            NoCrashImageView blueSelect = (NoCrashImageView) controller4.findCachedView(R.id.iv_channel_blue_select);
            if (blueSelect != null) {
                ViewKt.setInvisible(blueSelect, true);
            }
        }
    }
}
