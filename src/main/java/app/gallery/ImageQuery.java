/*
 * Counts image rows from a content URI within one bucket, limited to a few common MIME types,
 * through a lazily created shared instance. The constructor prepares a list of column names and
 * adds relative_path on API 29 and later. countImages builds its own selection and queries with a
 * null projection.
 */
package app.gallery;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import app.util2.CommonUtil;

public final class ImageQuery {

    /**
     * The field is volatile so the double-checked locking in getInstance sees a fully built
     * object.
     */
    public static volatile ImageQuery instance;

    public ArrayList<String> columns;
    /**
     * Order matters, because countImages copies these after the bucket id into the selection
     * arguments.
     */
    public static final String[] mimeTypes = {"image/jpeg", "image/png", "image/webp", "image/jpg"};

    public static final Companion Companion = new Companion(null);

    public static ImageQuery get() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final ImageQuery getInstance() {
            ImageQuery imageQuery = ImageQuery.instance;
            if (imageQuery == null) {
                // Locking on the companion and re-reading the field ensures only one instance is
                // created under contention.
                synchronized (this) {
                    imageQuery = ImageQuery.instance;
                    if (imageQuery == null) {
                        imageQuery = new ImageQuery();
                        ImageQuery.instance = imageQuery;
                    }
                }
            }
            return imageQuery;
        }
    }

    public ImageQuery() {
        ArrayList list = CollectionsKt.arrayListOf(new String[]{"_id", "bucket_display_name", "date_modified", "mime_type", "_data", "_size",
                "width", "height", "_display_name"});
        // On API 29 and later the list holds ten names, otherwise nine.
        if (Build.VERSION.SDK_INT >= 29) {
            list.add("relative_path");
        }
        this.columns = list;
    }

    public final int countImages(Context context, Uri uri, String bucketId) {
        String[] types = mimeTypes;
        int length = types.length;
        int count = 0;
        String mimeSelection = "";
        // For four types this yields "mime_type =? or " three times, then "mime_type =? ", giving
        // one placeholder per type.
        for (int i = 0; i < length; i++) {
            if (i != types.length - 1) {
                mimeSelection = CommonUtil.concatTwoStrings(mimeSelection, "mime_type =? or ");
            } else {
                mimeSelection = CommonUtil.concatTwoStrings(mimeSelection, "mime_type =? ");
            }
        }
        String selection = "(bucket_id = ?) and (" + mimeSelection + ")";
        String[] selectionArgs = new String[types.length + 1];
        // Argument 0 fills bucket_id, and a null bucketId becomes the text "null".
        selectionArgs[0] = String.valueOf(bucketId);
        System.arraycopy(types, 0, selectionArgs, 1, types.length);
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        try {
            // A null cursor, or one with no rows, leaves count at 0.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Throwable th) {
            // close the cursor, keeping the original failure
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        // closeFinally does nothing when the cursor is null, so a query that returns no cursor
        // still yields 0.
        CloseableKt.closeFinally(cursor, null);
        return count;
    }
}
