/*
 * Touch listener shared as one instance that consumes every touch event, so the view's own touch
 * handling never runs.
 */
package app.ui.guide.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class NoTouchListener implements View.OnTouchListener {
    public static final NoTouchListener INSTANCE = new NoTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
