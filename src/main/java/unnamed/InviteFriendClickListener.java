/*
 * Click handler for InviteFriendActivity: mode 0 goes back through onBackPressed, and mode 1
 * starts a subscription purchase for the activity's invite product.
 */
package unnamed;

import android.view.View;

import com.sysalor.insunny.ui.activity.settings.InviteFriendActivity;

import app.model.resource.ResourceItem;

public final class InviteFriendClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode ;

    public InviteFriendClickListener(int mode, Object target) {
        this.mode = mode;
        this.target =target;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((InviteFriendActivity) target ).onBackPressed();
                return;
            case 1:
                InviteFriendActivity inviteFriendActivity = (InviteFriendActivity) target;
                ResourceItem resourceItem = inviteFriendActivity.inviteProduct;
                // With no invite product loaded the click is ignored. Otherwise the product's SKU
                // is passed to pay with the "subs" type.
                if (resourceItem != null) {
                    String str = resourceItem.getSku();
                    inviteFriendActivity.pay(str, "subs");
                    return;
                }
                return;
            default:
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

}
