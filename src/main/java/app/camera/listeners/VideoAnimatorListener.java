/*
 * Animator listener for the video preview screen that hides the preview image once its animation
 * ends. The start, repeat and cancel callbacks only check that their argument is non-null. Only
 * onAnimationEnd acts: it looks up iv_preview through the activity's view cache and sets it to
 * GONE, which also frees its layout space.
 */
package app.camera.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.print.PrintAttributes;
import android.view.View;
import android.widget.ImageView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.camera.ui.activity.CameraVideoPreviewActivity;

import org.jetbrains.annotations.NotNull;

public final class VideoAnimatorListener implements Animator.AnimatorListener {
    public final CameraVideoPreviewActivity activity;

    @Override
    public void onAnimationRepeat(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    public VideoAnimatorListener(CameraVideoPreviewActivity cameraVideoPreviewActivity, int i, PrintAttributes.Margins margins) {
        this.activity = cameraVideoPreviewActivity;
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The lookup result is null-checked, so this throws if iv_preview is not in the activity's
        // layout.
        ImageView imageView = (ImageView) this.activity.findCachedView(R.id.iv_preview);
        Intrinsics.checkNotNullExpressionValue(imageView, "iv_preview");
        imageView.setVisibility(View.GONE);
    }
}
