/*
 * Forwards full-screen interstitial events to the caller's callback and reports shows and clicks
 * through the owning controller. No event here calls release or removes a view. Close, render
 * failure and skip leave the controller as it is.
 */
package com.gu.ad;

import android.app.Activity;
import android.util.Log;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final FullScreenAdController controller;
    public final Activity activity;
    /**
     * The callback is null-checked before each use, while the controller and activity are used
     * without a check.
     */
    public final GudaAdCallback callback;

    public FullScreenAdListener(FullScreenAdController controller, Activity act, GudaAdCallback cb) {
        this.controller = controller;
        this.activity = act;
        this.callback = cb;
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815d9ff48d32148849072"));
        // A click reports event 4 and then sends CLICK, and the ad stays in place with no release.
        controller.reportEvent(activity, 4);
        if (callback != null) {
            callback.result(GudaAdResult.CLICK, "");
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815d9ff4ec32f49da8a"));
        if (callback != null) {
            // A close only sends CLOSE, with no event report and no release.
            callback.result(GudaAdResult.CLOSE, "");
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
        // A render failure is logged only, and the caller gets no ERROR result.
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815c8f64fd42f5fa6cb3b6a62a8a8bb") + code + StringDecoder.decode("99cdda51a0b3") + msg);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815c9fb4ec72417c0"));
        controller.reportEvent(activity, 1);
        if (callback != null) {
            callback.result(GudaAdResult.OPEN, "");
        }
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815ccfa45d5256e8fc7226a27b5f7a192"));
        // COMPLETE is sent when the video finishes, whereas a skip below is only logged, so a
        // skipped video never produces COMPLETE.
        if (callback != null) {
            callback.result(GudaAdResult.COMPLETE, "");
        }
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815ccfa45d5257e8bc3227627a5a8bb"));
    }
}
