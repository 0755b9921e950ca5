/*
 * Reads an image's EXIF orientation tag, from a file path or a content Uri, and maps it to a
 * clockwise rotation; any read failure gives 0.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片方向 (EXIF) 工具类: the clockwise rotation in degrees that shows an image upright.
 */
public class ExifInterfaceUtil {

  public static int getDegree(String path) {
    try {
      return toDegree(new ExifInterface(path));
    } catch (IOException | RuntimeException e) {
      return 0;
    }
  }

  public static int getDegree(Context context, Uri uri) {
    try (InputStream input = context.getContentResolver().openInputStream(uri)) {
      // A provider may hand back a null stream, which counts as no rotation; try-with-resources
      // closes the stream after parsing.
      return input == null ? 0 : toDegree(new ExifInterface(input));
    } catch (IOException | RuntimeException e) {
      return 0;
    }
  }

  private static int toDegree(ExifInterface exif) {
    // A missing tag reads as ORIENTATION_NORMAL; mirrored or transposed orientations also fall to
    // the default and give 0.
    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
      default:
        return 0;
    }
  }
}
