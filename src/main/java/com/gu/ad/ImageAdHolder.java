/*
 * Binds a feed ad whose layout shows a single image: the base class fills the text views, then the
 * ad's first image is loaded into the image view with Glide.
 */
package com.gu.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class ImageAdHolder extends NativeAdHolder {

    public ImageAdHolder(Context context) {
        super(context, StringDecoder.decode("cc8cdd18ecf67edc2b5f87cf0d371da8fffad59b"));
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad) {
        super.bindAd(activity, ad);

        //bind image
        ImageView imageView = findImageView(activity, StringDecoder.decode("d484cc06c5ff40c22d48bfc33f6725a4"));
        // Only index 0 is used; with an empty list the view keeps the visibility it was inflated
        // with, and an error is logged instead.
        if (ad.getImageList().size() > 0) {
            Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            Log.e(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("ee8cdb16ffdc4fd5034081cd37472697fbfec5de86a573b7859e484e036de2e35700d90b39a98aed61af"));
        }
        return rootView;
    }
}
