/*
 * Stand-in for the face-tracking sticker renderer of the GL engine: it keeps what the app hands
 * it and does no tracking or GPU rendering.
 */
package app.face.render;

import com.brarazo.gles.face.FaceRenderer;

/**
 * The face renderer the editor's GL view and face filter share. It keeps each face setting (see
 * FaceRenderer) and tells its listener whether a face is tracked; with no tracker here it never
 * reports one.
 */
public class StickerFaceRenderer extends FaceRenderer {
  /**
   * Told after each tracking pass whether a face was found.
   */
  public interface OnFaceTrackListener {
    void onFaceTrack(boolean tracked);
  }

  private OnFaceTrackListener onFaceTrackListener;

  public void setOnFaceTrackListener(OnFaceTrackListener listener) {
    onFaceTrackListener = listener;
  }
}
