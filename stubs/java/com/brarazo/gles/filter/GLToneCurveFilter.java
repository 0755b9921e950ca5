/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import android.graphics.PointF;

/**
 * Tone curves (composite and per channel) as control points in 0..1; keeps the points.
 */
public class GLToneCurveFilter extends GLFilter {
  public PointF[] rgbCompositeControlPoints = {new PointF(0f, 0f), new PointF(1f, 1f)};
  public PointF[] redControlPoints = {new PointF(0f, 0f), new PointF(1f, 1f)};
  public PointF[] greenControlPoints = {new PointF(0f, 0f), new PointF(1f, 1f)};
  public PointF[] blueControlPoints = {new PointF(0f, 0f), new PointF(1f, 1f)};

  public void setRgbCompositeControlPoints(PointF[] points) {
    rgbCompositeControlPoints = points;
  }

  public void setRedControlPoints(PointF[] points) {
    redControlPoints = points;
  }

  public void setGreenControlPoints(PointF[] points) {
    greenControlPoints = points;
  }

  public void setBlueControlPoints(PointF[] points) {
    blueControlPoints = points;
  }
}
