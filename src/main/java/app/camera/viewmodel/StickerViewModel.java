package app.camera.viewmodel;

import a0.s.b.o;

import android.app.Application;

/**
 * Holds no state of its own; only the application reaches the superclass.
 */
public final class StickerViewModel extends v.r.a {
    public StickerViewModel(Application application) {
        super(application);
        o.e(application, "application");
    }
}
