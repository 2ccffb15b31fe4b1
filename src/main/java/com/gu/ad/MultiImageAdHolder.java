/*
 * Binds a multi-image feed ad but shows one picture: it passes the base class the same layout name
 * as ImageAdHolder and uses the same image view name as IconAdHolder, then picks one entry from
 * the ad's image list.
 */
package com.gu.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class MultiImageAdHolder extends NativeAdHolder {

    public MultiImageAdHolder(Context context) {
        super(context, StringDecoder.decode("cc8cdd18ecf67edc2b5f87cf0d371da8fffad59b"));
    }

    @Override
    public View bindAd(Activity activity, MMFeedAd ad) {
        super.bindAd(activity, ad);

        //bind image
        ImageView imageView = findImageView(activity, StringDecoder.decode("d484cc06c5fa42df24"));
        // Index 0 is loaded unless it is null, then index 1 unless it is null, else index 2; for
        // example a list [null, a, b] loads a.
        if (ad.getImageList().size() > 0) {
            if (ad.getImageList().get(0) != null) {
                Glide.with(activity).load(ad.getImageList().get(0).getUrl()).into(imageView);
            } else if (ad.getImageList().get(1) != null) {
                Glide.with(activity).load(ad.getImageList().get(1).getUrl()).into(imageView);
            } else {
                Glide.with(activity).load(ad.getImageList().get(2).getUrl()).into(imageView);
            }
        } else {
            // With no images, nothing is loaded and only an error is logged.
            Log.e(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("ef98c505f3e34dd5034081cd37472697fbfec5de86a573b7859e484e036de2e3573cc606ba747c63bb616a2e9c976ee2"));
        }

        return rootView;
    }
}
