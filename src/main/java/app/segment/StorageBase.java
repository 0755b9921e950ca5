package app.segment;

import android.os.Environment;

/**
 * A subclass such as BitmapUtils runs this static block on its first use.
 */
public class StorageBase {

    // queries the external storage directory once when the class is loaded
    static {
        Environment.getExternalStorageDirectory();
    }

}
