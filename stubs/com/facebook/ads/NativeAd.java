// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves: local fill only, no network.
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A native ad filled locally: its texts name the placement id, its images have
 * local file: URLs and are drawn as solid-colour placeholders.
 */
public class NativeAd extends LocalFillAd<AdListener> {
    private final Image icon;
    private final Image cover;
    private final Image adChoicesIcon;
    private boolean impressionLogged;
    private List<View> clickableViews = Collections.emptyList();

    public NativeAd(Context context, String placementId) {
        super(placementId);
        this.icon = new Image(imageUrl(placementId, "icon", 128, 128), 128, 128);
        this.cover = new Image(imageUrl(placementId, "cover", 600, 314), 600, 314);
        this.adChoicesIcon = new Image(imageUrl(placementId, "adchoices", 40, 40), 40, 40);
    }

    private static String imageUrl(String placementId, String name, int width, int height) {
        return new Uri.Builder()
                .scheme("file")
                .authority("")
                .path("/facebook-ads/" + placementId + "/" + name + ".png")
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .build()
                .toString();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }

    public String getAdTitle() {
        return "Ad " + getPlacementId();
    }

    public String getAdSubtitle() {
        return "Subtitle of ad " + getPlacementId();
    }

    public String getAdBody() {
        return "Text of ad " + getPlacementId();
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public Image getAdChoicesIcon() {
        return adChoicesIcon;
    }

    /** Shows a solid placeholder of the image's size in the view (later, on the main thread). */
    public static void downloadAndDisplayImage(final Image image, final ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        ImageDownloader.downloadAsync(new ImageRequest.Builder(imageView.getContext(), Uri.parse(image.getUrl()))
                .setCallback(new ImageRequest.Callback() {
                    @Override
                    public void onCompleted(ImageResponse response) {
                        imageView.setImageBitmap(response.getBitmap());
                    }
                }).build());
    }

    /** The whole view is clickable. May be called again; the earlier views are let go. */
    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /** Only the given views are clickable. May be called again; the earlier views are let go. */
    public void registerViewForInteraction(View view, List<View> clickables) {
        unregisterView();
        clickableViews = new ArrayList<View>();
        if (clickables != null) {
            for (View clickable : clickables) {
                if (clickable != null) {
                    clickable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!destroyed && listener != null) {
                                listener.onAdClicked(NativeAd.this);
                            }
                        }
                    });
                    clickableViews.add(clickable);
                }
            }
        }
        if (!impressionLogged) {
            impressionLogged = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && listener != null) {
                        listener.onLoggingImpression(NativeAd.this);
                    }
                }
            });
        }
    }

    private void unregisterView() {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(null);
        }
        clickableViews = Collections.emptyList();
    }

    /** An image of the ad: its size and a local URL. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
