// Stand-in for the AppsFlyer SDK (com.appsflyer, not served here, not rebuilt): the attribution callback
// the app hands to AppsFlyerLib.init; the stand-in's start answers it.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
