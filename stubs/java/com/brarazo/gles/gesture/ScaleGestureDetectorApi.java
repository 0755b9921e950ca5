/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.gesture;

/**
 * The state of a pinch: its focus and the scale since the last event.
 */
public interface ScaleGestureDetectorApi {
  float getFocusX();

  float getFocusY();

  float getScaleFactor();
}
