/*
 * Base holder that inflates an ad layout named at construction and keeps its root view and
 * call-to-action TextView for subclasses to use. Layout and view IDs are resolved by name at
 * runtime in the app's own package, so those names must exist in the host app's resources. bindAd
 * fills the title, description and call-to-action text, and subclasses call it first before
 * binding images through findImageView. getTextViews and getViewGroups wrap the call-to-action
 * view and the root view in new lists.
 */
package com.gu.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdHolder {
    public View rootView = null;
    public TextView ctaView = null;
    /**
     * A null or empty layout name throws before any lookup; getIdentifier returns 0 for an unknown
     * name, which makes the inflate call fail.
     */
    public NativeAdHolder(Context context, String layoutName) {
        if (TextUtils.isEmpty(layoutName)) {
            throw new RuntimeException(StringDecoder.decode("d685cc51f6f258df3f59c0c4336b27e1f1fadcd99deb55a0c4871dc7f4f36a18f010c617a968107ca979fbf3085ee9"));
        }

        Log.d(StringDecoder.decode("ef84fa35d1"), StringDecoder.decode("eb80c816ffd265e62348978a3e673baee7effc9f84ae0de5") + layoutName);
        int layoutId = context.getResources().getIdentifier(layoutName, StringDecoder.decode("ce8cd01eefe7"), context.getPackageName());

        // Inflated without a parent, so the root carries no parent-derived layout params until
        // some container adds it.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);

        // ctaView stays null when the layout has no view of that name, which bindAd checks for.
        ctaView = rootView.findViewById(context.getResources().getIdentifier(StringDecoder.decode("d484cc06c5f245ef295981"), StringDecoder.decode("cb89"), context.getPackageName()));
    }

    public ImageView findImageView(Context context, String imgViewId) {
        if (TextUtils.isEmpty(imgViewId)) {
            throw new RuntimeException(StringDecoder.decode("d685cc51f3fe40d72f0d93de206f2ca6b2f8d390cebf17a781c906def4bf2505a255ce0aad65492abe74e2e3435ee976"));
        }

        // Returns null when there is no root view; an unknown id name makes getIdentifier return
        // 0, so findViewById finds nothing.
        if (rootView != null) {
            return rootView.findViewById(context.getResources().getIdentifier(imgViewId, StringDecoder.decode("cb89"), context.getPackageName()));
        }
        return null;
    }

    public TextView findTextView(Context context, String txtViewId) {
        if (TextUtils.isEmpty(txtViewId)) {
            throw new RuntimeException(StringDecoder.decode("d685cc51eeeb7ede2b40858a217230a8fcfc929d88a510b1c48b0d8bf6a66906f01ad947b87c407eb135f8f74a05a276d066"));
        }

        if (rootView != null) {
            return rootView.findViewById(context.getResources().getIdentifier(txtViewId, StringDecoder.decode("cb89"), context.getPackageName()));
        }
        return null;
    }

    /**
     * Title or description views absent from the layout are skipped; subclasses override this,
     * call super first and return the same rootView.
     */
    public View bindAd(Activity activity, MMFeedAd ad) {
        TextView titleTxtView = findTextView(activity, StringDecoder.decode("d484cc06c5e748c42648"));
        TextView descTxtView = findTextView(activity, StringDecoder.decode("d484cc06c5f744c329"));
        if (titleTxtView != null) titleTxtView.setText(ad.getTitle());
        if (descTxtView != null) descTxtView.setText(ad.getDescription());
        if (ctaView != null) ctaView.setText(ad.getCTAText());
        return rootView;
    }

    public List<View> getTextViews() {
        List<View> textViews = new ArrayList<View>();
        // The list holds the call-to-action view even when it is null.
        textViews.add(ctaView);
        return textViews;
    }

    public List<View> getViewGroups() {
        List<View> viewGroups = new ArrayList<View>();
        // The cast requires the layout's root to be a ViewGroup; any other view type throws
        // ClassCastException.
        viewGroups.add((ViewGroup)rootView);
        return viewGroups;
    }
}
