/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Taps, long presses, scrolls (with begin and end) and pinches of one view, built on Android's
 * GestureDetector and ScaleGestureDetector.
 */
public class TouchGestureDetector implements ITouchDetector {

  public abstract static class OnTouchGestureListener {
    public boolean onDown(MotionEvent e) {
      return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScale(ScaleGestureDetectorApi detector) {
      return false;
    }

    public boolean onScaleBegin(ScaleGestureDetectorApi detector) {
      return true;
    }

    public void onScaleEnd(ScaleGestureDetectorApi detector) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    public void onScrollBegin(MotionEvent e) {
    }

    public void onScrollEnd(MotionEvent e) {
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
      return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }

    public void onUpOrCancel(MotionEvent e) {
    }
  }

  private final OnTouchGestureListener listener;
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;
  private boolean scrolling;

  public TouchGestureDetector(Context context, final OnTouchGestureListener listener) {
    this.listener = listener;
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return listener.onDown(e);
      }

      @Override
      public void onLongPress(MotionEvent e) {
        listener.onLongPress(e);
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrolling) {
          scrolling = true;
          listener.onScrollBegin(e2);
        }
        return listener.onScroll(e1, e2, distanceX, distanceY);
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return listener.onSingleTapConfirmed(e);
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        return listener.onSingleTapUp(e);
      }
    });
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        return listener.onScale(api(detector));
      }

      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        return listener.onScaleBegin(api(detector));
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onScaleEnd(api(detector));
      }
    });
  }

  private static ScaleGestureDetectorApi api(final ScaleGestureDetector detector) {
    return new ScaleGestureDetectorApi() {
      @Override
      public float getFocusX() {
        return detector.getFocusX();
      }

      @Override
      public float getFocusY() {
        return detector.getFocusY();
      }

      @Override
      public float getScaleFactor() {
        return detector.getScaleFactor();
      }
    };
  }

  public void setIsLongpressEnabled(boolean enabled) {
    gestureDetector.setIsLongpressEnabled(enabled);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      if (scrolling) {
        scrolling = false;
        listener.onScrollEnd(event);
      }
      listener.onUpOrCancel(event);
    }
    return true;
  }
}
