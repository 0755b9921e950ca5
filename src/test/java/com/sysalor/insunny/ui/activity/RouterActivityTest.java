package com.sysalor.insunny.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A push notification's tap goes through RouterActivity. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    private static RouterActivity route(boolean runningForeground) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RouterActivity.class)
                .putExtra("custom_action", "\u6253\u5f00\u5e94\u7528")
                .putExtra("is_running_foreground", runningForeground);
        ActivityController<RouterActivity> controller = Robolectric.buildActivity(RouterActivity.class, push);
        return controller.create().get();
    }

    /** A push tap while the app is in the background opens the splash screen and closes the router. */
    @Test
    public void pushTapOpensSplashWhenNotInForeground() {
        RouterActivity router = route(false);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, next.getBooleanExtra("extra_only_show", true));
        assertTrue(router.isFinishing());
    }

    /** In the foreground the tap only closes the router: the running screens stay as they are. */
    @Test
    public void pushTapInForegroundOpensNothing() {
        RouterActivity router = route(true);
        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(router.isFinishing());
    }
}
