package app.effect.callback;

import com.brarazo.gles.face.FaceInterface;
import com.brarazo.gles.params.FaceParams;

/**
 * Extends FaceInterface so it also receives a face count and FaceParams.
 */
public interface FaceTrackListener extends FaceInterface {
    void setFaceCount(int i);

    void setFaceParams(FaceParams faceParams);
}
