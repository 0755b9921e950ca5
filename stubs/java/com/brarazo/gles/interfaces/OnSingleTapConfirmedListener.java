/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.interfaces;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Told when the image view is tapped once.
 */
public interface OnSingleTapConfirmedListener {
  void onSingleTapConfirmed();

  void onUpOrCancel(AppCompatImageView view);

  void onPause();

  void onResume();
}
