/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.gesture;

import android.view.MotionEvent;

public interface ITouchDetector {
  boolean onTouchEvent(MotionEvent event);
}
