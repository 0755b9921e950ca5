/*
 * A ViewModel with no fields or behaviour beyond its base class.
 */
package app.ui.viewmodel.replacebg;

import androidx.lifecycle.ViewModel;

public final class ReplaceBgSecondViewModel extends ViewModel {

    public ReplaceBgSecondViewModel() {
    }

}
