/*
 * Resolves file paths and creates folders inside the app's internal files directory. buildPath
 * chains each segment as a child of the previous File. getInternalStorageDirectory uses it to
 * resolve one named folder under getFilesDir() and create it if absent.
 */
package com.sysalor.cutout.util;

import android.content.Context;

import java.io.File;

public final class EnvironmentUtil {
    public static final EnvironmentUtil INSTANCE = new EnvironmentUtil();

    public static File buildPath(File file, String... segments) {
        String[] segmentArray = segments;
        int count = segments.length;

        for (int index = 0; index < count; ++index) {
            String segment = segmentArray[index];
            // With a null starting file, the first segment becomes a relative File:
            // buildPath(null, "a", "b") gives "a/b". With zero segments the input is returned
            // unchanged, null included.
            file = file != null ? new File(file, segment) : new File(segment);
        }

        return file;
    }

    public static File getInternalStorageDirectory(Context context, String type) {
        File directory = buildPath(context.getFilesDir(), new String[]{type});
        if (directory != null) {
            // The result of mkdirs() is ignored, so the directory is returned even when it could
            // not be created.
            directory.mkdirs();
        }

        return directory;
    }
}
