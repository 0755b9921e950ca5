package app.dialog.listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import android.view.View;
import com.sysalor.common.view.NoCrashImageView;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.dialog.RatingDialog;
import com.sysalor.insunny.ui.dialog.PlayAnimResourceReadyKt;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Restarts the loaded rating animation from its first frame, shows its view, then hands this
 * listener and the drawable to playAnimResourceReady.
 */
public final class RatingAnimationListener implements RequestListener<GifDrawable> {
    public final RatingDialog dialog;

    public RatingAnimationListener(RatingDialog ratingDialog) {
        this.dialog = ratingDialog;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // A null resource skips everything. Both callbacks return false.
        GifDrawable gifDrawable = resource;
        if (gifDrawable != null) {
            try {
                // The restart runs only while the animation is not running: a running animation
                // cannot be restarted.
                if (!gifDrawable.isRunning()) {
                    // play once, restarting the animation from its first frame
                    gifDrawable.setLoopCount(1);
                    gifDrawable.startFromFirstFrame();
                    NoCrashImageView noCrashImageView = (NoCrashImageView) this.dialog.findCachedView(R.id.iv_anim);
                    if (noCrashImageView != null) {
                        noCrashImageView.setVisibility(View.VISIBLE);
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
