/*
 * Holds a state flow of material load pairs that starts out null. Both fields point at one flow,
 * so a value set through the mutable field reaches collectors of the read-only one.
 */
package app.camera.viewmodel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.sysalor.common.bean.MaterialLoadSealed;

import kotlin.Pair;

import androidx.lifecycle.ViewModel;

public final class MaterialLoadViewModel extends ViewModel {
    public MutableStateFlow<Pair<MaterialLoadSealed, MaterialLoadSealed>> materialLoadState;
    public StateFlow<? extends Pair<? extends MaterialLoadSealed, ? extends MaterialLoadSealed>> materialLoadStateFlow;

    public MaterialLoadViewModel() {
        this.materialLoadState = StateFlowKt.MutableStateFlow(null);
        this.materialLoadStateFlow = materialLoadState;
    }
}
