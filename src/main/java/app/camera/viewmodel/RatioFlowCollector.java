/*
 * Reacts to each ratio collected from a flow by running one of two callbacks: the narrow callback
 * for the 9:16 and 2:3 ratios, and the other callback for every other ratio. The callback's result
 * is reduced to Unit unless it is the coroutine suspension marker.
 */
package app.camera.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import com.sysalor.insunny.camera.bean.RatioBean;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RatioFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final Function0 $onNarrowRatio;
    public final Function0 $onOtherRatio;

    public RatioFlowCollector(Function0 onNarrowRatio, Function0 onOtherRatio) {
        this.$onNarrowRatio = onNarrowRatio;
        this.$onOtherRatio = onOtherRatio;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        RatioBean ratioBean = (RatioBean) value;
        // 9 / 16F is 0.5625 and 2f / 3f is about 0.6667, compared with exact float equality; a
        // getRatio() of 0.5625 runs onNarrowRatio, while 0.75 runs onOtherRatio.
        if (ratioBean.getRatio() == 9 / 16F || ratioBean.getRatio() == 2f / 3f) {
            Object invoke = this.$onNarrowRatio.invoke();
            // The suspension marker is passed through; any other callback result becomes Unit.INSTANCE.
            return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
        }
        Object invoke2 = this.$onOtherRatio.invoke();
        return invoke2 == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke2 : Unit.INSTANCE;
    }
}
