/*
 * Back button handler for the camera preview screen. It sets the result to 0, which is
 * Activity.RESULT_CANCELED, and then runs the activity's normal back handling. The calling screen
 * therefore receives a cancel.
 */
package app.camera.listeners;

import android.view.View;

import com.sysalor.insunny.camera.ui.activity.CameraPreviewActivity;

public final class BackClickListener implements View.OnClickListener {
    public final CameraPreviewActivity activity;

    public BackClickListener(CameraPreviewActivity cameraPreviewActivity) {
        this.activity = cameraPreviewActivity;
    }

    public final void onClick(View view) {
        this.activity.setResult(0);
        this.activity.onBackPressed();
    }
}
