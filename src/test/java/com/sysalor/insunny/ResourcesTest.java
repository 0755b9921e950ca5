package com.sysalor.insunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The numbers the code uses, and the ids of the first commit's R$id, name the right resources. */
    @Test
    public void pinnedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("layout", res.getResourceTypeName(2131558448));
        assertEquals("layout_native_ad_card", res.getResourceEntryName(2131558448));
        assertEquals("dialog_rating", res.getResourceEntryName(2131558487));
        // R$id values: civ_image, card_item (also a literal in HomeFragment), rv_frame_list
        assertEquals(2131361976, R.id.civ_image);
        assertEquals("card_item", res.getResourceEntryName(2131361949));
        assertEquals(2131362608, com.brarazo.gles.R.id.rv_frame_list);
        assertEquals("anim", res.getResourceTypeName(2130771982));
        // ColorPickerDialog parses every preset colour, and VipUserInfoFragment formats the renewal date
        for (String colour : res.getStringArray(2130903042)) Color.parseColor(colour);
        assertEquals("2026-12-16", new SimpleDateFormat(res.getString(2131888317), Locale.US).format(new GregorianCalendar(2026, 11, 16).getTime()));
        assertEquals("ic_launcher", res.getResourceEntryName(2131689472));
        // a format string keeps the argument its caller passes
        assertEquals("z104 camera", res.getString(R.string.z104, "camera"));
    }

    /** The loading animations the editor, preview and cutout screens play parse. */
    @Test
    public void lottieAssetsParse() {
        Context context = RuntimeEnvironment.getApplication();
        for (String path : new String[]{"anim/save_loading.json", "anim/anim_cutout_wait.json"}) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(context, path);
            assertNotNull(path + ": " + result.getException(), result.getValue());
            assertTrue(path, result.getValue().getDuration() > 0);
        }
    }

    /** Every layout of the app whose view classes are in the build (and that hosts no fragment) inflates under the app theme. */
    @Test
    public void layoutsInflateWithTheAppTheme() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        Resources res = themed.getResources();
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        List<String> inflated = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = res.getIdentifier(name, "layout", activity.getPackageName());
            assertTrue(name, id != 0);
            if (!classesLoad(res.getLayout(id))) continue;
            View root = LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), false);
            assertNotNull(name, root);
            inflated.add(name);
        }
        assertTrue("inflated " + inflated, inflated.size() >= 120);
    }

    private static boolean classesLoad(XmlResourceParser parser) throws Exception {
        for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            String tag = parser.getName();
            if (!load(tag.contains(".") ? new String[]{tag}
                    : new String[]{"android.widget." + tag, "android.view." + tag, "android.webkit." + tag})) return false;
            // a layout that hosts a fragment is its activity's to test: inflating it runs the fragment
            if (tag.endsWith("FragmentContainerView")) return false;
        }
        return true;
    }

    private static boolean load(String[] names) {
        for (String n : names) {
            try {
                Class.forName(n);
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }
}
