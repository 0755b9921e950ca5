/*
 * Single-method callback that receives a media button KeyEvent and returns a boolean.
 */
package app.media.session;

import android.view.KeyEvent;

public interface MediaKeyListener {
    boolean onMediaButtonEvent(KeyEvent e);
}
