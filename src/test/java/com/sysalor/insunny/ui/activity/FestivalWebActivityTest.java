/*
 * Starts the web page activity with URL and TITLE extras and checks, straight after setup, its
 * title text, the URL its WebView was asked to load, and that its back button finishes it.
 */
package com.sysalor.insunny.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysalor.insunny.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FestivalWebActivityTest {

    /** The guide's privacy and terms links open this page: it shows the link's title, loads its URL and closes on back. */
    @Test
    public void showsTheTitleLoadsTheUrlAndClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalWebActivity.class)
                .putExtra("URL", "https://example.org/privacy")
                .putExtra("TITLE", "Privacy Policy");
        FestivalWebActivity page = Robolectric.buildActivity(FestivalWebActivity.class, intent).setup().get();

        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The shadow WebView records the last loadUrl call instead of loading, so no network is
        // needed.
        assertEquals("https://example.org/privacy", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        // Back finishes at once: no looper idle is needed before the check.
        assertTrue(page.isFinishing());
    }
}
