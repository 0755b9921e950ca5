/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

/**
 * A 3x3 convolution; it keeps its kernel.
 */
public class GL3x3ConvolutionFilter extends GLFilter {
  public float[] convolutionKernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};

  public void setConvolutionKernel(float[] kernel) {
    convolutionKernel = kernel;
  }
}
