package com.sysalor.insunny.ui.activity.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.app.Application;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.sysalor.insunny.App;
import com.sysalor.insunny.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.activity.contract.CropContract;
import app.bitmap.BitmapStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CropActivityTest {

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

    private CropActivity open() {
        BitmapStore.bitmapA = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        BitmapStore.bitmapB = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Rect result(CropActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return new CropContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void confirmingAChosenRatioReturnsTheCentredRectOfThatRatio() {
        CropActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_crop_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // 1:1
        activity.findViewById(R.id.iv_confirm).performClick();
        assertEquals(new Rect(50, 0, 350, 300), result(activity));
    }

    @Test
    public void freeCropReturnsTheWholeImageAndCloseReturnsNothing() {
        CropActivity activity = open();
        activity.findViewById(R.id.iv_confirm).performClick();
        assertEquals(new Rect(0, 0, 400, 300), result(activity));

        CropActivity closed = open();
        closed.findViewById(R.id.iv_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertEquals(new Rect(), new CropContract().parseResult(Activity.RESULT_CANCELED, null));
    }
}
