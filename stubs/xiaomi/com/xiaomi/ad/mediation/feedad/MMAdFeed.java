/*
 * Stand-in for Xiaomi's ad mediation SDK, an ad service that is not served: only the members this
 * library calls. A load answers at once; a shown ad keeps its listener (see README).
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public final String adId;

    public MMAdFeed(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = MMAdError.check(adId);
        if (error != null) {
            listener.onFeedAdLoadError(error);
        } else {
            listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd()));
        }
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }
}
