package app.camera.viewmodel;

import a0.s.b.o;

import android.app.Application;

/**
 * Holds no state of its own; only the application reaches the superclass.
 */
public final class CutoutViewModel extends v.r.a {
    public CutoutViewModel(Application application) {
        super(application);
        o.e(application, "application");
    }
}
