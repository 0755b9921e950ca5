/*
 * Handles clicks on the adjust page's signal controls. Each instance serves one button, and the
 * int action picks the behaviour. Actions 0 and 1 call AdjustController.applyAutoSignal with 1 or
 * 0 and send a fixed intensity. Actions 2 and 3 step the SignalView level down or up within 0 to
 * 5, then send level / 5 and call updateSignal. When a BeautyFacade presenter is present, every
 * branch pushes its intensity to it, and every branch ends with dispatchEvent(12).
 */
package unnamed;

import android.view.View;

import com.sysalor.common.util.ToastUtil;
import com.sysalor.insunny.ui.fragment.eglimage.adjust.AdjustController;
import com.sysalor.insunny.view.signal.SignalView;
import com.brarazo.gles.R;
import app.beauty.facade.BeautyFacade;

/**
 * Click listener for the signal controls of the adjust page; {@code action} selects the button.
 */
public final class AdjustClickHandler implements View.OnClickListener {
    /**
     * Fixed per instance and read on each click; any value outside 0 to 3 makes onClick throw a
     * NullPointerException.
     */
    public final int action;
    /**
     * Cast to AdjustController in every branch, so it must be one.
     */
    public final Object target;

    public AdjustClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                AdjustController.applyAutoSignal((AdjustController) this.target, 0);
                BeautyFacade beautyFacade = ((AdjustController) this.target).presenter;
                if (beautyFacade != null) {
                    // Without a presenter the intensity is not sent, but dispatchEvent(12) still
                    // runs.
                    beautyFacade.setSignalIntensity(0.0f);
                }
                ((AdjustController) this.target).dispatchEvent(12);
            } else if (action == 2) {
                SignalView signalView = (SignalView) ((AdjustController) this.target).findCachedView(R.id.sv_signal);
                // Clamped at zero, so pressing minus at level 0 keeps it at 0 and still sends
                // intensity 0.
                int decreased = signalView.signal - 1;
                signalView.signal = decreased >= 0 ? decreased : 0;
                signalView.refreshView();
                // The level is read back through getSignal after refreshView. For example, level 3
                // steps to 2 and sends 2 / 5 = 0.4.
                int signal = ((SignalView) ((AdjustController) this.target).findCachedView(R.id.sv_signal)).getSignal();
                BeautyFacade beautyFacade2 = ((AdjustController) this.target).presenter;
                if (beautyFacade2 != null) {
                    beautyFacade2.setSignalIntensity(((float) signal) / 5.0f);
                }
                ((AdjustController) this.target).updateSignal(signal);
                ((AdjustController) this.target).dispatchEvent(12);
            } else if (action == 3) {
                SignalView signalView2 = (SignalView) ((AdjustController) this.target).findCachedView(R.id.sv_signal);
                int increased = signalView2.signal + 1;
                // The upper bound of 5 equals the divisor below, so the intensity tops out at 1.0.
                if (increased > 5) {
                    increased = 5;
                }
                signalView2.signal = increased;
                signalView2.refreshView();
                int signal2 = ((SignalView) ((AdjustController) this.target).findCachedView(R.id.sv_signal)).getSignal();
                BeautyFacade beautyFacade3 = ((AdjustController) this.target).presenter;
                if (beautyFacade3 != null) {
                    beautyFacade3.setSignalIntensity(((float) signal2) / 5.0f);
                }
                ((AdjustController) this.target).updateSignal(signal2);
                // This is also true when the level was already 5 before the click, so every press
                // at the top shows the toast again.
                if (signal2 >= 5) {
                    ToastUtil.shortTop(((AdjustController) this.target).getContext(), R.string.a200);
                }
                ((AdjustController) this.target).dispatchEvent(12);
            } else {
                throw null;
            }
        } else {
            AdjustController.applyAutoSignal((AdjustController) this.target, 1);
            BeautyFacade beautyFacade4 = ((AdjustController) this.target).presenter;
            if (beautyFacade4 != null) {
                // A fixed 0.2, the same as one level out of five, is sent after applyAutoSignal is
                // called with 1.
                beautyFacade4.setSignalIntensity(0.2f);
            }
            ((AdjustController) this.target).dispatchEvent(12);
        }
    }
}
