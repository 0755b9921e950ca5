/*
 * Click handler for the InviteFriendDialog buttons, with the action chosen by mode. Mode 0 closes
 * the dialog. Mode 1 shares a fixed invite text through the system chooser and shows a toast. Mode
 * 2 logs an analytics event and starts a subscription purchase. Modes 1 and 2 close the dialog
 * after their work.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.ToastUtil;
import com.sysalor.insunny.ui.dialog.InviteFriendDialog;
import com.brarazo.gles.R;

import app.model.resource.ResourceItem;

public final class InviteFriendDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public InviteFriendDialogClickListener(int i, Object obj) {
        mode = i;
        target = obj;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((InviteFriendDialog) target).dismissAllowingStateLoss();
                return;
            case 1:
                Context requireContext = ((InviteFriendDialog) target).requireContext();
                String str = "来试试用PhotoApp修自拍吧，超赞！https://invite.example/share";
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", str);
                // The new-task flag lets this intent start even when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                requireContext.startActivity(Intent.createChooser(intent, ""));
                // The toast appears right after the chooser is launched, not after the user picks
                // a target.
                ToastUtil.shortTop(((InviteFriendDialog) target).requireContext(), R.string.a235);
                ((InviteFriendDialog) target).dismissAllowingStateLoss();
                return;
            case 2:
                InviteFriendDialog inviteFriendDialog = (InviteFriendDialog) target;
                ResourceItem resourceItem = inviteFriendDialog.product;
                // Without a product neither the analytics call nor the purchase runs, yet the
                // dialog is still dismissed below.
                if (resourceItem != null) {
                    String str2 = resourceItem.getSku();
                    // Log the purchase click, then start the subscription purchase
                    Context context = inviteFriendDialog.getContext();
                    // getContext returns null once the fragment is detached; the analytics call is
                    // then skipped, but pay still runs.
                    if (context != null) {
                        AnalyticsKt.analysis(context,
                                new int[]{R.string.anal_vip, 2131886699, 2131886685, R.string.anal_click});
                    }
                    inviteFriendDialog.pay(str2, "subs");
                }
                ((InviteFriendDialog) target).dismissAllowingStateLoss();
                return;
            default:
                throw null;
        }
    }
}
