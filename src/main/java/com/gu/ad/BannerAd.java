/*
 * Fetches the banner's config, copies the code and options from MiSDK.mParam into this loader,
 * then loads a mediation banner into a new overlay container and shows the first ad returned.
 * loadAd works with whatever adCode, reqTick and isTop are set, so requestAd is the path that uses
 * a freshly fetched code. An answer with no code, a load error or an empty ad list each send one
 * ERROR to the callback. A load that fails also reports event 3 and takes the container down
 * again.
 */
package com.gu.ad;

import android.app.Activity;
import android.util.Log;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.gu.xiaomisdk.AdParam;
import com.gu.xiaomisdk.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * Loads a banner into an overlay container and shows the first ad returned. Its listener removes
 * the container on click and dismissal.
 */
public class BannerAd extends OverlayAdBase {
    /**
     * Rebuilt on every loadAd and set to null by removeContainer.
     */
    public MMAdBanner adBanner = null;
    /**
     * Set when a load succeeds; removeContainer destroys it and sets it back to null.
     */
    public MMBannerAd bannerAd = null;

    public BannerAd() {
        super("banner");
    }

    public void loadAd(final Activity act, final GudaAdCallback cb) {
        // A banner shown before is taken down, so that a new one never stacks on it.
        removeContainer(act);
        adBanner = new MMAdBanner(act.getApplication(), adCode);
        adBanner.onCreate();
        // Created only after removeContainer, because that call sets container to null and the
        // config below needs the new one.
        createContainer(act);

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setBannerContainer(container);
        // The timeout starts before load, so a load that never answers still reports event 3 after
        // reqTick ms.
        prepare(act);
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // Cancelled first so the pending timeout can't report a second event 3 for the
                // same load.
                cancelTimeout();
                Log.d(StringDecoder.decode("ef84fa35d1"), "onBannerAdLoadError code=" + error.errorCode + ", msg=" + error.errorMessage);
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, StringDecoder.decode("ce82c815bafd4e902b49"));
                }
                reportEvent(act, 3);
                removeContainer(act);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                cancelTimeout();
                // Only the first ad is shown; a null or empty list is handled like a load error.
                if (list != null && list.size() > 0) {
                    bannerAd = list.get(0);
                    // On success this method sends no result itself; the callback and activity go
                    // to BannerAdListener.
                    bannerAd.show(new BannerAdListener(BannerAd.this, cb, act));
                    return;
                }
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, StringDecoder.decode("ce82c815bafd4e902b49"));
                }
                reportEvent(act, 3);
                removeContainer(act);
            }
        });
    }

    public void requestAd(final Activity act, final GudaAdCallback cb) {
        super.fetchConfig(act, new AdConfigCallback() {
            @Override
            public void onSuccess() {
                // fetchConfig has just set mParam in this same main-thread task, so this reads the
                // banner's own answer.
                AdParam.AdBean adBean = MiSDK.mParam.getADBean();
                // An answer without a code key gives no bean: nothing is loaded and no event is
                // reported.
                if (adBean == null) {
                    if (cb != null) {
                        cb.result(GudaAdResult.ERROR, StringDecoder.decode("4a523d94010dc62acec85915b797c8252f16fbba0d73ba2d67548c132234acd0"));
                    }
                    return;
                }
                // An empty code still passes this point and fails in the load, which then reports
                // event 3 with an empty code.
                adCode = adBean.code;
                // Only the value 1 turns autoDo on.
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
     * Takes the container down and destroys the banner ad.
     */
    @Override
    public void removeContainer(Activity act) {
        // A second call finds bannerAd already null, so only the container part runs again.
        super.removeContainer(act);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        adBanner = null;
    }
}
