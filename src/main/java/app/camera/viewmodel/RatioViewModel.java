package app.camera.viewmodel;

import a0.m;
import a0.p.c;
import a0.s.a.a;
import a0.s.b.o;

import android.app.Application;

import b0.a.k2.d2;
import b0.a.k2.l2;
import b0.a.k2.m2;

import com.sysalor.insunny.camera.bean.RatioBean;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RatioViewModel extends androidx.lifecycle.AndroidViewModel {
    public final d2<RatioBean> ratioState;
    public l2<RatioBean> ratio;

    public RatioViewModel(Application application) {
        super(application);
        o.e(application, "application");
        // Every instance starts from RatioBean(3, 4) until setRatio is called.
        ratioState = m2.a(new RatioBean(3, 4));
        // Same object as ratioState, so every setRatio value reaches collectors of ratio.
        ratio = ratioState;
    }

    /**
     * Exact float equality: 9 / 16F is float division (0.5625, not integer 0) and 2f / 3f is about
     * 0.6667. A ratio counts as narrow only if getRatio returns exactly one of these floats.
     * RatioFlowCollector.emit applies the same two values, so change both together.
     */
    public final boolean isNarrowRatio() {
        return ratioState.getValue().getRatio() == 9 / 16F || ratioState.getValue().getRatio() == 2f / 3f;
    }

    public final void setRatio(RatioBean ratioBean) {
        o.e(ratioBean, "ratioBean");
        ratioState.setValue(ratioBean);
    }

    /**
     * Collects ratio and runs one of the two callbacks for every emitted value.
     */
    public final Object observeRatio(final a<m> onNarrowRatio, final a<m> onOtherRatio, c<? super m> continuation) {
        Object result = ratio.a(new RatioFlowCollector(onNarrowRatio, onOtherRatio), continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other result
        // becomes m.a.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : m.a;
    }
}
