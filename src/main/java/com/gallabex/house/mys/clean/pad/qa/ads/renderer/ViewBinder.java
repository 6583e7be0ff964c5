package com.gallabex.house.mys.clean.pad.qa.ads.renderer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps views in a layout with content in your native ad; built by {@link Builder}.
 */
public class ViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int mainImageId;
    final int iconImageId;
    final int privacyIconId;
    final Map<String, Integer> extras;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
        mainImageId = builder.mainImageId;
        iconImageId = builder.iconImageId;
        privacyIconId = builder.privacyIconId;
        extras = builder.extras;
    }

    public static final class Builder {
        private final int layoutId;

        private int titleId;
        private int textId;
        private int callToActionId;
        private int mainImageId;
        private int iconImageId;
        private int privacyIconId;
        private Map<String, Integer> extras = Collections.emptyMap();

        /**
         * Constructs a new Builder for binding a view.
         *
         * @param layoutId A resource value for the layout file.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
            extras = new HashMap<String, Integer>();
        }

        /**
         * Sets the resource value for a TextView containing the {@code title}
         * of an ad.
         *
         * @param titleId A resource value for a TextView containing the
         *            {@code title} of an ad.
         *
         * @return a builder object.
         */
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Sets the resource value for a TextView containing the {@code text} of
         * an ad.
         *
         * @param textId A resource value for a TextView containing the
         *            {@code text} of an ad.
         *
         * @return a builder object.
         */
        public final Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        /**
         * Sets the resource value for a TextView / Button containing the
         * {@code callToAction} of an ad.
         *
         * @param callToActionId A resource value for a TextView / Button
         *            containing the {@code callToAction} of an ad.
         *
         * @return a builder object.
         */
        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        /**
         * Sets the resource value for a ImageView containing the
         * {@code main image} of an ad.
         *
         * @param mainImageId A resource value for a ImageView containing the
         *            {@code main image} of an ad.
         *
         * @return a builder object.
         */
        public final Builder setMainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        /**
         * Sets the resource value for a ImageView containing the
         * {@code icon image} of an ad.
         *
         * @param iconImageId The view id.
         *
         * @return a builder object.
         */
        public final Builder setIconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        /**
         * Builds a concrete ViewBinder.
         *
         * @return A non-null ViewBinder.
         */
        public final ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
