/*
 * Sends GalleryOptions to GalleryActivity under "extra_gallery_options" and reads the picked item
 * back as the data Uri of the result intent. A Uri comes back only for RESULT_OK with data set.
 */
package app.activity.contract;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.insunny.bean.gallery.GalleryOptions;
import com.sysalor.insunny.ui.activity.gallery.GalleryActivity;

public final class GalleryContract extends ActivityResultContract<GalleryOptions, Uri> {

    @Override
    public Intent createIntent(Context context, GalleryOptions input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, GalleryActivity.class);
        // The options travel as an intent extra, so GalleryOptions must be a type that putExtra
        // accepts, such as Parcelable or Serializable.
        intent.putExtra("extra_gallery_options", input);
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        Uri uri;
        if (intent != null) {
            uri = intent.getData();
        } else {
            uri = null;
        }
        // A cancelled pick or an intent without data gives null.
        return resultCode == Activity.RESULT_OK && uri != null ? uri : null;
    }
}
