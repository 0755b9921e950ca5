package app.dialog.listener;

import a0.s.b.p;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.sysalor.common.view.NoCrashImageView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.dialog.RatingDialog;
import com.sysalor.insunny.ui.dialog.PlayAnimResourceReadyKt;

import g.e.a.k.s.g.c;
import g.e.a.k.s.g.g_2;
import g.e.a.p.e;
import g.e.a.p.h.j;

import com.bumptech.glide.util.Preconditions;

/**
 * Restarts the loaded rating animation from its first frame, shows its view, then hands this
 * listener and the drawable to playAnimResourceReady.
 */
public final class RatingAnimationListener implements e {
    public final RatingDialog dialog;

    public RatingAnimationListener(RatingDialog ratingDialog) {
        this.dialog = ratingDialog;
    }

    @Override
    public boolean d(GlideException glideException, Object model, j target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, j target, DataSource dataSource, boolean isFirstResource) {
        // A null resource skips everything. Both callbacks return false.
        c gifDrawable = (c) resource;
        if (gifDrawable != null) {
            try {
                // The restart runs only while d is false. The t.z checks below state that a
                // running animation cannot be restarted.
                if (!gifDrawable.d) {
                    // restart the animation from its first frame
                    gifDrawable.l = 1;
                    Preconditions.checkArgument(!gifDrawable.d, "You cannot restart a currently running animation.");
                    g_2 frameLoader = gifDrawable.c.a;
                    Preconditions.checkArgument(!frameLoader.f_2, "Can't restart a running animation");
                    frameLoader.h = true;
                    // Any pending frame target is passed to frameLoader.d.m and cleared before
                    // start().
                    g_2.a pendingTarget = frameLoader.n;
                    if (pendingTarget != null) {
                        frameLoader.d.m(pendingTarget);
                        frameLoader.n = null;
                    }
                    gifDrawable.start();
                    NoCrashImageView noCrashImageView = (NoCrashImageView) this.dialog.findCachedView(R.id.iv_anim);
                    if (noCrashImageView != null) {
                        noCrashImageView.setVisibility(0);
                    }
                    kotlinx.coroutines.BuildersKt.launch(this.dialog, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> PlayAnimResourceReadyKt.playAnimResourceReady(this, gifDrawable, continuation));
                }
            } catch (Throwable throwable) {
                // Any failure during the restart is printed and swallowed, so it never reaches the
                // caller.
                throwable.printStackTrace();
            }
        }
        return false;
    }
}
