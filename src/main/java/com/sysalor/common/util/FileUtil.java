package com.sysalor.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 文件相关的工具类
 */
public class FileUtil {

  public static boolean isFileExist(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    File file = new File(filePath);
    return file.exists() && file.isFile();
  }

  public static boolean isFolderExist(String folderPath) {
    if (TextUtils.isEmpty(folderPath)) {
      return false;
    }
    File folder = new File(folderPath);
    return folder.exists() && folder.isDirectory();
  }

  /**
   * Whether shared storage is mounted.
   */
  public static boolean isSDExists() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /**
   * The file of that name in the folder, or null when the folder path is empty.
   */
  public static File getFilePath(String folderPath, String fileName) {
    if (TextUtils.isEmpty(folderPath)) {
      return null;
    }
    return new File(folderPath, fileName);
  }

  public static boolean deleteFile(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    File file = new File(filePath);
    return file.exists() && file.delete();
  }

  /**
   * Deletes everything inside dir; dir itself too when deleteSelf.
   */
  public static void deleteDir(File dir, boolean deleteSelf) {
    if (dir == null || !dir.exists()) {
      return;
    }
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          deleteDir(child, true);
        } else {
          child.delete();
        }
      }
    }
    if (deleteSelf) {
      dir.delete();
    }
  }

  /**
   * Copies the file, creating the destination's folders; false when the source is missing or the copy fails.
   */
  public static boolean copyFile(String sourcePath, String destPath) {
    if (!isFileExist(sourcePath) || TextUtils.isEmpty(destPath)) {
      return false;
    }
    File dest = new File(destPath);
    if (dest.getParentFile() != null) {
      dest.getParentFile().mkdirs();
    }
    FileInputStream input = null;
    try {
      input = new FileInputStream(sourcePath);
      return writeFile(input, new FileOutputStream(dest));
    } catch (IOException e) {
      closeQuietly(input);
      return false;
    }
  }

  /**
   * Copies the stream into the output and closes both; false when either is null or the copy fails.
   */
  public static boolean writeFile(InputStream input, OutputStream output) {
    if (input == null || output == null) {
      closeQuietly(input);
      closeQuietly(output);
      return false;
    }
    try {
      byte[] buffer = new byte[8192];
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
      output.flush();
      return true;
    } catch (IOException e) {
      return false;
    } finally {
      closeQuietly(input);
      closeQuietly(output);
    }
  }

  /**
   * Writes the text as UTF-8, replacing the file and creating its folders.
   */
  public static boolean writeFile(String filePath, String content) {
    if (TextUtils.isEmpty(filePath) || content == null) {
      return false;
    }
    File file = new File(filePath);
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    try {
      return writeFile(new java.io.ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)),
          new FileOutputStream(file));
    } catch (IOException e) {
      return false;
    }
  }

  public static boolean writeJsonFile(String filePath, String json) {
    return writeFile(filePath, json);
  }

  /**
   * The file's lines joined by "\n", or null when the file is missing or unreadable.
   */
  public static StringBuilder readFile(String filePath, String charsetName) {
    if (!isFileExist(filePath)) {
      return null;
    }
    try (InputStream input = new FileInputStream(filePath)) {
      return readLines(input, charsetName);
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * The whole file as text, or "" when it is missing.
   */
  public static String readJsonFile(String filePath) {
    StringBuilder builder = readFile(filePath, "UTF-8");
    return builder == null ? "" : builder.toString();
  }

  /**
   * An asset of the app as text, or null when it cannot be read.
   */
  public static StringBuilder readAssetsFile(String fileName) {
    try (InputStream input = BaseContext.instance.getContext().getAssets().open(fileName)) {
      return readLines(input, "UTF-8");
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Depth-first search below dir for a file of that name; null when there is none.
   */
  public static File searchFile1(File dir, String fileName) {
    if (dir == null) {
      return null;
    }
    File[] children = dir.listFiles();
    if (children == null) {
      return null;
    }
    for (File child : children) {
      if (child.isFile() && child.getName().equals(fileName)) {
        return child;
      }
    }
    for (File child : children) {
      if (child.isDirectory()) {
        File found = searchFile1(child, fileName);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The MIME subtype for an image file extension: "jpg" gives "jpeg", others are lower-cased.
   */
  public static String checkImageMineType(String extension) {
    String type = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
    return "jpg".equals(type) ? "jpeg" : type;
  }

  /**
   * The file path behind a file or MediaStore content Uri, or null.
   */
  public static String getPath(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      return uri.getPath();
    }
    String[] projection = {MediaStore.MediaColumns.DATA};
    try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (index >= 0) {
          return cursor.getString(index);
        }
      }
    } catch (RuntimeException e) {
      return null;
    }
    return null;
  }

  /**
   * A FileProvider Uri of a new file in the app's pictures folder, for the camera to write.
   */
  public static Uri getOpenCameraUri(Activity activity) {
    File file = new File(EnvironmentUtil.getExternalStoragePrivateDirectory(activity, Environment.DIRECTORY_PICTURES),
        "IMG_" + System.currentTimeMillis() + ".jpg");
    return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
  }

  private static StringBuilder readLines(InputStream input, String charsetName) throws IOException {
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = new BufferedReader(new InputStreamReader(input, charsetName));
    String line;
    while ((line = reader.readLine()) != null) {
      if (builder.length() > 0) {
        builder.append("\n");
      }
      builder.append(line);
    }
    return builder;
  }

  private static void closeQuietly(java.io.Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }
}
