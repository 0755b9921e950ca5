/*
 * Click handler that forwards any tap to the remove-ad tips activity's onBackPressed, so the view
 * acts like the system back key.
 */
package app.vip.listener;

import android.view.View;

import com.sysalor.insunny.ui.activity.vip.VipRemoveAdTipsActivity;

public final class VipRemoveAdTipsBackListener implements View.OnClickListener {
    public final VipRemoveAdTipsActivity activity;

    public VipRemoveAdTipsBackListener(VipRemoveAdTipsActivity vipRemoveAdTipsActivity) {
        this.activity = vipRemoveAdTipsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
