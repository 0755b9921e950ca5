/*
 * View model with no members, so it holds no state and adds no behaviour.
 */
package app.viewmodel.material;

import androidx.lifecycle.ViewModel;

public final class MaterialViewModel extends ViewModel {
}
