/*
 * Keeps the crop in bitmap pixels and maps it to view pixels on every draw and touch, using the
 * fit-centre scale and offsets, so a new layout never shifts the crop within the image.
 * setImageBitmap and the ratio setters rebuild the rectangle through resetCrop. A touch down picks
 * a corner or the inside, each move passes the change, converted to bitmap pixels, to drag, and up
 * or cancel ends the drag. getCropRect rounds the rectangle and clips it to the bitmap.
 */
package com.brarazo.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap with a crop rectangle over it. Dragging near a corner resizes the rectangle,
 * dragging inside moves it; with a fixed aspect ratio the rectangle keeps that ratio. The
 * rectangle is kept in bitmap pixels and starts as the whole bitmap (or the largest centred
 * rectangle of the ratio).
 */
public class CropImageView extends AppCompatImageView {

  /**
   * This is the smallest width a corner drag can leave, in bitmap pixels; height keeps it too
   * unless a fixed ratio recomputes the height.
   */
  private static final float MIN_SIZE = 32f;

  private Bitmap bitmap;
  /** The crop in bitmap pixels. */
  private final RectF crop = new RectF();
  private boolean fixedAspectRatio;
  private int aspectRatioX = 1;
  private int aspectRatioY = 1;

  private final Paint shade = new Paint();
  private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * -1 means no drag, 0 to 3 are the corners clockwise from top-left as in onTouchEvent's corners
   * array, and 4 moves the whole rectangle.
   */
  private int dragCorner = -1;
  /**
   * These hold the last touch in view pixels; each move uses the change since the previous event,
   * not since the press.
   */
  private float lastX;
  private float lastY;

  public CropImageView(Context context) {
    this(context, null);
  }

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // mapping() computes the fit-centre placement, so the overlay lines up with the image only
    // under this scale type.
    setScaleType(ScaleType.FIT_CENTER);
    shade.setColor(0x99000000);
    border.setColor(Color.WHITE);
    border.setStyle(Paint.Style.STROKE);
    border.setStrokeWidth(3f);
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    bitmap = bm;
    resetCrop();
  }

  /**
   * The crop rectangle in bitmap pixels, or null when there is no bitmap.
   */
  public Rect getCropRect() {
    if (bitmap == null) {
      return null;
    }
    Rect rect = new Rect();
    crop.round(rect);
    rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    return rect;
  }

  /**
   * Fixes the rectangle to the ratio x:y and re-centres it.
   */
  public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
    // Zero or negative parts are ignored, since resetCrop divides by aspectRatioY.
    if (aspectRatioX <= 0 || aspectRatioY <= 0) {
      return;
    }
    this.aspectRatioX = aspectRatioX;
    this.aspectRatioY = aspectRatioY;
    fixedAspectRatio = true;
    resetCrop();
  }

  public void setFixedAspectRatio(boolean fixedAspectRatio) {
    this.fixedAspectRatio = fixedAspectRatio;
    resetCrop();
  }

  /**
   * Frees the ratio; the rectangle stays where it is.
   */
  public void clearAspectRatio() {
    fixedAspectRatio = false;
    invalidate();
  }

  private void resetCrop() {
    if (bitmap == null) {
      return;
    }
    float w = bitmap.getWidth();
    float h = bitmap.getHeight();
    if (fixedAspectRatio) {
      // For example, a 400 x 300 bitmap at 16:9 gives cw = min(400, 533.3) = 400 and ch = 225, so
      // the crop is (0, 37.5, 400, 262.5); at 1:1 it is (50, 0, 350, 300).
      float ratio = aspectRatioX / (float) aspectRatioY;
      float cw = Math.min(w, h * ratio);
      float ch = cw / ratio;
      crop.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
    } else {
      crop.set(0, 0, w, h);
    }
    invalidate();
  }

  /** Bitmap-to-view scale and offsets of the fit-centre image. */
  private float[] mapping() {
    // The smaller scale fits the whole bitmap, and the spare space on the other axis is split
    // evenly. For example, a 1000 x 1000 view and a 400 x 300 bitmap give scale 2.5, dx 0 and dy
    // 125.
    float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
    float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
    return new float[]{scale, dx, dy};
  }

  private RectF viewCrop(float[] m) {
    return new RectF(crop.left * m[0] + m[1], crop.top * m[0] + m[2], crop.right * m[0] + m[1], crop.bottom * m[0] + m[2]);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
      return;
    }
    RectF r = viewCrop(mapping());
    // Four bands shade everything outside the crop without overlapping: full width above and
    // below, then left and right between its top and bottom.
    canvas.drawRect(0, 0, getWidth(), r.top, shade);
    canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
    canvas.drawRect(0, r.top, r.left, r.bottom, shade);
    canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
    canvas.drawRect(r, border);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (bitmap == null) {
      return super.onTouchEvent(event);
    }
    float[] m = mapping();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        RectF r = viewCrop(m);
        // A corner's hit zone reaches 48 dp either way, converted to pixels.
        float touch = 48f * getResources().getDisplayMetrics().density;
        float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}};
        // Inside gives 4, but the corner loop may override it, so a touch near a corner resizes
        // even from inside; where zones overlap, the first corner wins.
        dragCorner = r.contains(event.getX(), event.getY()) ? 4 : -1;
        for (int i = 0; i < 4; i++) {
          if (Math.abs(event.getX() - corners[i][0]) < touch && Math.abs(event.getY() - corners[i][1]) < touch) {
            dragCorner = i;
            break;
          }
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning false for a touch outside both the rectangle and the corner zones declines the
        // gesture.
        return dragCorner >= 0;
      case MotionEvent.ACTION_MOVE:
        // Dividing by the scale turns view pixels into bitmap pixels; at scale 2.5, a 10 px move
        // shifts the crop by 4 px.
        float dx = (event.getX() - lastX) / m[0];
        float dy = (event.getY() - lastY) / m[0];
        lastX = event.getX();
        lastY = event.getY();
        drag(dx, dy);
        invalidate();
        return true;
      default:
        // Up, cancel and every other action end the drag.
        dragCorner = -1;
        return true;
    }
  }

  private void drag(float dx, float dy) {
    float w = bitmap.getWidth();
    float h = bitmap.getHeight();
    if (dragCorner == 4) {
      // The offset is clamped so the whole rectangle stays inside the bitmap, and its size never
      // changes.
      dx = Math.max(-crop.left, Math.min(w - crop.right, dx));
      dy = Math.max(-crop.top, Math.min(h - crop.bottom, dy));
      crop.offset(dx, dy);
      return;
    }
    RectF next = new RectF(crop);
    // Each moved edge stays inside the bitmap and at least MIN_SIZE from its opposite edge.
    if (dragCorner == 0 || dragCorner == 3) next.left = Math.max(0, Math.min(next.right - MIN_SIZE, next.left + dx));
    if (dragCorner == 1 || dragCorner == 2) next.right = Math.min(w, Math.max(next.left + MIN_SIZE, next.right + dx));
    if (dragCorner == 0 || dragCorner == 1) next.top = Math.max(0, Math.min(next.bottom - MIN_SIZE, next.top + dy));
    if (dragCorner == 2 || dragCorner == 3) next.bottom = Math.min(h, Math.max(next.top + MIN_SIZE, next.bottom + dy));
    if (fixedAspectRatio) {
      float ratio = aspectRatioX / (float) aspectRatioY;
      float height = next.width() / ratio;
      // Height follows the new width, and the dragged corner's own vertical edge moves: with ratio
      // 2 and width 200, a top corner sets top to bottom - 100.
      if (dragCorner == 0 || dragCorner == 1) {
        next.top = next.bottom - height;
      } else {
        next.bottom = next.top + height;
      }
      // If the ratio would push past the top or bottom of the bitmap, the whole step is dropped
      // and the crop is unchanged.
      if (next.top < 0 || next.bottom > h) {
        return;
      }
    }
    // A resize reaches crop only here, after every check has passed.
    crop.set(next);
  }
}
