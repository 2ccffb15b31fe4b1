/*
 * Loads an interstitial ad and shows the first one returned, passing its events to an
 * InterstitialAdListener. That listener reports the events and calls release. requestAd fetches
 * config, copies the ad code and settings from MiSDK.mParam, and then calls loadAd. release tears
 * down the container, the dialog and the loaded ad, each only if it is set.
 */
package com.gu.ad;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.gu.xiaomisdk.AdParam;
import com.gu.xiaomisdk.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class InterstitialAdController extends BaseAdLoader {
    public MMAdInterstitial interstitialAd = null;
    public MMInterstitialAd insertAd = null;
    public Dialog dialog = null;
    public FrameLayout container = null;

    public InterstitialAdController() {
        super(StringDecoder.decode("c684da01f6f258fd23648ed9377436"));
    }

    public void loadAd(final Activity act, final GudaAdCallback cb) {
        interstitialAd = new MMAdInterstitial(act.getApplication(), adCode);
        interstitialAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The image takes the full screen size from MiSDK, while the view is fixed at 450 by 300.
        adConfig.imageWidth = MiSDK.screenWidth;
        adConfig.imageHeight = MiSDK.screenHeight;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(act);
        // prepare runs before load, and both load callbacks call cancelTimeout as their first
        // step.
        prepare(act);
        interstitialAd.load(adConfig, new MMAdInterstitial.InsertAdListener() {
            @Override
            public void onInsertAdLoadError(MMAdError error) {
                cancelTimeout();
                Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e01fe9f653c40b49acc5336207b3e0f4c0de8aa453a0dec9") + error.errorCode + StringDecoder.decode("99cdc402fdb31b90") + error.errorMessage);
                if (cb != null) {
                    // The caller gets the same fixed message here and on an empty list, whereas
                    // error.errorMessage is only logged.
                    cb.result(GudaAdResult.ERROR, StringDecoder.decode("ce82c815bafd4e902b49"));
                }
                // A load error reports event 3 but does not call release. release never clears
                // interstitialAd in any case, and each loadAd replaces it.
                reportEvent(act, 3);
            }

            @Override
            public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                cancelTimeout();
                if (list != null && list.size() > 0) {
                    // Only the first ad is shown, and the listener gets this controller so that a
                    // click, a dismissal or a render failure can call release.
                    insertAd = list.get(0);
                    insertAd.show(new InterstitialAdListener(InterstitialAdController.this, cb, act));
                    return;
                }
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, StringDecoder.decode("ce82c815bafd4e902b49"));
                }
                reportEvent(act, 3);
            }
        });
    }

    public void requestAd(Activity act, final GudaAdCallback cb) {
        super.fetchConfig(act, new AdConfigCallback() {
            @Override
            public void onSuccess() {
                AdParam.AdBean adBean = MiSDK.mParam.getADBean();
                if (adBean == null) {
                    if (cb != null) {
                        cb.result(GudaAdResult.ERROR, StringDecoder.decode("4a523d94010dc62acec85915b797c8252f16fbba0d73ba2d67548c132234acd0"));
                    }
                    return;
                }
                adCode = adBean.code;
                autoDo = MiSDK.mParam.autoDo == 1;
                reqTick = MiSDK.mParam.reqTick;
                isTop = MiSDK.mParam.isTop;
                loadAd(act, cb);
            }

            @Override
            public void onFailure() {
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, StringDecoder.decode("45503896210fc91ffdcb5128b7a2f329263e"));
                }
            }
        });
    }

    /**
     * Each field is cleared after its teardown call, so a second call to release finds every field
     * null and does nothing.
     */
    public void release() {
        if (container != null) {
            container.removeAllViews();
            container.destroyDrawingCache();
            container.setVisibility(View.GONE);
            container = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (insertAd != null) {
            insertAd.onDestroy();
            insertAd = null;
        }
    }
}
