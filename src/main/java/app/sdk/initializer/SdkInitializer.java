/*
 * Aggregate SdkInitializerService that AutoService registers for ServiceLoader. Its init passes
 * the same context to each listed initializer in array order; here the list holds only
 * EnjoyStatSdkInit.
 */
package app.sdk.initializer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.auto.service.AutoService;

import app.init.sdk.EnjoyStatSdkInit;


@AutoService(SdkInitializerService.class)
public final class SdkInitializer implements SdkInitializerService {
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SdkInitializerService[] sdkInits = new SdkInitializerService[] {
                new EnjoyStatSdkInit()
        };
        for (SdkInitializerService sdkInit : sdkInits) {
            sdkInit.init(context);
        }
    }
}
