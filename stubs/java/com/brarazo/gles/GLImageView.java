/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarazo.gles.face.FaceRenderer;
import com.brarazo.gles.filter.GLFilterGroup;
import com.brarazo.gles.interfaces.OnLongPressListener;
import com.brarazo.gles.interfaces.OnSingleTapConfirmedListener;

/**
 * The live preview. Each render shows GLImage's plain composition of the image through the
 * filter group; an overlay image view on top is handed to the long-press listener (to show the
 * original while pressed). The view keeps the image's aspect ratio inside the space it gets.
 */
public class GLImageView extends FrameLayout {
  private final GLImage glImage;
  private final FaceRenderer faceRenderer;
  private final AppCompatImageView preview;
  private final AppCompatImageView overlay;
  private final GestureDetector gestureDetector;
  private OnLongPressListener onLongPressListener;
  private OnSingleTapConfirmedListener onSingleTapConfirmedListener;
  private float aspectRatio;
  private boolean loop;
  private int scaleType;

  public GLImageView(Context context, FaceRenderer faceRenderer) {
    super(context);
    this.faceRenderer = faceRenderer;
    glImage = new GLImage(context);
    preview = new AppCompatImageView(context);
    preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
    overlay = new AppCompatImageView(context);
    overlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
    addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onSingleTapConfirmedListener != null) {
          onSingleTapConfirmedListener.onSingleTapConfirmed();
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        if (onLongPressListener != null) {
          onLongPressListener.onLongPress(overlay);
        }
      }
    });
  }

  public GLImage getGlImage() {
    return glImage;
  }

  public FaceRenderer getFaceRenderer() {
    return faceRenderer;
  }

  public void setImage(Bitmap bitmap) {
    glImage.setImage(bitmap);
    requestRender();
  }

  /**
   * Replaces the image, keeping the layout.
   */
  public void updateImage(Bitmap bitmap) {
    if (bitmap != null) {
      setImage(bitmap);
    }
  }

  /**
   * Replaces the image and lays the view out for its aspect ratio.
   */
  public void updateImageLayout(Bitmap bitmap) {
    if (bitmap != null) {
      setAspectRatio(bitmap.getWidth() / (float) bitmap.getHeight());
      setImage(bitmap);
    }
  }

  public void setFilter(GLFilterGroup filter) {
    glImage.setFilter(filter);
    requestRender();
  }

  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      requestLayout();
    } else {
      post(this::requestLayout);
    }
  }

  public void setScaleType(int scaleType) {
    this.scaleType = scaleType;
  }

  /**
   * Whether the preview renders continuously; renders happen on request here either way.
   */
  public void loop(boolean loop) {
    this.loop = loop;
  }

  public void onResume() {
  }

  public void onPause() {
  }

  /**
   * Renders the image through the filters and shows the result.
   */
  public void requestRender() {
    if (glImage.getImage() == null || glImage.getImage().isRecycled()) {
      return;
    }
    final Bitmap rendered = glImage.save();
    if (Looper.myLooper() == Looper.getMainLooper()) {
      preview.setImageBitmap(rendered);
    } else {
      post(() -> preview.setImageBitmap(rendered));
    }
  }

  public void setOnLongPressListener(OnLongPressListener listener) {
    onLongPressListener = listener;
  }

  public void setOnSingleTapConfirmedListener(OnSingleTapConfirmedListener listener) {
    onSingleTapConfirmedListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      if (onLongPressListener != null) {
        onLongPressListener.onUpOrCancel(overlay);
      }
      if (onSingleTapConfirmedListener != null) {
        onSingleTapConfirmedListener.onUpOrCancel(overlay);
      }
    }
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (aspectRatio > 0f) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      if (width > 0 && height > 0) {
        if (width / (float) height > aspectRatio) {
          width = Math.round(height * aspectRatio);
        } else {
          height = Math.round(width / aspectRatio);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
