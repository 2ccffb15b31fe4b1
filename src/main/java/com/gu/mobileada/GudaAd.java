/*
 * Static facade that forwards ad calls to MiSDK, one call per method. Initialization goes through
 * MiSDK.init with the Application and, optionally, a class loader. Several methods accept a
 * container view or extra strings that are not passed on.
 */
package com.gu.mobileada;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.gu.ad.StringDecoder;
import com.gu.mobilead.GudaAdCallback;
import com.gu.xiaomisdk.MiSDK;

import org.json.JSONObject;

public final class GudaAd {
    public static void init(Application application) {
        // The single-argument form initializes MiSDK with a null class loader.
        MiSDK.init(application, null);
    }

    public static void init(Application application, ClassLoader classloader) {
        // A line is printed before and after MiSDK.init, so the output shows whether
        // initialization returned.
        System.out.println(StringDecoder.decode("e3cdc01ff3e701c33e4c92de"));
        MiSDK.init(application, classloader);
        System.out.println(StringDecoder.decode("e3cdc01ff3e701d52449"));
    }

    public static void setData(JSONObject data) {

    }

    public static void closeAd(Activity ctx) {
        MiSDK.closeAd(ctx);
    }

    public static void closeBanner(Activity ctx) {
        MiSDK.closeAdStyleForBanner(ctx);
    }

    public static void closeInsert(Activity ctx) {
        MiSDK.closeAdStyleForInsert(ctx);
    }

    public static String getCurrentLocal() {
        return MiSDK.getCurrentLocal();
    }

    /**
     * Only the activity, callback and properties reach MiSDK; adContainer is not forwarded.
     */
    public static void showAdForGame(Activity activity, ViewGroup adContainer, GudaAdCallback adCallback, JSONObject adProperties) {
        MiSDK.obtainAdForGame(activity, adCallback, adProperties);
    }

    public static void showAdLoop(Activity activity, ViewGroup adContainer, GudaAdCallback adCallback) {
        MiSDK.obtainAd(activity, adCallback);
    }

    public static void showBanner(Activity activity, ViewGroup adContainer, GudaAdCallback adCallback) {
        MiSDK.showBannerAdSync(activity, adCallback);
    }

    public static void showInsert(Activity activity, GudaAdCallback adCallback) {
        MiSDK.showInsertAdSync(activity, adCallback);
    }

    /**
     * Both this and getInsertRefreshTime read the same MiSDK.mParam.backTime value.
     */
    public static int getBannerLoopTime() {
        return MiSDK.mParam.backTime;
    }

    public static int getInsertRefreshTime() {
        return MiSDK.mParam.backTime;
    }

    /**
     * The from argument is not passed on; the reward video is shown through
     * MiSDK.showFullInsertVideoSync.
     */
    public static void displayRewardVideoAd(Activity activity, GudaAdCallback adCallback, String from) {
        MiSDK.showFullInsertVideoSync(activity, adCallback);
    }

    /**
     * accountId is forwarded to MiSDK.showAd together with the callback; adContainer is not.
     */
    public static void showJson(Activity activity, String accountId, ViewGroup adContainer, GudaAdCallback adCallback) {
        MiSDK.showAd(activity, accountId, adCallback);
    }
}
