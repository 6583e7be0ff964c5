// Stand-in for the image loader of the Facebook SDK (com.facebook.internal), which no registry here serves: solid-colour placeholder bitmaps only, no network.
package com.facebook.internal;

import android.graphics.Bitmap;

/** The outcome of an ImageRequest. */
public class ImageResponse {
    private final ImageRequest request;
    private final Bitmap bitmap;

    public ImageResponse(ImageRequest request, Bitmap bitmap) {
        this.request = request;
        this.bitmap = bitmap;
    }

    public ImageRequest getRequest() {
        return request;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
