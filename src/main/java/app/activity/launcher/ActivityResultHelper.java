/*
 * Registers one launcher per helper and lets each launch supply its own one-shot callback. launch
 * stores the callback in a field, and the registered callback forwards the result to it and then
 * clears it, so a result that arrives with no stored callback is dropped. The helper must be built
 * while registering is still allowed, because registerForActivityResult runs in the constructor.
 */
package app.activity.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class ActivityResultHelper<I, O> {

    public final ActivityResultLauncher<I> launcher;

    /**
     * Holds only the latest launch's callback, so a second launch before the first returns
     * replaces it.
     */
    public ActivityResultCallback<O> callback;

    public ActivityResultHelper(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        Intrinsics.checkNotNullParameter(caller, "caller");
        Intrinsics.checkNotNullParameter(contract, "contract");

        ActivityResultLauncher<I> intentSenderLauncher;
        intentSenderLauncher = caller.registerForActivityResult(contract,
                new ActivityResultCallback<O>() {
                    @Override
                    public final void onActivityResult(O result) {
                        ActivityResultCallback<O> callback = ActivityResultHelper.this.callback;
                        if (callback != null) {
                            callback.onActivityResult(result);
                        }
                        ActivityResultHelper.this.callback =  null;
                    }
                });

        Intrinsics.checkNotNullExpressionValue(intentSenderLauncher, "caller.registerForActivi\u2026callback = null\n        }");
        this.launcher = intentSenderLauncher;
    }

    public final void launch(
            @SuppressLint("UnknownNullness") I input,
            ActivityResultCallback<O> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The callback is stored before the launch so that it is in place when the result is
        // delivered.
        this.callback = callback;
        this.launcher.launch(input, null);
    }
}
