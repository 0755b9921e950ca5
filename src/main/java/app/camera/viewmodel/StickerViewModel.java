package app.camera.viewmodel;

import com.sysalor.insunny.camera.bean.EnumHairEffect;
import java.util.List;
import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

/**
 * Holds no state of its own; only the application reaches the superclass. It lists the hair
 * effects.
 */
public final class StickerViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Every hair effect in declaration order, Hair_Origin included.
     */
    public final List<EnumHairEffect> getHairLists() {
        return ArraysKt.toList(EnumHairEffect.values());
    }

    public StickerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
