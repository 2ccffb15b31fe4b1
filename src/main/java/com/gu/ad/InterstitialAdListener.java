/*
 * Forwards interstitial ad events to the caller's callback and reports shows, clicks and render
 * failures through the controller. It also calls the controller's release on a click, a dismissal
 * or a render failure.
 */
package com.gu.ad;

import android.app.Activity;
import android.util.Log;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class InterstitialAdListener implements MMInterstitialAd.AdInsertActionListener {
    public final InterstitialAdController controller;
    /**
     * The callback is null-checked before each use, while the controller and activity are used
     * without a check.
     */
    public final GudaAdCallback callback;
    public final Activity activity;

    public InterstitialAdListener(InterstitialAdController controller, GudaAdCallback cb, Activity act) {
        this.controller = controller;
        this.callback = cb;
        this.activity = act;
    }

    @Override
    public void onAdClicked() {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815d9ff48d32148849072"));
        if (callback != null) {
            callback.result(GudaAdResult.CLICK, "");
        }
        controller.reportEvent(activity, 4);
        // A click ends the ad: the caller gets CLICK, event 4 is reported, and then release clears
        // the controller's ad, dialog and container.
        controller.release();
    }

    @Override
    public void onAdDismissed() {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815defa52dd235e93cf363c62"));
        if (callback != null) {
            callback.result(GudaAdResult.CLOSE, "");
        }
        // A dismissal sends CLOSE and calls release, but it reports no event.
        controller.release();
    }

    @Override
    public void onAdRenderFail(int code, String msg) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815c8f64fd42f5fa6cb3b6a62a8a8bb") + code + StringDecoder.decode("99cdda51a0b3") + msg);
        // Unlike the banner and full-screen listeners, a render failure here reports event 3,
        // passes msg as the ERROR text, and calls release.
        controller.reportEvent(activity, 3);
        if (callback != null) {
            callback.result(GudaAdResult.ERROR, msg);
        }
        controller.release();
    }

    @Override
    public void onAdShow() {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815c9fb4ec7700d"));
        if (callback != null) {
            callback.result(GudaAdResult.OPEN, "");
        }
        // A show reports event 1 and does not call release.
        controller.reportEvent(activity, 1);
    }
}
