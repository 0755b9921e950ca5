/*
 * Routes clicks on the adjust panel to an AdjustController, using the action chosen by the mode
 * given at construction. Every mode first calls AdjustController.isInteracting and does nothing
 * while it returns true. Mode 0 resets through the presenter's callback and dispatches event 12.
 * Modes 1, 2 and 3 select colour channels 1 to 3, and mode 4 selects channel 0. Each of these
 * channel modes then shows only the matching selection marker among the composite, red, green and
 * blue views.
 */
package unnamed;

import android.view.View;

import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustController;

import app.beauty.facade.BeautyFacade;
import app.effect.callback.BeautyCallback;

public final class AdjustClickListener implements View.OnClickListener {

    /**
     * Held as Object and cast to AdjustController in each branch, so a target of any other type
     * fails with ClassCastException on the first click.
     */
    public final Object target;
    /**
     * Fixed per instance. One class serves several buttons, each built with its own mode, and
     * values outside 0 to 4 make onClick throw.
     */
    public final int mode;

    public AdjustClickListener(int mode , Object target) {
        this.mode = mode;
        this.target =target;
    }

    public final void onClick(View view) {
        switch (mode){
            case 0:
                // Guard shared by all modes: a click during an interaction falls through to break
                // without touching the presenter or the views.
                if (!AdjustController.isInteracting(((AdjustController) this.target))) {
                    BeautyFacade beautyFacade = ((AdjustController) this.target).presenter;
                    // The presenter or its callback may be null; the reset is then skipped, but
                    // event 12 is still dispatched below.
                    if (beautyFacade != null) {
                        BeautyCallback beautyCallback = beautyFacade.callback;
                        if (beautyCallback != null) {
                            beautyCallback.reset();
                        }
                    }
                    ((AdjustController) this.target).dispatchEvent(12 );
                    return;
                }
                break;
            case 1:
                if (!AdjustController.isInteracting(((AdjustController) this.target))) {
                    BeautyFacade beautyFacade2 = ((AdjustController) this.target).presenter;
                    if (beautyFacade2 != null) {
                        // Marker visibility below is set whether or not a presenter exists. For
                        // example, mode 2 calls selectChannel(2) and leaves only the green marker
                        // visible.
                        beautyFacade2.selectChannel(1);
                    }
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_composite_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_red_select).setVisibility(View.VISIBLE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_green_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_blue_select).setVisibility(View.GONE);
                    return;
                }
                break;
            case 2:
                if (!AdjustController.isInteracting((AdjustController) target)) {
                    BeautyFacade beautyFacade3 = ((AdjustController) this.target).presenter;
                    if (beautyFacade3 != null) {
                        beautyFacade3.selectChannel(2);
                    }
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_composite_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_red_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_green_select).setVisibility(View.VISIBLE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_blue_select).setVisibility(View.GONE);
                    return;
                }
                break;
            case 3:
                // Mode 3 selects channel 3 and shows only the blue marker. It leaves through break
                // instead of return, with the same result because nothing follows the switch.
                if (!AdjustController.isInteracting((AdjustController) this.target)) {
                    BeautyFacade beautyFacade4 = ((AdjustController) this.target).presenter;
                    if (beautyFacade4 != null) {
                        beautyFacade4.selectChannel(3);
                    }
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_composite_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_red_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_green_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_blue_select).setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Mode 4 is the composite entry and selects channel 0, not 4, so the mode number
                // and the channel number differ here.
                if (!AdjustController.isInteracting((AdjustController) this.target)) {
                    BeautyFacade beautyFacade = ((AdjustController) this.target).presenter;
                    if (beautyFacade != null) {
                        beautyFacade.selectChannel(0);
                    }
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_composite_select).setVisibility(View.VISIBLE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_red_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_green_select).setVisibility(View.GONE);
                    ((AdjustController) this.target).findCachedViewById(R.id.iv_channel_blue_select).setVisibility(View.GONE);
                    return;
                }
                break;
            default:
                // throw null raises a NullPointerException for any mode other than 0 to 4.
                throw null;
        }
    }
}
