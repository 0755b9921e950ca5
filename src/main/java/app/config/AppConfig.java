/*
 * Holds process-wide settings in mutable static fields and works out the material server base URL
 * from them. getBaseUrl is reached through the INSTANCE singleton, and it reads the statics on
 * every call, so changes take effect on the next call.
 */
package app.config;

import java.util.HashMap;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public static boolean isDebugMode;

    public static HashMap<String, String> extraParams = new HashMap<>();

    public static String customHost = "";

    public static boolean useCnHost = true;

    public static boolean useCustomHost = false;

    /**
     * Mask 3 sets both low bits, so both ids are stored as 0, and the providers skip the
     * placeholder background.
     */
    public static MaterialPlaceHolder placeholder = new MaterialPlaceHolder(0, 0, 3);

    public final String getBaseUrl() {
        // Precedence: the system property, then a non-empty customHost when useCustomHost is set,
        // then the default host that useCnHost picks.
        if (System.getProperty("insunny.server") != null) return System.getProperty("insunny.server");
        if (useCustomHost) {
            if (customHost != null && customHost.length() != 0) {
                return customHost;
            } else {
                return useCnHost
                        ? "http://materials-cn.example/"
                        : "http://materials.example/";
            }
        } else {
            return useCnHost
                    ? "http://materials-cn.example/"
                    : "http://materials.example/";
        }
    }
}
