/*
 * Contract for one startup step that sets up an SDK from a Context.
 */
package app.sdk.initializer;

import android.content.Context;

public interface SdkInitializerService {
    void init(Context context);
}
