// Stand-in for the MoPub SDK (com.mopub), which no registry here serves: local fill only, no network.
package com.mopub.nativeads;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Puts an ad image into a view: a solid-colour placeholder, later on the main thread. */
public class NativeImageHelper {
    private static final int PLACEHOLDER_COLOR = 0xFFB0BEC5;
    private static final int DEFAULT_SIZE = 64;

    /** Does nothing for a null view; clears the view for a null URL. */
    public static void loadImageView(final String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (url == null) {
            imageView.setImageDrawable(null);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Bitmap bitmap = Bitmap.createBitmap(sizeFrom(uri, "w"), sizeFrom(uri, "h"),
                        Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(PLACEHOLDER_COLOR);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    private static int sizeFrom(Uri uri, String name) {
        if (!uri.isHierarchical()) {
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
