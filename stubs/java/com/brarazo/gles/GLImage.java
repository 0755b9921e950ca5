/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles;

import android.content.Context;
import android.graphics.Bitmap;

import com.brarazo.gles.face.FaceRenderer;
import com.brarazo.gles.filter.GLBackgroundFilter;
import com.brarazo.gles.filter.GLFilter;
import com.brarazo.gles.filter.GLFilterGroup;
import com.brarazo.gles.filter.GLFrameFilter;

/**
 * Off-screen rendering of an image through a filter. Here the result is the input plainly
 * composed at the requested size: the replacement background (when the background filter has one
 * and the source is not shown as is) under the image, the image fitted in the centre, and the
 * frame over it. Colour filters leave the pixels as they are.
 */
public class GLImage {
  private Bitmap image;
  private GLFilter filter = new GLFilter();

  public GLImage(Context context) {
  }

  public void setImage(Bitmap bitmap) {
    image = bitmap;
  }

  public Bitmap getImage() {
    return image;
  }

  public void setFilter(GLFilter filter) {
    this.filter = filter;
  }

  public GLFilter getFilter() {
    return filter;
  }

  /**
   * The current image through the current filter, at the image's size.
   */
  public Bitmap save() {
    return render(image, image.getWidth(), image.getHeight(), filter);
  }

  /**
   * The bitmap through the current filter, at the bitmap's size.
   */
  public Bitmap save(Bitmap bitmap) {
    return render(bitmap, bitmap.getWidth(), bitmap.getHeight(), filter);
  }

  /**
   * The bitmap through the filter at width x height.
   */
  public Bitmap save(Bitmap bitmap, int width, int height, GLFilter filter, FaceRenderer faceRenderer) {
    return render(bitmap, width, height, filter);
  }

  static Bitmap render(Bitmap bitmap, int width, int height, GLFilter filter) {
    int w = Math.max(1, width);
    int h = Math.max(1, height);
    int[] out = new int[w * h];
    GLBackgroundFilter background = find(filter, GLBackgroundFilter.class);
    if (background != null && !background.source && usable(background.getBackground())) {
      draw(out, w, h, background.getBackground(), 0, 0, w, h, 255);
    }
    if (usable(bitmap)) {
      float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
      int dw = Math.max(1, Math.round(bitmap.getWidth() * scale));
      int dh = Math.max(1, Math.round(bitmap.getHeight() * scale));
      draw(out, w, h, bitmap, (w - dw) / 2, (h - dh) / 2, dw, dh, 255);
    }
    GLFrameFilter frame = find(filter, GLFrameFilter.class);
    if (frame != null && usable(frame.getBitmap()) && frame.getBitmap().getWidth() > 1) {
      draw(out, w, h, frame.getBitmap(), 0, 0, w, h, Math.round(255 * Math.max(0f, Math.min(1f, frame.mixture))));
    }
    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    result.setPixels(out, 0, w, 0, 0, w, h);
    return result;
  }

  /**
   * Draws src scaled (nearest pixel) into the dw x dh area at (dx, dy) of out, blending it over
   * what is there with its alpha times alpha/255.
   */
  private static void draw(int[] out, int w, int h, Bitmap src, int dx, int dy, int dw, int dh, int alpha) {
    int sw = src.getWidth();
    int sh = src.getHeight();
    int[] row = new int[sw];
    int lastSy = -1;
    for (int y = Math.max(0, dy); y < Math.min(h, dy + dh); y++) {
      int sy = Math.min(sh - 1, (int) ((y - dy) * (long) sh / dh));
      if (sy != lastSy) {
        src.getPixels(row, 0, sw, 0, sy, sw, 1);
        lastSy = sy;
      }
      for (int x = Math.max(0, dx); x < Math.min(w, dx + dw); x++) {
        int c = row[Math.min(sw - 1, (int) ((x - dx) * (long) sw / dw))];
        int a = (c >>> 24) * alpha / 255;
        if (a == 0) {
          continue;
        }
        int i = y * w + x;
        if (a == 255) {
          out[i] = c;
          continue;
        }
        int d = out[i];
        int da = d >>> 24;
        int oa = a + da * (255 - a) / 255;
        int r = blend((c >> 16) & 0xFF, a, (d >> 16) & 0xFF, da, oa);
        int g = blend((c >> 8) & 0xFF, a, (d >> 8) & 0xFF, da, oa);
        int b = blend(c & 0xFF, a, d & 0xFF, da, oa);
        out[i] = (oa << 24) | (r << 16) | (g << 8) | b;
      }
    }
  }

  private static int blend(int sc, int sa, int dc, int da, int oa) {
    return oa == 0 ? 0 : (sc * sa + dc * da * (255 - sa) / 255) / oa;
  }

  private static boolean usable(Bitmap bitmap) {
    return bitmap != null && !bitmap.isRecycled();
  }

  private static <T extends GLFilter> T find(GLFilter filter, Class<T> type) {
    if (type.isInstance(filter)) {
      return type.cast(filter);
    }
    return filter instanceof GLFilterGroup ? ((GLFilterGroup) filter).find(type) : null;
  }
}
