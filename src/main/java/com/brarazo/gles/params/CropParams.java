package com.brarazo.gles.params;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The crop applied to the edited image: its rectangle in source pixels (empty = no crop), and
 * whether it is taken from the source image rather than the current (cut-out) one.
 */
public class CropParams implements Serializable {
  public transient Rect cropRect = new Rect();
  public boolean source;

  public Rect getCropRect() {
    return cropRect;
  }

  public boolean isSource() {
    return source;
  }

  public void setSource(boolean source) {
    this.source = source;
  }

  /**
   * Copies both fields, so afterwards the two instances are equal.
   */
  public void set(CropParams cropParams) {
    cropRect.set(cropParams.cropRect);
    source = cropParams.source;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeInt(cropRect.left);
    out.writeInt(cropRect.top);
    out.writeInt(cropRect.right);
    out.writeInt(cropRect.bottom);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    cropRect = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
  }

  @Override
  public boolean equals(Object other) {
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    CropParams that = (CropParams) other;
    return cropRect.equals(that.cropRect) && source == that.source;
  }

  @Override
  public int hashCode() {
    return 31 * cropRect.hashCode() + (source ? 1 : 0);
  }
}
