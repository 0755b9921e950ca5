package app.init.sdk;

import android.content.Context;

import app.sdk.initializer.SdkInitializerService;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

/**
 * Starts the EnjoySta statistics SDK; run by app.sdk.initializer.SdkInitializer.
 */
public final class EnjoyStatSdkInit implements SdkInitializerService {

    /** The request channel handed to the SDK: the Google Play build. */
    public static final int REQUEST_CHANNEL = 0;

    @Override
    public void init(Context context) {
        EnjoyStaInternal.getInstance().init(context, REQUEST_CHANNEL);
    }
}
