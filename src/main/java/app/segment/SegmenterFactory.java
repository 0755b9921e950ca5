/*
 * Hands out one lazily created segmenter per kind, shared by all callers.
 */
package app.segment;

public class SegmenterFactory {

    public static Segmenter mobileInstance, skyInstance;

    /**
     * 1 selects the sky segmenter; 0 and any other value select the mobile one. synchronized keeps
     * concurrent first calls from creating two instances.
     */
    public static synchronized Segmenter getSegmenter(int which) {

        switch (which) {
            case 0:
            default:
                return mobileInstance != null ? mobileInstance : (mobileInstance = new MobileSegmenter());
            case 1:
                return skyInstance != null ? skyInstance : (skyInstance = new SkySegmenter());
        }

    }

}
