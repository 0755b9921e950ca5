/*
 * Handles the VIP propaganda page buttons. Action 0 goes back through the host activity. Action 1
 * starts a payment for the SKU currently held in the view model's StateFlow.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlinx.coroutines.flow.StateFlow;

import com.sysalor.insunny.ui.fragment.vip.propaganda.VipPropagandaSubFragment;
import app.model.resource.ResourceItem;

/**
 * Click listener for the VIP propaganda page; {@code action} selects the button.
 */
public final class VipPropagandaClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public VipPropagandaClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                StateFlow<ResourceItem> selectedSku = ((VipPropagandaSubFragment) this.target).getViewModel().getSkuDetails();
                // Nothing happens when the SKU flow or its current value is null.
                if (selectedSku != null) {
                    ResourceItem value = selectedSku.getValue();
                    if (value != null) {
                        VipPropagandaSubFragment vipPropagandaSubFragment = (VipPropagandaSubFragment) this.target;
                        String sku = value.getSku();
                        // The type string passed with the SKU is always "subs" here.
                        vipPropagandaSubFragment.startPay(sku, "subs");
                    }
                }
            } else {
                // Actions other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else {
            ComponentActivity activity = ((VipPropagandaSubFragment) this.target).getActivity();
            // getActivity is null for a fragment that is not attached, and the back press is then
            // skipped.
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
