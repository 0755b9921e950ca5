package app.ui.transition.crossfade;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Factory that hands out one shared cross fade transition; with cross fading disabled its duration is zero.
 */
public final class CrossFadeTransitionFactory implements TransitionFactory<Drawable> {

    public final DrawableCrossFadeTransition factory;

    public CrossFadeTransitionFactory(boolean crossFadeEnabled) {
        // Duration is in milliseconds: enabled gives a 300 ms fade, disabled gives 0 ms with the
        // cross fade flag off, so images appear at once.
        this.factory = new DrawableCrossFadeTransition(crossFadeEnabled ? 300 : 0, crossFadeEnabled);
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // The same instance is returned for every request, whatever the data source or first
        // resource flag.
        return factory;
    }

}
