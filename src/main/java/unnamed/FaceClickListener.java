/*
 * Click handler for a FaceController. Modes 0 and 1 both call selectOriginHair on the target and
 * then dispatch event 10, so the two modes behave identically. Any other mode throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.sysalor.insunny.ui.fragment.eglimage.face.FaceController;

public final class FaceClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public FaceClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final void onClick(View view) {


        switch (mode){
            case 0:
                FaceController.selectOriginHair(((FaceController) this.target));
                ((FaceController)target).dispatchEvent(10 );
                break;
            case 1:
                FaceController.selectOriginHair(((FaceController) this.target));
                ((FaceController)target).dispatchEvent(10 );
                break;
            default:
                throw null;
        }
    }
}
