/*
 * Stand-in for Xiaomi's ad mediation SDK, an ad service that is not served: only the members this
 * library calls. A load answers at once; a shown ad keeps its listener (see README).
 */
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public AdInsertActionListener listener;

    public void show(AdInsertActionListener listener) {
        this.listener = listener;
        listener.onAdShow();
    }

    public void onDestroy() {
        listener = null;
    }

    public interface AdInsertActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }
}
