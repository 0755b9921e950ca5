package app.sdk.initializer;

import a0.s.b.o;

import android.content.Context;

import com.google.auto.service.AutoService;

import app.init.sdk.EnjoyStatSdkInit;
import app.init.sdk.SdkInit;

/**
 * Registered as a service provider so ServiceLoader finds it without a direct reference.
 */
@AutoService(SdkInitializerService.class)
public final class SdkInitializer implements SdkInitializerService {
    @Override
    public void init(Context context) {
        o.e(context, "context");

        // Initializers run in array order.
        SdkInit[] sdkInits = new SdkInit[] {
                new EnjoyStatSdkInit()
        };
        for (SdkInit sdkInit : sdkInits) {
            sdkInit.init(context);
        }
    }
}
