/*
 * Copies bundled assets into the app's internal files directory and reads an asset into a string.
 * copyAssetsDir2Phone puts a copy under filesDir at the same relative path. copyAssetsDirToPhone
 * recurses: a path that list reports as having entries is treated as a directory, and any other
 * path is copied as a single file. Files that already exist with non-zero length are skipped, so
 * an asset changed in a later build is not re-copied over an earlier copy. IOExceptions are
 * printed and swallowed; each recursive call has its own catch, so one failed entry does not stop
 * its siblings.
 */
package com.sysalor.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

  /**
   * 把assets目录全部拷贝到手机
   */
  public static void copyAssetsDir2Phone(Context context, String oldPath) {
    // Example: oldPath "fonts" is copied to filesDir + "/fonts".
    String filename = context.getFilesDir().getAbsolutePath() + File.separator + oldPath;
    copyAssetsDirToPhone(context, oldPath,filename);
  }

  /**
   * 把assets目录部分文件,部分目录拷贝到手机
   */
  public static void copyAssetsDirToPhone(Context context, String oldPath, String newPath) {
    try {
      // AssetManager.list gives the entry names below a directory and an empty array for a file.
      String[] fileNames = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
      if (fileNames.length > 0) {// 如果是目录
        File file = new File(newPath);
        file.mkdirs();// 如果文件夹不存在，则递归
        for (String fileName : fileNames) {
          String oldFullName = oldPath + File.separator + fileName;
          copyAssetsDirToPhone(context, oldFullName, newPath + File.separator + fileName);
          // This sets oldPath back to the parent of oldFullName, which is the value it had before,
          // so each name in the loop is joined to the same prefix.
          oldPath = oldFullName.substring(0, oldFullName.lastIndexOf(File.separator));
        }
      } else {// 如果是文件
        File file = new File(newPath);
        // An existing empty file, as left by an interrupted copy, is rewritten.
        if (file.exists() && file.length()!=0)
        {
        } else {
          // Try-with-resources closes both streams even when a read or write throws.
          try (InputStream is = context.getAssets().open(oldPath);
               FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            // 循环从输入流读取buffer字节
            while ((byteCount = is.read(buffer)) != -1) {
              fos.write(buffer, 0, byteCount);
            }

            fos.flush();// 刷新缓冲区
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void copyAssetsFile2Phone(Activity activity, String fileName) {
    // The asset is opened before the existence check, so a missing asset ends in the catch block
    // even if the target file exists.
    try (InputStream inputStream = activity.getAssets().open(fileName)) {
      File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + fileName);
      if (file.exists() && file.length() != 0)
      {
      } else {
        try (FileOutputStream fos = new FileOutputStream(file)) {
          byte[] buffer = new byte[1024];
          int byteCount;
          while ((byteCount = inputStream.read(buffer)) != -1) {
            fos.write(buffer, 0, byteCount);
          }
          fos.flush();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 根据Assets目录下的文件名字获取文件内容
   *
   * @param context   上下文
   * @param fileName  文件名
   */
  public static String getAssetsFile(Context context, String fileName) {
    // The whole asset is held in memory and decoded with the platform default charset. An
    // IOException gives an empty string.
    ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
    BufferedInputStream in = null;
    try {
      in = new BufferedInputStream(context.getAssets().open(fileName));
      byte[] buffer = new byte[1024 * 4];
      int n;
      // Reading stops when read returns -1 at end of stream.
      while ((n = in.read(buffer)) > 0) {
        outSteam.write(buffer, 0, n);
      }
    } catch (IOException e) {
      Log.e("IOException :%s",e.getMessage());
      return "";
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return outSteam.toString();
  }
}
