/*
 * Copies a picked image into a fresh directory under rootDir, saved as preview.png.
 * copyPreviewImage first calls createPreviewDir, which sets the shared previewDir, and then copies
 * into it, so rootDir must be set before either is called.
 */
package app.export.task;

import kotlin.Unit;

import android.content.Context;
import android.net.Uri;

import com.sysalor.common.util.ImageUtilKt;

import java.io.File;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PreviewCopier {
    public static String rootDir = "";
    public static String previewDir = "";

    public static final Object copyPreviewImage(Context context, Uri uri) {
        createPreviewDir();
        String copiedPath = ImageUtilKt.copyImageUriToInternalDirectory(context, uri, previewDir, "preview.png");
        // Pass the coroutine suspension marker through unchanged
        if ((Object) copiedPath == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return copiedPath;
        }
        return Unit.INSTANCE;
    }

    public static final void createPreviewDir() {
        // The directory is named by the current millisecond time, e.g. rootDir "/r" at 12345 gives
        // "/r/12345". The mkdirs result is not checked, so previewDir is set even if creation
        // fails.
        long absTime = System.currentTimeMillis();
        String str = rootDir + File.separator + absTime;
        File previewFile = new File(str);
        if (!previewFile.exists()) {
            previewFile.mkdirs();
        }
        previewDir = str;
    }
}
