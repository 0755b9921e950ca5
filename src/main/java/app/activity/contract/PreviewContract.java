/*
 * Wraps PreviewActivity in an ActivityResultContract so it can be started through the activity
 * result API. Neither the input string nor the returned code or data reaches the caller.
 */
package app.activity.contract;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.insunny.ui.activity.PreviewActivity;

/**
 * Opens the preview screen; the result is always an empty string.
 */
public final class PreviewContract extends ActivityResultContract<String, String> {

    @Override
    public Intent createIntent(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, PreviewActivity.class);
        return intent;
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        // The result is a constant, so callers learn only that the screen returned.
        return "";
    }
}
