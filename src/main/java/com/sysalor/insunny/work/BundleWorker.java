/*
 * A WorkManager job that runs the resource warm-up on its background thread and reports success
 * whenever the warm-up returns.
 */
package com.sysalor.insunny.work;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.warmup.ResourceWarmer;

public final class BundleWorker extends Worker {
    public BundleWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
        // Java requires the super call first, so the null checks come after it; a null argument
        // throws, naming the parameter.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override
    public Result doWork() {
        ResourceWarmer.warmUp();
        Result.Success result = new Result.Success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }
}
