/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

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
   * The bitmap through the filter at width x height.
   */
  public Bitmap save(Bitmap bitmap, int width, int height, GLFilter filter, FaceRenderer faceRenderer) {
    return render(bitmap, width, height, filter);
  }

  static Bitmap render(Bitmap bitmap, int width, int height, GLFilter filter) {
    Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    RectF all = new RectF(0, 0, out.getWidth(), out.getHeight());
    GLBackgroundFilter background = find(filter, GLBackgroundFilter.class);
    if (background != null && !background.source && usable(background.getBackground())) {
      canvas.drawBitmap(background.getBackground(), null, all, paint);
    }
    if (usable(bitmap)) {
      canvas.drawBitmap(bitmap, null, fitCenter(bitmap, out), paint);
    }
    GLFrameFilter frame = find(filter, GLFrameFilter.class);
    if (frame != null && usable(frame.getBitmap()) && frame.getBitmap().getWidth() > 1) {
      Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
      framePaint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, frame.mixture))));
      canvas.drawBitmap(frame.getBitmap(), null, all, framePaint);
    }
    return out;
  }

  private static boolean usable(Bitmap bitmap) {
    return bitmap != null && !bitmap.isRecycled();
  }

  private static RectF fitCenter(Bitmap bitmap, Bitmap out) {
    float scale = Math.min(out.getWidth() / (float) bitmap.getWidth(), out.getHeight() / (float) bitmap.getHeight());
    float w = bitmap.getWidth() * scale;
    float h = bitmap.getHeight() * scale;
    float left = (out.getWidth() - w) / 2f;
    float top = (out.getHeight() - h) / 2f;
    return new RectF(left, top, left + w, top + h);
  }

  private static <T extends GLFilter> T find(GLFilter filter, Class<T> type) {
    if (type.isInstance(filter)) {
      return type.cast(filter);
    }
    return filter instanceof GLFilterGroup ? ((GLFilterGroup) filter).find(type) : null;
  }
}
