/*
 * Runnable that asks the statistics SDK to register the device, then polls once a second for a
 * non-empty UUID. It passes the first UUID found to the callback and stops. It blocks its own
 * thread for up to about 20 seconds.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

/**
 * Uuid poller.
 *
 */
public final class UuidPoller implements Runnable {
    public final Function1 callback;

    public UuidPoller(Function1 callback) {
        this.callback = callback;
    }

    @Override 
    public final void run() {
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
        long time = System.currentTimeMillis();
        while (true) {
            // The deadline is checked before each sleep, so about 20 polls happen. If none of them
            // returns a UUID, the loop ends and the callback is never called.
            if (System.currentTimeMillis() - time > 20000) {
                break;
            }
            SystemClock.sleep(1000);
            String str = EnjoyStaInternal.getInstance().getUuid(true);
            Intrinsics.checkNotNullExpressionValue(str, "EnjoyStaInternal.getInstance().getUuid(true)");
            boolean hasUuid;
            // Only a non-empty string counts as a UUID. An empty result means keep waiting.
            if (str.length() > 0) {
                hasUuid = true;
            } else {
                hasUuid = false;
            }
            if (hasUuid) {
                callback.invoke(str);
                return;
            }
        }
    }
}
