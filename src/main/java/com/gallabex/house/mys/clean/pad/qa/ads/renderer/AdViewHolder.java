/*
 * Caches the views that a ViewBinder's ids pick out of an ad layout, so StaticAdRenderer looks
 * them up only once per root view. create fills a new holder. If any found view is not of the
 * expected widget type, create returns the shared EMPTY_HOLDER instead.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.renderer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
    /**
     * Shared instance whose fields, rootView included, are all null. create returns it whenever a
     * cast fails.
     */
    static final AdViewHolder EMPTY_HOLDER = new AdViewHolder();

    View rootView;
    TextView titleView;
    TextView textView;
    TextView callToActionView;
    ImageView mainImageView;
    ImageView iconImageView;
    ImageView privacyIconView;

    /**
     * Instances exist only through create or as EMPTY_HOLDER.
     */
    private AdViewHolder() {}

    static AdViewHolder create(final View view, ViewBinder viewBinder) {
        AdViewHolder staticNativeViewHolder = new AdViewHolder();

        staticNativeViewHolder.rootView = view;
        // An id absent from the layout leaves its field null. Only a found view of the wrong class
        // leads to the catch.
        try {
            staticNativeViewHolder.titleView = (TextView) view
                    .findViewById(viewBinder.titleId);
            staticNativeViewHolder.textView = (TextView) view
                    .findViewById(viewBinder.textId);
            staticNativeViewHolder.callToActionView = (TextView) view
                    .findViewById(viewBinder.callToActionId);

            staticNativeViewHolder.mainImageView = (ImageView) view
                    .findViewById(viewBinder.mainImageId);
            staticNativeViewHolder.iconImageView = (ImageView) view
                    .findViewById(viewBinder.iconImageId);
            staticNativeViewHolder.privacyIconView = (ImageView) view
                    .findViewById(viewBinder.privacyIconId);
        } catch (ClassCastException exception) {
            // One mismatched view throws away every field already filled in this attempt.
            return EMPTY_HOLDER;
        }

        return staticNativeViewHolder;

    }
}
