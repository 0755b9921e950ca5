package com.sysalor.insunny.ui.dialog

import androidx.core.view.isGone
import app.dialog.listener.RatingAnimationListener
import com.bumptech.glide.load.resource.gif.GifDrawable
import kotlinx.android.synthetic.main.dialog_rating.*
import kotlinx.coroutines.delay

// Runs once the animation has loaded: waits for it to play, updates the view and stops the GIF
suspend fun playAnimResourceReady(target: RatingAnimationListener, resource: GifDrawable?) {
    // Fixed 2.6 second wait before touching the view. This must be called from a coroutine.
    delay(2600L)

    // Skipped when iv_anim is null.
    target.dialog.iv_anim?.apply {
        isGone = true
    }
    // A null resource leaves nothing to stop.
    resource?.stop()
}
