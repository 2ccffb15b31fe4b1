/*
 * Stand-in for Xiaomi's ad mediation SDK, an ad service that is not served: only the members this
 * library calls. A load answers at once; a shown ad keeps its listener (see README).
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public boolean supportDeeplink;
    public Activity insertActivity;
    public ViewGroup bannerContainer;

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }
}
