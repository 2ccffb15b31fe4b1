/*
 * Inflates an ad layout through NativeAdHolder and, after the base class binds the title,
 * description and call-to-action text, loads one picture into an ImageView with Glide.
 */
package com.gu.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class IconAdHolder extends NativeAdHolder {

    public IconAdHolder(Context context) {
        super(context, StringDecoder.decode("cc8cdd18ecf67ec3274c8cc60d371da8fffad59b"));
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad) {
        super.bindAd(activity, ad);

        //bind image
        ImageView imageView = findImageView(activity, StringDecoder.decode("d484cc06c5fa42df24"));
        // The icon URL is preferred when it is present and non-empty; otherwise the first entry of
        // the image list is loaded, and an empty list leaves the view unloaded.
        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getUrl())) {
            Glide.with(activity).load(ad.getIcon().getUrl()).into(imageView);
        } else {
            if (ad.getImageList().size() > 0) {
                Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(imageView);
            }
        }

        return rootView;
    }
}
