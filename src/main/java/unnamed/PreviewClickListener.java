/*
 * Click handler for PreviewActivity: mode 0 finishes the activity, mode 1 calls
 * PreviewActivity.startShare on it, and any other mode throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.sysalor.insunny.ui.activity.PreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Set once in the constructor; selects the branch taken in onClick.
     */
    public final int mode ;

    public PreviewClickListener(int mode, Object target) {
        this.mode = mode;
        this.target =target;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((PreviewActivity) target).finish();
                return;
            case 1:
                PreviewActivity.startShare(((PreviewActivity) target));
                return;
            default:
                throw null;
        }

    }
}
