package app.media.query;

import android.os.Build;

/**
 * Holds the {@link PlatformText} that matches the running API level.
 */
public final class PlatformTextHolder {

    /**
     * Set once, when the class is first loaded, according to the running API level.
     */
    public static PlatformText instance;

    static {
        // Android 10 (API 29) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            instance = new RelativePathQuery();
        } else {
            instance = new DataPathQuery();
        }
    }
}
