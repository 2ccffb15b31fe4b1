/*
 * Turns banner ad events into results for the caller's callback and into event reports on the
 * owning banner controller. A click or a dismissal also tells the controller to remove its
 * container. A show only reports, and a render failure is only logged.
 */
package com.gu.ad;

import android.app.Activity;
import android.util.Log;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

public class BannerAdListener implements MMBannerAd.AdBannerActionListener {
    public final BannerAd bannerController;
    /**
     * The callback is null-checked before each use, while the controller and activity are used
     * without a check.
     */
    public final GudaAdCallback callback;
    public final Activity activity;

    public BannerAdListener(BannerAd controller, GudaAdCallback cb, Activity act) {
        this.bannerController = controller;
        this.callback = cb;
        this.activity = act;
    }

    @Override
    public void onAdClicked() {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815d9ff48d32148849072"));
        if (callback != null) {
            callback.result(GudaAdResult.CLICK, "");
        }
        // A click ends the display: the caller gets CLICK, the controller reports event 4, and
        // then the banner's container is removed.
        bannerController.reportEvent(activity, 4);
        bannerController.removeContainer(activity);
    }

    @Override
    public void onAdDismissed() {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815defa52dd235e93cf363c62"));
        if (callback != null) {
            callback.result(GudaAdResult.CLOSE, "");
        }
        bannerController.removeContainer(activity);
    }

    @Override
    public void onAdRenderFail(int code, String msg) {
        // A render failure is logged only, with no callback result and no event report, so the
        // caller hears nothing.
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815c8f64fd42f5fa6cb3b6a62a8a8bb") + code + StringDecoder.decode("99cdda51a0b3") + msg);
    }

    @Override
    public void onAdShow() {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815c9fb4ec7700d"));
        if (callback != null) {
            callback.result(GudaAdResult.OPEN, "");
        }
        bannerController.reportEvent(activity, 1);
    }
}
