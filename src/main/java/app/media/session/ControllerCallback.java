package app.media.session;

import android.os.IInterface;

/**
 * The controller's callback binder that MediaSessionBinder.registerCallback hands to the session.
 */
public interface ControllerCallback extends IInterface {
}
