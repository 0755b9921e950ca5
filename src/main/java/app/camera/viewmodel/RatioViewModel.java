/*
 * Keeps the current picture ratio in a state flow that starts at RatioBean(3, 4). setRatio writes
 * it, isNarrowRatio tests it, and observeRatio collects it through a RatioFlowCollector so that a
 * callback pair runs for the current value and for each later change.
 */
package app.camera.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.sysalor.insunny.camera.bean.RatioBean;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RatioViewModel extends androidx.lifecycle.AndroidViewModel {
    public final MutableStateFlow<RatioBean> ratioState;
    public StateFlow<RatioBean> ratio;

    public RatioViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        ratioState = StateFlowKt.MutableStateFlow(new RatioBean(3, 4));
        ratio = ratioState;
    }

    public final boolean isNarrowRatio() {
        // This is the same exact float test as RatioFlowCollector, true only for 0.5625 or 2f /
        // 3f; changing one test without the other makes them disagree.
        return ratioState.getValue().getRatio() == 9 / 16F || ratioState.getValue().getRatio() == 2f / 3f;
    }

    public final void setRatio(RatioBean ratioBean) {
        Intrinsics.checkNotNullParameter(ratioBean, "ratioBean");
        // A StateFlow skips a value equal to its current one, so observeRatio callbacks do not run
        // again for it.
        ratioState.setValue(ratioBean);
    }

    public final Object observeRatio(final Function0<Unit> onNarrowRatio, final Function0<Unit> onOtherRatio, Continuation<? super Unit> continuation) {
        // Collecting a StateFlow never completes normally, so this suspends until the calling
        // coroutine is cancelled; the current value triggers a callback at once.
        Object result = ratio.collect(new RatioFlowCollector(onNarrowRatio, onOtherRatio), continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other result
        // becomes Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
