/*
 * Loads a full-screen interstitial ad sized to the screen and shows it as soon as it loads.
 * requestAd fetches config, copies the ad code and settings from MiSDK.mParam, and then calls
 * loadAd. The loaded ad is stored in adLiveData, given a FullScreenAdListener for its later
 * events, and shown at once. release destroys the ad held in adLiveData and drops the loader.
 */
package com.gu.ad;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.gu.xiaomisdk.AdParam;
import com.gu.xiaomisdk.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdController extends BaseAdLoader {

    /**
     * This holds the last loaded ad, and it is created in the constructor and never set back to
     * null here, so release can always read it.
     */
    public MutableLiveData<MMFullScreenInterstitialAd> adLiveData = null;
    public MMAdFullScreenInterstitial fullScreenAd = null;

    public FullScreenAdController() {
        super(StringDecoder.decode("c684da01f6f258fd23648ed937743697fbffd791"));
        adLiveData = new MutableLiveData<>();
    }

    public void loadAd(final Activity act, final GudaAdCallback cb) {
        fullScreenAd = new MMAdFullScreenInterstitial(act.getApplication(), adCode);
        fullScreenAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The image and the view both take the full screen size from MiSDK, whereas the
        // interstitial controller uses a fixed view size.
        adConfig.imageWidth = adConfig.viewWidth = MiSDK.screenWidth;
        adConfig.imageHeight = adConfig.viewHeight = MiSDK.screenHeight;
        adConfig.setInsertActivity(act);

        prepare(act);
        fullScreenAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                cancelTimeout();
                Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83ef04f6ff72d3384885c41b6836a4e0e8c6979da256a9a58d24c4f9b74018a21ad947be7e546fe82fae") + error.errorCode + StringDecoder.decode("99cdc402fdb31b90") + error.errorMessage);
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, error.errorMessage);
                }
                reportEvent(act, 3);
                // A load error calls release, which destroys any ad still held in adLiveData from
                // an earlier load.
                release();
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd insertAd) {
                cancelTimeout();
                // A null ad sends ERROR and reports event 3, but it skips release, unlike the
                // error path above.
                if (insertAd == null) {
                    if (cb != null) {
                        cb.result(GudaAdResult.ERROR, StringDecoder.decode("ce82c815bafd4e902b49"));
                    }
                    reportEvent(act, 3);
                    return;
                }
                // LiveData.setValue throws when it is called off the main thread, so this callback
                // must arrive on the main thread.
                adLiveData.setValue(insertAd);
                // The listener is set before showAd is called, and it gets this controller so that
                // it can report shows and clicks through reportEvent.
                adLiveData.getValue().setInteractionListener(new FullScreenAdListener(FullScreenAdController.this, act, cb));
                adLiveData.getValue().showAd(act);
            }
        });
    }

    public void requestAd(final Activity act, final GudaAdCallback cb) {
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

    public void release() {
        if (adLiveData != null) {
            if (adLiveData.getValue() != null) {
                adLiveData.getValue().onDestroy();
            }
        }
        // Only fullScreenAd is cleared, and the destroyed ad stays stored in adLiveData.
        fullScreenAd = null;
    }
}
