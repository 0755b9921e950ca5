package app.model.resource;

import android.text.TextUtils;

public class ResourceItem {
    public String id;
    public String path;
    public String thumbPath;
    public String title;

    public ResourceItem() {
    }

    /**
     * Stores only id and title. path stays null, so hasPath() returns false.
     */
    public ResourceItem(String resId, String name, String resPath, String thumb) {
        this.id = resId;
        this.title = name;
    }

    public boolean hasPath() {
        return !TextUtils.isEmpty(this.path);
    }

    /** The store's product id, kept in id. */
    public String getSku() {
        return id;
    }

    /** The free-trial period (ISO 8601, e.g. "P3D"), kept in path, so hasPath() tells a trial. */
    public String getFreeTrialPeriod() {
        return path;
    }

    public void setFreeTrialPeriod(String period) {
        this.path = period;
    }

    public String getSubFreeTrialPeriod() {
        return path;
    }

    /** The subscription period (ISO 8601, e.g. "P1M"), kept in thumbPath. */
    public String getSubscriptionPeriod() {
        return thumbPath;
    }

    public void setSubscriptionPeriod(String period) {
        this.thumbPath = period;
    }
}
