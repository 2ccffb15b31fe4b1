/*
 * Stand-in for Xiaomi's ad mediation SDK, an ad service that is not served: only the members this
 * library calls. A load answers at once; a shown ad keeps its listener (see README).
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    /** 1: one large image, 2: an icon, 3 and 4: several images. */
    public int patternType = 1;
    public String title;
    public String description;
    public String ctaText;
    public Image icon;
    public List<Image> imageList = new ArrayList<>();
    public FeedAdInteractionListener listener;

    public int getPatternType() {
        return patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             FeedAdInteractionListener listener, Object videoListener) {
        this.listener = listener;
        listener.onAdShown(this);
    }

    public void destroy() {
        listener = null;
    }

    public static class Image {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}
