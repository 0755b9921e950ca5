/*
 * Robolectric tests for RequestPermissionDialog, built through its companion newInstance with a
 * camera PermissionExplainBean and two Kotlin callbacks that return Unit.INSTANCE. Each test shows
 * the dialog under the tag "permission" on a FragmentActivity's support manager. It then idles the
 * main looper so the transaction and the view run, and checks views or the manager by that tag.
 * The first test drives the confirm button; the second recreates the activity and reads back the
 * restored instance.
 */
package com.sysalor.insunny.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sysalor.insunny.R;
import com.sysalor.insunny.bean.permission.PermissionExplainBean;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionDialogTest {

    /** The camera explanation offers the gallery too; once the permission is held, confirming runs the grant callback and closes. */
    @Test
    public void confirmWithPermissionHeldRunsGrantedAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting CAMERA on the application's shadow before the dialog opens means the permission
        // already counts as held when confirm is clicked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A one-slot array lets the Java lambda flip a flag, since captured locals must be
        // effectively final.
        boolean[] granted = {false};
        RequestPermissionDialog dialog = RequestPermissionDialog.Companion.newInstance(
                new PermissionExplainBean(Manifest.permission.CAMERA, 0, R.string.a099, R.string.allow, false),
                () -> {
                    granted[0] = true;
                    return Unit.INSTANCE;
                },
                () -> Unit.INSTANCE);
        dialog.show(activity.getSupportFragmentManager(), "permission");
        // Without this idle the show transaction stays queued and requireView would throw.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.tv_gallery).getVisibility());
        dialog.requireView().findViewById(R.id.btn_confirm).performClick();
        // Lets the dismissal commit, so the tag lookup below sees the dialog gone.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(granted[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("permission"));
    }

    /** A rotation recreates the dialog from its arguments, with the bean's views. */
    @Test
    public void aRecreatedActivityShowsTheDialogAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        RequestPermissionDialog.Companion.newInstance(
                new PermissionExplainBean(Manifest.permission.CAMERA, 0, R.string.a099, R.string.allow, false),
                () -> Unit.INSTANCE,
                () -> Unit.INSTANCE).show(controller.get().getSupportFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity; the manager must restore the dialog under
        // the same tag, or the lookup below returns null and the next line throws.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        RequestPermissionDialog restored = (RequestPermissionDialog) controller.get().getSupportFragmentManager().findFragmentByTag("permission");
        assertEquals(View.VISIBLE, restored.requireView().findViewById(R.id.tv_gallery).getVisibility());
    }
}
