/*
 * Robolectric tests of the ad layer. setUp switches ads on through app.ad.cache.AdManager,
 * initialises this package's AdManager, drops its global listener and its controller's cache, and
 * then feeds the config manager two JSON documents: per-placement ad units and per-placement
 * advertiser order. load subscribes to the controller's loadAd, drains the main looper so posted
 * work runs, and returns the AdResults that arrived. The tests check that a configured
 * interstitial loads, reaches both listeners and closes; that disabled ads or an unlisted
 * placement load nothing; and how loadConfig combines the two documents per advertiser.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.ad.config.AdConfigManager;
import app.ad.config.AdResult;
import app.ad.listener.AdEventListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysalor.ad.adbase.bean.AdBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * One list is shared by the recorder and by the global listener a test installs, so the
     * assertions can see the order of events across both.
     */
    private final List<String> events = new ArrayList<>();

    private final AdEventListener recorder = new AdEventListener() {
        @Override public void onAdLoaded(AdBean adBean) { events.add("loaded:" + adBean.getPlacement()); }
        @Override public void onAdFailed() { events.add("failed"); }
        @Override public void onAdShown() { events.add("shown"); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onClose() { events.add("close"); }
    };

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The enabled flag is set through a static setter and one test turns it off. Resetting it
        // here keeps the outcome independent of test order.
        app.ad.cache.AdManager.setAdEnabled(true);
        AdManager.getInstance().init(context);
        // The global listener is static as well. Clearing it stops a listener from an earlier test
        // from adding entries to this test's list.
        AdManager.setAdListener(null);
        // Clearing the cache means a result cannot come from an ad that an earlier test loaded.
        AdManager.getInstance().getAdController().clearCache();
        AdConfigManager config = AdManager.getInstance().getConfig();
        config.clearAds(false);
        // GPAdConfig.json form: per placement and advertiser, the units to request
        config.configJson = new JSONObject(
                "{\"editor_interstitial\":{\"admob\":[{\"adId\":\"unit-editor\",\"adType\":\"interstitial\"}]}}");
        // NormalAd.json form: per placement, the advertisers in order
        config.loadConfig("{\"editor_interstitial\":[{\"type\":\"1\",\"name\":\"admob\",\"adstrategyId\":\"7\"}]}");
    }

    private List<AdResult> load(String placement) {
        List<AdResult> results = new ArrayList<>();
        Disposable d = AdManager.getInstance().getAdController().loadAd(context, placement).subscribe(results::add);
        // Idling the main looper runs everything posted to it, so results delivered on the main
        // thread are in the list before the subscription is disposed.
        shadowOf(Looper.getMainLooper()).idle();
        d.dispose();
        return results;
    }

    @Test
    public void interstitialPlacementLoadsThenShowsAndCloses() {
        AdManager.setAdListener(new DefaultAdListener() {
            @Override
            public void onAdLoaded(AdBean adBean) {
                events.add("global:" + adBean.getAdstrategyId());
            }
        });

        List<AdResult> results = load("editor_interstitial");

        // Exactly one Success is expected: the single admob unit from setUp, built as an
        // InterstitialAd that carries that unit id.
        assertEquals(1, results.size());
        AdResult.Success success = (AdResult.Success) results.get(0);
        assertTrue(success.data instanceof InterstitialAd);
        assertEquals("unit-editor", ((InterstitialAd) success.data).getAdUnitId());
        assertEquals("admob", success.getAdBean().getAdvertiser());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().getAdController()
                .showRewardedInterstitialAd(activity, success.data, success.getAdBean(), recorder);
        shadowOf(Looper.getMainLooper()).idle();

        // The global listener's onAdLoaded runs before the recorder's: global:7 is setUp's
        // adstrategyId, then loaded names the placement. After the show, only close is recorded,
        // with no shown or opened entries.
        assertEquals(List.of("global:7", "loaded:editor_interstitial", "close"), events);
    }

    @Test
    public void disabledAdsOrUnknownPlacementLoadNothing() {
        // home_banner appears in neither config document, so it yields nothing even with ads on.
        assertTrue(load("home_banner").isEmpty());

        app.ad.cache.AdManager.setAdEnabled(false);
        assertTrue(load("editor_interstitial").isEmpty());
    }

    @Test
    public void configKeepsOnlyAdvertisersTheSettingsName() throws Exception {
        AdConfigManager config = AdManager.getInstance().getConfig();
        config.loadConfig("{\"editor_interstitial\":[{\"type\":\"1\",\"name\":\"unknown\"}],"
                + "\"home_banner\":[{\"type\":\"1\",\"name\":\"admob\"}]}");

        // a placement the settings lack is skipped, and an unknown advertiser leaves the last good list
        assertEquals(null, config.getAds("home_banner"));
        List<AdBean> ads = config.getAds("editor_interstitial");
        assertNotNull(ads);
        assertEquals("admob", ads.get(0).getAdvertiser());
        // Neither JSON document gives a size, so the width of -1 and the height of 50 are filled
        // in by the config manager itself.
        assertEquals(-1, ads.get(0).getAdSize().getWidth());
        assertEquals(50, ads.get(0).getAdSize().getHeight());
    }

    @Test
    public void aPlacementKeepsTheAdsOfEveryAdvertiserItLists() throws Exception {
        AdConfigManager config = AdManager.getInstance().getConfig();
        config.configJson = new JSONObject("{\"editor_interstitial\":{\"admob\":[{\"adId\":\"unit-editor\"}],"
                + "\"custom\":[{\"adId\":\"house\"}]}}");
        // The type 2 entry has no name, yet its ads come from the custom list of configJson and
        // are labelled custom. They follow the admob ones in the order the placement lists them.
        config.loadConfig("{\"editor_interstitial\":[{\"type\":\"1\",\"name\":\"admob\"},{\"type\":\"2\",\"img\":\"a.png\"}]}");

        List<AdBean> ads = config.getAds("editor_interstitial");
        assertEquals(2, ads.size());
        assertEquals("unit-editor", ads.get(0).getId());
        assertEquals("house", ads.get(1).getId());
        assertEquals("custom", ads.get(1).getAdvertiser());
    }
}
