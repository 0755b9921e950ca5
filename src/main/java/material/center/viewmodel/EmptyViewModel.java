package material.center.viewmodel;

import v.r.ViewModel;

/**
 * ViewModel with no state or behaviour of its own.
 */
public final class EmptyViewModel extends ViewModel {
	
}
