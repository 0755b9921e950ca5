/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.gesture;

import android.content.Context;

/**
 * The touch detector views use: taps, long presses, scrolls and pinches.
 */
public class TouchDetector extends TouchGestureDetector {
  public TouchDetector(Context context, OnTouchGestureListener listener) {
    super(context, listener);
  }
}
