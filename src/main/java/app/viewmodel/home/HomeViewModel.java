/*
 * View model with no state or behaviour of its own; it only passes the Application to the
 * AndroidViewModel base.
 */
package app.viewmodel.home;

import android.app.Application;

public final class HomeViewModel extends androidx.lifecycle.AndroidViewModel {

    public HomeViewModel(Application application) {
        super(application);
    }
}
