/*
 * Handles the face page's magic preset buttons by choosing a preset index and passing it to
 * FaceController.applyMagicPreset. Every branch acts only when FaceController.isProcessorReady
 * returns false. Action 0 applies preset 1 and action 1 applies preset 0. Actions 2 and 3 step
 * backward or forward from the current magic index, read from the presenter's fragment params, and
 * wrap within 1 to 5. Actions 1 to 3 then call dispatchEvent(10); action 0 does not.
 */
package unnamed;

import android.view.View;

import com.sysalor.insunny.ui.fragment.eglimage.face.FaceController;
import com.brarazo.gles.params.FaceParams;
import com.brarazo.gles.params.Params;
import app.beauty.facade.BeautyFacade;

/**
 * Click listener for the magic preset controls of the face page; {@code action} selects the button.
 */
public final class FaceClickHandler implements View.OnClickListener {
    public final int action;
    /**
     * Cast to FaceController in every branch, so it must be one.
     */
    public final Object target;

    public FaceClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int magicIndex;
        int magicIndex2;
        Params params;
        FaceParams faceParams;
        int action = this.action;
        if (action != 0) {
            // Default for the backward step, used whenever decrementing does not give a positive
            // index.
            int previousIndex = 5;
            if (action == 1) {
                if (!FaceController.isProcessorReady((FaceController) this.target)) {
                    FaceController.applyMagicPreset((FaceController) this.target, 0);
                    ((FaceController) this.target).dispatchEvent(10);
                }
            } else if (action == 2) {
                if (!FaceController.isProcessorReady((FaceController) this.target)) {
                    BeautyFacade beautyFacade = ((FaceController) this.target).presenter;
                    if (beautyFacade == null || (params = beautyFacade.fragment.params) == null || (faceParams = params.getFaceParams()) == null) {
                        // With no presenter, params or face params, the current index counts as 0.
                        magicIndex = 0;
                    } else {
                        magicIndex = faceParams.getMagicIndex();
                    }
                    // Step back, wrapping around to the last preset
                    int decremented = magicIndex - 1;
                    // Index 3 steps to 2; index 1 or 0 gives 0 or -1, so preset 5 is used.
                    if (decremented > 0) {
                        previousIndex = decremented;
                    }
                    FaceController.applyMagicPreset((FaceController) this.target, previousIndex);
                    ((FaceController) this.target).dispatchEvent(10);
                }
            } else if (action == 3) {
                if (!FaceController.isProcessorReady((FaceController) this.target)) {
                    BeautyFacade beautyFacade2 = ((FaceController) this.target).presenter;
                    if (beautyFacade2 == null || (params = beautyFacade2.fragment.params) == null || (faceParams = params.getFaceParams()) == null) {
                        magicIndex2 = 0;
                    } else {
                        magicIndex2 = faceParams.getMagicIndex();
                    }
                    // Step forward, wrapping around to the first preset
                    int nextIndex = magicIndex2 + 1;
                    // Index 5 steps to 1, and a missing index of 0 also steps to 1.
                    if (nextIndex > 5) {
                        nextIndex = 1;
                    }
                    FaceController.applyMagicPreset((FaceController) this.target, nextIndex);
                    ((FaceController) this.target).dispatchEvent(10);
                }
            } else {
                // Actions outside 0 to 3 throw a NullPointerException.
                throw null;
            }
        } else if (!FaceController.isProcessorReady((FaceController) this.target)) {
            // Applies preset 1 without the dispatchEvent(10) call that the other actions make.
            FaceController.applyMagicPreset((FaceController) this.target, 1);
        }
    }
}
