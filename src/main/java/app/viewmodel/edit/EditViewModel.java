/*
 * View model with no state or behaviour of its own; it only passes the Application to the
 * AndroidViewModel base.
 */
package app.viewmodel.edit;

import android.app.Application;

public final class EditViewModel extends androidx.lifecycle.AndroidViewModel {

    public EditViewModel(Application application) {
        super(application);
    }
}
