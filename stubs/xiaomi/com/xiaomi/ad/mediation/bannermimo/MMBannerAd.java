/*
 * Stand-in for Xiaomi's ad mediation SDK, an ad service that is not served: only the members this
 * library calls. A load answers at once; a shown ad keeps its listener (see README).
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public final MMAdConfig config;
    public AdBannerActionListener listener;

    public MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Puts the banner's view into the config's container and tells the listener it shows.
     */
    public void show(AdBannerActionListener listener) {
        this.listener = listener;
        if (config.bannerContainer != null) {
            config.bannerContainer.addView(new View(config.bannerContainer.getContext()));
        }
        listener.onAdShow();
    }

    public void destroy() {
        listener = null;
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }
}
