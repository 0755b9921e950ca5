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
}
