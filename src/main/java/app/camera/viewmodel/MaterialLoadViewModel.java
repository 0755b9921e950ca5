package app.camera.viewmodel;

import b0.a.k2.d2;
import b0.a.k2.l2;
import b0.a.k2.m2;

import com.sysalor.common.bean.MaterialLoadSealed;

import kotlin.Pair;

import v.r.d0_2;

public final class MaterialLoadViewModel extends d0_2 {
    public d2<Pair<MaterialLoadSealed, MaterialLoadSealed>> materialLoadState;
    public l2<? extends Pair<? extends MaterialLoadSealed, ? extends MaterialLoadSealed>> materialLoadStateFlow;

    public MaterialLoadViewModel() {
        // The starting value is null, so readers must handle null before the first pair arrives.
        this.materialLoadState = m2.a(null);
        // Both fields refer to the same object; the second only exposes it under a wider type.
        this.materialLoadStateFlow = materialLoadState;
    }
}
