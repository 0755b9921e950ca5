/*
 * Handles a tap on a color-channel item. The adapter position plus one gives the channel number.
 * If that differs from the controller's current hslChannel, the adapter selection moves, the
 * channel is stored, the HSL bars are refreshed, the channel is passed to the presenter's beauty
 * callback, and event 12 is dispatched. Every step reads or writes state on the single
 * AdjustController passed in.
 */
package app.ui.adjust.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.adapter.adjust.ColorChannelAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustController;

import app.effect.callback.BeautyCallback;
import app.beauty.facade.BeautyFacade;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class ChannelItemClickListener implements OnItemClickListener {
    public final AdjustController adjustController;

    public ChannelItemClickListener(AdjustController controller) {
        this.adjustController = controller;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // Throws if the adapter or the view is null. After these checks only the position i is
        // used.
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");

        AdjustController controller = adjustController;
        int hslChannel = controller.hslChannel;
        // The channel number is the adapter position plus one
        if (hslChannel == i + 1) {
            // Tapping the channel that is already active does nothing, so event 12 is not sent
            // again. For example, position 2 while hslChannel is already 3 returns here.
            return;
        }
        ColorChannelAdapter colorChannelAdapter = controller.colorAdapter;
        if (colorChannelAdapter != null) {
            colorChannelAdapter.select(i);
        }
        AdjustController controller2 = adjustController;
        // The new channel is written before updateHslBars runs and before it is read back for
        // setMakeupType, so both see i + 1.
        controller2.hslChannel = i + 1;
        controller2.updateHslBars();
        AdjustController controller3 = adjustController;
        BeautyFacade presenter = controller3.presenter;
        if (presenter != null) {
            int channel = controller3.hslChannel;
            BeautyCallback beautyCallback = presenter.beautyCallback;
            if (beautyCallback != null) {
                beautyCallback.setMakeupType(channel);
            }
        }
        adjustController.dispatchEvent(12);
    }
}
