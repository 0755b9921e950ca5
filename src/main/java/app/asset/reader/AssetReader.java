/*
 * Loads a bundled asset through the context's AssetManager and returns its whole content as a
 * String, copying it through a 4096-byte buffer; an IOException while opening or reading gives an
 * empty string instead.
 */
package app.asset.reader;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AssetReader {

    public final static String readAsset(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        try {
            // A null path throws NullPointerException here, which the IOException handler does not
            // catch, so it reaches the caller after the finally block runs.
            Intrinsics.checkNotNull(path);
            inputStream = context.getAssets().open(path);
            bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[4096];
            int len;
            // For a 10000-byte asset the loop copies 4096, 4096 and 1808 bytes, and the next read
            // returns -1 to end it.
            while ((len = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e("IOException :%s", e.getMessage() == null ? "" : e.getMessage());
            // A failed read gives "", as a missing asset does, never part of the content.
            return "";
        } finally {
            try {
                // bis stays null when the asset could not be opened
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decodes the collected bytes with the platform default charset.
        String result = bos.toString();
        Intrinsics.checkNotNullExpressionValue(result, "bos.toString()");
        return result;

    }
}
