/*
 * Loads one native feed ad, picks a view holder by the ad's pattern type, and shows it in a
 * container from the base class. requestAd fetches config, copies the ad code and display settings
 * from MiSDK.mParam into inherited fields, and then calls loadAd, which calls showAd once an ad
 * arrives. Load, pattern and interaction failures report event 3 and send ERROR, while config
 * failures only reach the callback. removeContainer is the shared teardown: afterward the loader,
 * ad and holder are null, so showing again needs a fresh load.
 */
package com.gu.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gu.mobilead.GudaAdCallback;
import com.gu.mobilead.GudaAdResult;
import com.gu.xiaomisdk.AdParam;
import com.gu.xiaomisdk.MiSDK;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class FeedAdController extends OverlayAdBase {
    /**
     * The loader is created anew on each loadAd call and nulled by removeContainer.
     */
    public MMAdFeed adFeed;
    /**
     * This is the first ad of the last loaded list, and showAd needs it to be non-null.
     */
    public MMFeedAd feedAd = null;
    public NativeAdHolder feedHolder;

    public FeedAdController() {
        super(StringDecoder.decode("c684da01f6f258fd236381de3b7027"));
    }

    public void loadAd(Activity act, GudaAdCallback cb) {
        // The loader is built on the Application with adCode, which requestAd fills in before it
        // calls here, and onCreate runs before load.
        adFeed = new MMAdFeed(act.getApplication(), adCode);
        adFeed.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a single 240 by 240 image ad, and onFeedAdLoaded only reads the first list
        // entry in any case.
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        // prepare runs before load, and each load callback calls cancelTimeout as its first step.
        prepare(act);
        adFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                cancelTimeout();
                Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83ef14fff760d4064281ce177430aee0bbdbc4c9") + error.errorCode + StringDecoder.decode("99cdda51a0b3") + error.errorMessage);
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, error.errorMessage);
                }
                reportEvent(act, 3);
                // A load error removes the container, but the empty-list path below does not.
                removeContainer(act);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                cancelTimeout();
                // A non-empty list whose first entry is null returns with no callback and no event
                // report.
                if (list != null && list.size() > 0) {
                    feedAd = list.get(0);
                    if (feedAd != null) {
                        showAd(act, cb);
                    }
                    return;
                }
                // A null or empty list sends ERROR and reports event 3, but it leaves the
                // container in place.
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, StringDecoder.decode("447a09972906c43aeac55d17b78ef2242b24576f63"));
                }
                reportEvent(act, 3);
            }
        });
    }

    public void requestAd(final Activity act, final GudaAdCallback cb) {
        super.fetchConfig(act, new AdConfigCallback() {
            @Override
            public void onSuccess() {
                // MiSDK.mParam is shared static state: after fetchConfig succeeds, the bean,
                // autoDo, reqTick and isTop are all read from it.
                AdParam.AdBean adBean = MiSDK.mParam.getADBean();
                if (adBean == null) {
                    if (cb != null) {
                        // A missing ad bean ends the request with no load and no event report.
                        cb.result(GudaAdResult.ERROR, StringDecoder.decode("4a523d94010dc62acec85915b797c8252f16fbba0d73ba2d67548c132234acd0"));
                    }
                    return;
                }
                adCode = adBean.code;
                // autoDo becomes true only when the parameter is exactly 1, so a value of 2 counts
                // as false.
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

    public void showAd(final Activity act, final GudaAdCallback cb) {
        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("f28cdd05ffe14fe4335d859072") + feedAd.getPatternType());
        // Pattern types 1 to 4 pick a holder class. Types 3 and 4 share the multi-image layout,
        // and any other type ends as a failure.
        switch (feedAd.getPatternType()) {
            case 1:
                feedHolder = new ImageAdHolder(act);
                break;
            case 2:
                feedHolder = new IconAdHolder(act);
                break;
            case 3:
            case 4:
                feedHolder = new MultiImageAdHolder(act);
                break;
            default:
                if (cb != null) {
                    cb.result(GudaAdResult.ERROR, "pattern type " + feedAd.getPatternType());
                }
                reportEvent(act, 3);
                removeContainer(act);
                return;
        }

        // The holder builds the ad view first, and the container is created afterward and receives
        // that view.
        View adView = feedHolder.bindAd(act, feedAd);
        // When MiSDK.isPauseGameActivity is set, addWindowContainer is used in place of
        // createContainer.
        if (!MiSDK.isPauseGameActivity) {
            createContainer(act);
        } else {
            addWindowContainer(act);
        }

        // If neither call produced a container, the view is not attached, yet registerView below
        // still runs with the null container.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.addView(adView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        // registerView hands over the container, the ad view and the holder's view groups and text
        // views, along with a listener that mirrors the banner flow: a show reports 1, a click
        // reports 4 and tears down, and an error reports 3 and tears down.
        feedAd.registerView(act,
                container,
                adView,
                feedHolder.getViewGroups(),
                feedHolder.getTextViews(),
                params,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        if (cb != null) {
                            cb.result(GudaAdResult.CLICK, "");
                        }
                        reportEvent(act, 4);
                        removeContainer(act);
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
                        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("cd83e815dfe153df380d899072") + error.errorCode + StringDecoder.decode("99cdda51a0b3") + error.errorMessage);
                        if (cb != null) {
                            cb.result(GudaAdResult.ERROR, error.errorMessage);
                        }
                        reportEvent(act, 3);
                        removeContainer(act);
                    }

                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        if (cb != null) {
                            cb.result(GudaAdResult.OPEN, "");
                        }
                        reportEvent(act, 1);
                    }
                }, null);
    }

    /**
     * Runs the base teardown, then drops the holder, destroys the ad and forgets the loader. After
     * this, feedHolder, feedAd and adFeed are all null, so showAd needs a new load first.
     */
    @Override
    public void removeContainer(Activity act) {
        super.removeContainer(act);
        if (feedHolder != null) {
            // Child views are stripped only when the holder's rootView is a ViewGroup. The holder
            // reference is dropped either way.
            if (feedHolder.rootView instanceof ViewGroup) {
                ((ViewGroup) feedHolder.rootView).removeAllViews();
                feedHolder.rootView.destroyDrawingCache();
                feedHolder.rootView.setVisibility(View.GONE);
                feedHolder.rootView = null;
            }
            feedHolder = null;
        }
        // The ad gets destroy before its reference is cleared, whereas adFeed is only nulled, with
        // no call made on it.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        adFeed = null;
    }
}
