package material.center.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel with no state or behaviour of its own.
 */
public final class EmptyViewModel extends ViewModel {
	
}
