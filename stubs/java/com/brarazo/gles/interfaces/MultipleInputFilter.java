/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.interfaces;

/**
 * A filter with inputs beyond the image; the renderer binds them before drawing.
 */
public interface MultipleInputFilter {
  void bindInputs();

  void onInit();

  void onInitialized();

  void onDestroy();

  void onOutputSizeChanged(int width, int height);
}
