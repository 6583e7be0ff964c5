// Stand-in for the image loader of the Facebook SDK (com.facebook.internal), which no registry here serves: solid-colour placeholder bitmaps only, no network.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

/** Which image to fetch and whom to tell; built by {@link Builder}. */
public class ImageRequest {
    private final Context context;
    private final Uri imageUri;
    private final Callback callback;

    private ImageRequest(Builder builder) {
        this.context = builder.context;
        this.imageUri = builder.imageUri;
        this.callback = builder.callback;
    }

    public Context getContext() {
        return context;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    public static class Builder {
        private final Context context;
        private final Uri imageUri;
        private Callback callback;

        public Builder(Context context, Uri imageUri) {
            this.context = context;
            this.imageUri = imageUri;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
