/*
 * Handles MaterialNewAlertDialog button clicks: both actions dismiss the dialog, and action 1 then
 * runs the dialog's callback if one is set, ignoring its Unit result.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

import com.sysalor.material.ui.dialog.MaterialNewAlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener for the buttons of {@link MaterialNewAlertDialog}; {@code action} selects the button.
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                ((MaterialNewAlertDialog) this.target).dismiss();
                Function0<Unit> callback = ((MaterialNewAlertDialog) this.target).callback;
                if (callback != null) {
                    // Runs after dismiss has been called; a null callback simply skips this step.
                    Unit result = callback.invoke();
                }
            } else {
                // Actions other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else {
            ((MaterialNewAlertDialog) this.target).dismiss();
            Objects.requireNonNull((MaterialNewAlertDialog) this.target);
        }
    }
}
