package app.effect.callback;

import com.brarazo.gles.face.FaceInterface;
import com.brarazo.gles.params.FaceParams;

/**
 * Extends FaceInterface so it also receives the hair style index and FaceParams.
 */
public interface FaceTrackListener extends FaceInterface {
    void setHairStyle(int i);

    void setFaceParams(FaceParams faceParams);
}
