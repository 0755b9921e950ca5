package app.camera.viewmodel;

import a0.m;
import a0.p.c;
import a0.s.a.a;

import com.sysalor.insunny.camera.bean.RatioBean;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Sends each emitted RatioBean to one of two callbacks.
 */
public final class RatioFlowCollector implements b0.a.k2.d {
    public final a $onNarrowRatio;
    public final a $onOtherRatio;

    public RatioFlowCollector(a onNarrowRatio, a onOtherRatio) {
        this.$onNarrowRatio = onNarrowRatio;
        this.$onOtherRatio = onOtherRatio;
    }

    @Override
    public Object emit(Object value, c continuation) {
        // A value of any other type throws ClassCastException, and a null value throws at
        // getRatio.
        RatioBean ratioBean = (RatioBean) value;
        // Same narrow test as RatioViewModel.isNarrowRatio, 0.5625 or 2f / 3f compared exactly.
        if (ratioBean.getRatio() == 9 / 16F || ratioBean.getRatio() == 2f / 3f) {
            Object invoke = this.$onNarrowRatio.invoke();
            // The suspension marker is passed through; any other callback result becomes m.a.
            return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : m.a;
        }
        Object invoke2 = this.$onOtherRatio.invoke();
        return invoke2 == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke2 : m.a;
    }
}
