/*
 * Listens for a Task that produces a String id. When the task succeeds with a non-null value, that
 * value goes to the statistics SDK's install-referrer report. Any exception is caught and printed
 * and not rethrown, including the one getResult throws for a failed task.
 */
package app.ads.ui;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

public final class GpReferrerListener<TResult> implements OnCompleteListener<String> {
    public static final GpReferrerListener INSTANCE = new GpReferrerListener();

    @Override
    public final void onComplete(Task<String> result) {
        Intrinsics.checkNotNullParameter(result, "task");
        try {
            if (result.getResult() == null) {
                return;
            }
            if (result.isSuccessful()) {
                String result2 = result.getResult();
                if (result2 != null) {
                    Intrinsics.checkNotNullParameter(result2, "userPseudoId");
                    EnjoyStaInternal.getInstance().eventReportGpInstallReferrer(result2);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
