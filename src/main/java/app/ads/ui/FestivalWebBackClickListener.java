/*
 * Forwards any click on its view to the festival web screen's onBackPressed, so the on-screen
 * button acts like the system back key.
 */
package app.ads.ui;

import android.view.View;

import com.sysalor.insunny.ui.activity.FestivalWebActivity;

public final class FestivalWebBackClickListener implements View.OnClickListener {

    public final FestivalWebActivity activity;

    public FestivalWebBackClickListener(FestivalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
