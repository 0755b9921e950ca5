/*
 * Forwards any click on its view to the language settings screen's onBackPressed, so the view acts
 * as that screen's back button with the same handling as the system back key.
 */
package app.ads.ui;

import android.view.View;

import com.sysalor.insunny.ui.activity.SettingsLanguageActivity;

public final class SettingsLanguageBackClickListener implements View.OnClickListener {

    public final SettingsLanguageActivity activity;

    public SettingsLanguageBackClickListener(SettingsLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
