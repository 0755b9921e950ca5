package com.sysalor.insunny.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brarazo.gles.view.preview.ImagePreview;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.sysalor.insunny.App;
import com.sysalor.insunny.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.bitmap.BitmapStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PreviewActivityTest {

    /**
     * The host's part: the Firebase libraries' manifests (merged by no build here) list the messaging components and
     * their init provider sets up the default app; BaseActivity subscribes to topics through them.
     */
    @Before
    public void firebase() {
        Application app = RuntimeEnvironment.getApplication();
        if (!FirebaseApp.getApps(app).isEmpty()) return;
        ServiceInfo info = new ServiceInfo();
        info.packageName = app.getPackageName();
        info.name = ComponentDiscoveryService.class.getName();
        info.metaData = new Bundle();
        for (String registrar : new String[]{"com.google.firebase.messaging.FirebaseMessagingRegistrar",
                "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                "com.google.firebase.datatransport.TransportRegistrar"}) {
            info.metaData.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
        }
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key")
                .setProjectId("local").setGcmSenderId("1").build());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheResultUntilClosed() throws Exception {
        BitmapStore.bitmapA = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Bitmap result = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.RED);
        BitmapStore.bitmapD = result;
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.fl_container);
        idleUntil(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof ImagePreview);

        assertTrue(((ImagePreview) container.getChildAt(0)).bitmap != null);

        activity.findViewById(R.id.iv_back_preview).performClick();
        assertTrue(activity.isFinishing());
    }
}
