/*
 * A static hub. init measures the screen, builds the four loaders and tracks whether an activity
 * is paused. Each show call moves to the UI thread and calls its loader's requestAd, which fetches
 * config and then loads. The loader fields stay null until init runs, so init must come first.
 * showAd and the close calls do not switch threads themselves, yet they touch views or loaders
 * directly.
 */
package com.gu.xiaomisdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.gu.ad.BannerAd;
import com.gu.ad.FeedAdController;
import com.gu.ad.FullScreenAdController;
import com.gu.ad.InterstitialAdController;
import com.gu.mobilead.GudaAdCallback;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Holds the four ad loaders and the settings they share; GudaAd forwards every call here.
 */
public class MiSDK {
    /**
     * Base URL of the config server. The system property gudaad.config.url sets it; by default it
     * is the config server stand-in on this machine.
     */
    public static String configUrl = System.getProperty("gudaad.config.url", "http://localhost:8080");
    /**
     * Shared by all loaders and replaced by every successful fetch, whichever loader made it.
     */
    public static AdParam mParam = new AdParam();
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Set by the pause of any activity and cleared by any resume, not only the game's.
     */
    public static boolean isPauseGameActivity = false;

    public static BannerAd bannerAd;
    public static InterstitialAdController insertAd;
    public static FullScreenAdController fullScreenAd;
    public static FeedAdController feedAd;

    /**
     * The class loader is not needed here: a null one is fine.
     */
    public static void init(Application application, ClassLoader classloader) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // Read once, in pixels, from the application's display metrics.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A second init replaces the loaders and registers one more lifecycle callback, and every
        // such callback sets the same flag.
        bannerAd = new BannerAd();
        insertAd = new InterstitialAdController();
        fullScreenAd = new FullScreenAdController();
        feedAd = new FeedAdController();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                isPauseGameActivity = false;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                isPauseGameActivity = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static String getCurrentLocal() {
        // In Locale.toString form: for example zh_CN for Locale.CHINA.
        return Locale.getDefault().toString();
    }

    public static void showBannerAdSync(final Activity act, final GudaAdCallback cb) {
        // requestAd and the views it builds must run on the main thread; only the network part
        // moves to the loader's worker.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.requestAd(act, cb);
            }
        });
    }

    public static void showInsertAdSync(final Activity act, final GudaAdCallback cb) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertAd.requestAd(act, cb);
            }
        });
    }

    public static void showFullInsertVideoSync(final Activity act, final GudaAdCallback cb) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenAd.requestAd(act, cb);
            }
        });
    }

    /**
     * The native feed ad.
     */
    public static void obtainAd(final Activity act, final GudaAdCallback cb) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedAd.requestAd(act, cb);
            }
        });
    }

    /**
     * props' type picks the ad: banner, insert or video; any other the native feed ad.
     */
    public static void obtainAdForGame(Activity act, GudaAdCallback cb, JSONObject props) {
        // optString gives "" for a missing type, which falls through to the feed ad.
        switch (props.optString("type")) {
            case "banner":
                showBannerAdSync(act, cb);
                break;
            case "insert":
                showInsertAdSync(act, cb);
                break;
            case "video":
                showFullInsertVideoSync(act, cb);
                break;
            default:
                obtainAd(act, cb);
        }
    }

    /**
     * An interstitial for the ad code accountId, loaded at once with no config fetch.
     */
    public static void showAd(Activity act, String accountId, GudaAdCallback cb) {
        // Only adCode is set here; reqTick, isTop and autoDo keep whatever the last fetch left in
        // them.
        insertAd.adCode = accountId;
        insertAd.loadAd(act, cb);
    }

    public static void closeAdStyleForBanner(Activity act) {
        bannerAd.removeContainer(act);
    }

    public static void closeAdStyleForInsert(Activity act) {
        insertAd.release();
    }

    public static void closeAd(Activity act) {
        // BannerAd.removeContainer does nothing harmful when no banner is shown; it only finds its
        // fields already null.
        bannerAd.removeContainer(act);
        feedAd.removeContainer(act);
        insertAd.release();
        fullScreenAd.release();
    }
}
