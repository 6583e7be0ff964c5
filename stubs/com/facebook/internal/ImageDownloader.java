// Stand-in for the image loader of the Facebook SDK (com.facebook.internal), which no registry here serves: solid-colour placeholder bitmaps only, no network.
package com.facebook.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * "Downloads" an image: answers later on the main thread with a solid-colour bitmap.
 * Its size comes from the w and h query parameters of the URI if present, else 64x64.
 */
public class ImageDownloader {
    private static final int PLACEHOLDER_COLOR = 0xFFB0BEC5;
    private static final int DEFAULT_SIZE = 64;

    public static void downloadAsync(final ImageRequest request) {
        if (request == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Uri uri = request.getImageUri();
                int width = sizeFrom(uri, "w");
                int height = sizeFrom(uri, "h");
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(PLACEHOLDER_COLOR);
                ImageRequest.Callback callback = request.getCallback();
                if (callback != null) {
                    callback.onCompleted(new ImageResponse(request, bitmap));
                }
            }
        });
    }

    private static int sizeFrom(Uri uri, String name) {
        if (uri == null || !uri.isHierarchical()) {
            return DEFAULT_SIZE;
        }
        try {
            int size = Integer.parseInt(uri.getQueryParameter(name));
            return size > 0 ? size : DEFAULT_SIZE;
        } catch (NumberFormatException e) {
            return DEFAULT_SIZE;
        }
    }
}
