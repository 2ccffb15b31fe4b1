/*
 * Robolectric tests that drive the ad entry points against a local HTTP config server, with each
 * test writing the JSON answers it needs into a temporary folder. Results reach the shared list
 * through cb. Event reports are checked in the server's list as "name code event" strings. Fetches
 * and reports run on the loaders' worker threads and finish on the main looper, so every wait both
 * sleeps and idles the main looper.
 */
package com.gu.mobileada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.gu.ad.BannerAd;
import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.gu.xiaomisdk.AdParam;
import com.gu.xiaomisdk.MiSDK;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

import static com.gu.mobilead.GudaAdResult.CLICK;
import static com.gu.mobilead.GudaAdResult.CLOSE;
import static com.gu.mobilead.GudaAdResult.COMPLETE;
import static com.gu.mobilead.GudaAdResult.ERROR;
import static com.gu.mobilead.GudaAdResult.OPEN;

@RunWith(RobolectricTestRunner.class)
public class GudaAdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ConfigServer server;
    Activity act;
    /**
     * Every result the callback got, in order; waitForResults clears it after each check.
     */
    final List<GudaAdResult> results = new ArrayList<>();
    final GudaAdCallback cb = new GudaAdCallback() {
        @Override
        public void result(GudaAdResult result, String msg) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through port().
        server = new ConfigServer(0, folder.getRoot().toPath());
        MiSDK.configUrl = "http://localhost:" + server.port();
        // A fresh empty answer, so no earlier test's config lingers in the static field.
        MiSDK.mParam = new AdParam();
        // Called for every test to get new loader objects, which MiSDK keeps in static fields; the
        // first test checks that init replaces them.
        GudaAd.init(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void config(String name, String json) throws Exception {
        // The file name is the loader name plus .json, which the server returns for /config?name=
        // with that name.
        Files.write(folder.getRoot().toPath().resolve(name + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The sleep gives worker threads time to finish their HTTP calls, and idle then runs the
        // tasks they posted back to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    void waitForResults(GudaAdResult... expected) throws InterruptedException {
        // Waits for at least as many results as expected and then requires an exact match, so an
        // extra result that has already arrived makes the test fail.
        waitFor(() -> results.size() >= expected.length);
        assertEquals(Arrays.asList(expected), results);
        results.clear();
    }

    void waitForEvent(String event) throws InterruptedException {
        // Example strings: "banner b1 1"; an empty code shows as two spaces between name and
        // event.
        waitFor(() -> server.events.contains(event));
    }

    @Test
    public void initLeavesMiSdkReadyAndTracksPause() {
        BannerAd before = MiSDK.bannerAd;
        // The two-argument init must build new loaders, which is checked by identity against the
        // ones from setUp.
        GudaAd.init(RuntimeEnvironment.getApplication(), getClass().getClassLoader());
        assertNotSame(before, MiSDK.bannerAd);
        assertTrue(MiSDK.screenWidth > 0 && MiSDK.screenHeight > 0);
        assertTrue(MiSDK.insertAd != null && MiSDK.fullScreenAd != null && MiSDK.feedAd != null);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Pausing any activity sets the flag and resuming it clears the flag again.
        game.pause();
        assertTrue(MiSDK.isPauseGameActivity);
        game.resume();
        assertFalse(MiSDK.isPauseGameActivity);
    }

    @Test
    public void currentLocalIsTheDefaultLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            assertEquals("zh_CN", GudaAd.getCurrentLocal());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void loopAndRefreshTimesAreTheLastAnswersBackTime() throws Exception {
        // With the empty mParam from setUp, the loop time starts at 0.
        assertEquals(0, GudaAd.getBannerLoopTime());
        // The insert loader's answer sets both times because every loader shares one mParam.
        config(MiSDK.insertAd.name, "{\"code\": \"i1\", \"backTime\": 45}");
        GudaAd.showInsert(act, cb);
        waitForResults(OPEN);
        assertEquals(45, GudaAd.getBannerLoopTime());
        assertEquals(45, GudaAd.getInsertRefreshTime());
    }

    @Test
    public void bannerShowsAtTopOrBottomAndEndsOnClickOrDismissal() throws Exception {
        // reqTick 1000 starts a one-second timeout, which the answered load must cancel.
        config("banner", "{\"code\": \"b1\", \"isTop\": true, \"reqTick\": 1000}");
        GudaAd.showBanner(act, null, cb);
        waitForResults(OPEN);
        FrameLayout container = MiSDK.bannerAd.container;
        // The container sits directly in the content view, at the top because isTop is true.
        assertSame(act.findViewById(android.R.id.content), container.getParent());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());
        waitForEvent("banner b1 1");
        // The load answered, so its timeout must not report a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Calls the shown ad's listener directly to produce a click.
        MiSDK.bannerAd.bannerAd.listener.onAdClicked();
        waitForResults(CLICK);
        // A click takes the container off its parent and sets the loader's field to null.
        assertNull(container.getParent());
        assertNull(MiSDK.bannerAd.container);
        waitForEvent("banner b1 4");
        // The absence of event 3 shows the timeout was cancelled when the load answered.
        assertFalse(server.events.contains("banner b1 3"));

        // With isTop false the next banner goes to the bottom in a new container.
        config("banner", "{\"code\": \"b1\", \"isTop\": false}");
        GudaAd.showBanner(act, null, cb);
        waitForResults(OPEN);
        container = MiSDK.bannerAd.container;
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // Dismissal gives CLOSE and removes the container just as a click does.
        MiSDK.bannerAd.bannerAd.listener.onAdDismissed();
        waitForResults(CLOSE);
        assertNull(container.getParent());
    }

    @Test
    public void bannerWithEmptyCodeGivesErrorAndEvent3() throws Exception {
        // A code that is present but empty passes getADBean and fails in the load, giving ERROR
        // and event 3 with an empty code.
        config("banner", "{\"code\": \"\"}");
        GudaAd.showBanner(act, null, cb);
        waitForResults(ERROR);
        // The failed load removes the container it created.
        assertNull(MiSDK.bannerAd.container);
        waitForEvent("banner  3");
    }

    @Test
    public void closeBannerTakesTheShownBannerAway() throws Exception {
        config("banner", "{\"code\": \"b1\"}");
        GudaAd.showBanner(act, null, cb);
        waitForResults(OPEN);
        FrameLayout container = MiSDK.bannerAd.container;
        // closeBanner takes effect at once, so the asserts need no wait.
        GudaAd.closeBanner(act);
        assertNull(container.getParent());
        assertNull(MiSDK.bannerAd.container);
        assertNull(MiSDK.bannerAd.bannerAd);
    }

    @Test
    public void insertShowsAndReleasesOnClickDismissalAndRenderFailure() throws Exception {
        String name = MiSDK.insertAd.name;
        config(name, "{\"code\": \"i1\"}");
        GudaAd.showInsert(act, cb);
        waitForResults(OPEN);
        waitForEvent(name + " i1 1");
        // After a click the interstitial field is null again and event 4 is reported.
        MiSDK.insertAd.insertAd.listener.onAdClicked();
        waitForResults(CLICK);
        assertNull(MiSDK.insertAd.insertAd);
        waitForEvent(name + " i1 4");

        // Each round fetches the config again and shows a new interstitial.
        GudaAd.showInsert(act, cb);
        waitForResults(OPEN);
        MiSDK.insertAd.insertAd.listener.onAdDismissed();
        waitForResults(CLOSE);
        assertNull(MiSDK.insertAd.insertAd);

        GudaAd.showInsert(act, cb);
        waitForResults(OPEN);
        // A render failure gives ERROR and event 3, not CLOSE.
        MiSDK.insertAd.insertAd.listener.onAdRenderFail(7, "render failed");
        waitForResults(ERROR);
        assertNull(MiSDK.insertAd.insertAd);
        waitForEvent(name + " i1 3");
    }

    @Test
    public void closeInsertReleasesTheShownInterstitial() throws Exception {
        config(MiSDK.insertAd.name, "{\"code\": \"i1\"}");
        GudaAd.showInsert(act, cb);
        waitForResults(OPEN);
        MMInterstitialAd ad = MiSDK.insertAd.insertAd;
        GudaAd.closeInsert(act);
        assertNull(MiSDK.insertAd.insertAd);
        // Release also clears the ad's listener, which is checked on the saved reference.
        assertNull(ad.listener);
    }

    @Test
    public void rewardVideoShowsAtOnceAndAnswersItsEvents() throws Exception {
        String name = MiSDK.fullScreenAd.name;
        config(name, "{\"code\": \"v1\"}");
        GudaAd.displayRewardVideoAd(act, cb, "level end");
        waitForResults(OPEN);
        // The loaded ad is read from the loader's live data.
        MMFullScreenInterstitialAd ad = MiSDK.fullScreenAd.adLiveData.getValue();
        ad.listener.onAdClicked(ad);
        ad.listener.onAdVideoComplete(ad);
        ad.listener.onAdClosed(ad);
        // The listener calls run at once, so the results are checked without waiting.
        assertEquals(Arrays.asList(CLICK, COMPLETE, CLOSE), results);
        waitForEvent(name + " v1 4");

        // An empty code gives ERROR, keeps no ad and reports event 3 with an empty code.
        config(name, "{\"code\": \"\"}");
        // The results above were checked directly rather than through waitForResults, so they are
        // cleared here by hand.
        results.clear();
        GudaAd.displayRewardVideoAd(act, cb, "level end");
        waitForResults(ERROR);
        assertNull(MiSDK.fullScreenAd.fullScreenAd);
        waitForEvent(name + "  3");
    }

    @Test
    public void showJsonLoadsAnInterstitialForTheCodeWithoutFetch() {
        // No fetch happens, so OPEN is already there without waiting, and the code goes straight
        // into adCode.
        GudaAd.showJson(act, "j1", null, cb);
        assertEquals(Arrays.asList(OPEN), results);
        assertEquals("j1", MiSDK.insertAd.adCode);
        results.clear();
        // An empty code gives ERROR, also at once.
        GudaAd.showJson(act, "", null, cb);
        assertEquals(Arrays.asList(ERROR), results);
    }

    @Test
    public void adLoopLoadsTheFeedAdUpToItsHiddenLayout() throws Exception {
        config(MiSDK.feedAd.name, "{\"code\": \"f1\"}");
        GudaAd.showAdLoop(act, null, cb);
        // The holders' layouts are named only in hidden form: inflating one throws.
        assertThrows(Resources.NotFoundException.class, () -> waitFor(() -> false));
        // The fetch set the feed loader's code before the inflate failed.
        assertEquals("f1", MiSDK.feedAd.adCode);

        // A pattern type that no holder serves ends as an error, not a crash.
        MiSDK.feedAd.feedAd = new MMFeedAd();
        MiSDK.feedAd.feedAd.patternType = 9;
        // showAd is called directly with a hand-made ad, with no fetch.
        MiSDK.feedAd.showAd(act, cb);
        waitForResults(ERROR);
        // The ad is dropped after the error.
        assertNull(MiSDK.feedAd.feedAd);
        waitForEvent(MiSDK.feedAd.name + " f1 3");
    }

    @Test
    public void adLoopErrorsEachGiveOneError() throws Exception {
        String name = MiSDK.feedAd.name;
        // The rounds are: null writes no file so the server answers 404, then a body that is not
        // JSON, then no code key, then an empty code; each gives exactly one ERROR.
        for (String answer : new String[]{null, "not json", "{}", "{\"code\": \"\"}"}) {
            if (answer != null) {
                config(name, answer);
            }
            GudaAd.showAdLoop(act, null, cb);
            waitForResults(ERROR);
        }
        // The empty-code round reports event 3 with an empty code.
        waitForEvent(name + "  3");
        // With the server stopped, the fetch cannot connect and ends in one ERROR.
        server.stop();
        GudaAd.showAdLoop(act, null, cb);
        waitForResults(ERROR);
    }

    @Test
    public void adForGameShowsTheAdItsTypeNames() throws Exception {
        config("banner", "{\"code\": \"b1\"}");
        config(MiSDK.insertAd.name, "{\"code\": \"i1\"}");
        config(MiSDK.fullScreenAd.name, "{\"code\": \"v1\"}");
        config(MiSDK.feedAd.name, "{\"code\": \"\"}");
        // "other" goes to the feed loader, whose empty code gives ERROR; the other three types
        // open.
        for (String type : new String[]{"banner", "insert", "video", "other"}) {
            GudaAd.showAdForGame(act, null, cb, new JSONObject().put("type", type));
            waitForResults(type.equals("other") ? ERROR : OPEN);
        }
        // The banner and the interstitial are still up, since nothing closed them.
        assertTrue(MiSDK.bannerAd.container != null && MiSDK.insertAd.insertAd != null);
        waitForEvent(MiSDK.fullScreenAd.name + " v1 1");
        waitForEvent(MiSDK.feedAd.name + "  3");
    }

    @Test
    public void closeAdClosesEveryShownAd() throws Exception {
        config("banner", "{\"code\": \"b1\"}");
        GudaAd.showBanner(act, null, cb);
        waitForResults(OPEN);
        // Loaded with no fetch, so both the banner and the interstitial are up before closeAd.
        GudaAd.showJson(act, "j1", null, cb);
        FrameLayout container = MiSDK.bannerAd.container;
        // closeAd takes both down at once, with no wait needed.
        GudaAd.closeAd(act);
        assertNull(container.getParent());
        assertNull(MiSDK.bannerAd.container);
        assertNull(MiSDK.insertAd.insertAd);
    }
}
