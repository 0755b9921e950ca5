/*
 * Click handler that forwards any tap to the promotion activity's onBackPressed, so the view acts
 * like the system back key.
 */
package app.vip.listener;

import android.view.View;

import com.sysalor.insunny.ui.activity.vip.VipPromotionActivity;

public final class VipPromotionBackListener implements View.OnClickListener {
    public final VipPromotionActivity activity;

    public VipPromotionBackListener(VipPromotionActivity vipPromotionActivity) {
        this.activity = vipPromotionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
