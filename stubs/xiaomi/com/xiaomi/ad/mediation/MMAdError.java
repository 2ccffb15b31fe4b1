/*
 * Stand-in for Xiaomi's ad mediation SDK, an ad service that is not served: only the members this
 * library calls. A load answers at once; a shown ad keeps its listener (see README).
 */
package com.xiaomi.ad.mediation;

import android.text.TextUtils;

public class MMAdError {
    public static final int NO_AD_CODE = -1;
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The load error for an empty ad code, or null when the code can load.
     */
    public static MMAdError check(String adId) {
        return TextUtils.isEmpty(adId) ? new MMAdError(NO_AD_CODE, "no ad code") : null;
    }
}
