/*
 * Wraps a Facebook native ad. It picks one of three renderers by display type, exposes the ad's
 * title and body, and fetches the icon and cover images asynchronously, caching each in a weak
 * reference for later calls. It shares the stored-lifetime refresh check of the other Facebook
 * providers.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.ads.NativeAd;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.mys.clean.pad.qa.ads.mopubnative.FacebookFocusNativeRenderer;
import com.gallabex.house.mys.clean.pad.qa.ads.mopubnative.FacebookInterstitialRenderer;
import com.gallabex.house.mys.clean.pad.qa.ads.mopubnative.FacebookNativeAdRenderer;

import java.lang.ref.WeakReference;

public class FacebookNativeProvider extends AdProvider {

	public FacebookNativeProvider(AdPlacement placement) {
		super(placement);
	}

	@Override
	public AdViewBinder newViewBinder(Context context) {
		// createViewBinder sets type just before this call. The listed codes get the
		// interstitial-style renderer, code 1 gets the focus renderer, and any other code gets the
		// standard native renderer.
		switch (type) {
			case 5:
			case 16:
			case 11:
			case 13:
			case 15:
			case 2003:
			case 25:
			case 26:
			case 27:
			case 47:
				return new FacebookInterstitialRenderer(this, context);
			case 1:
				return new FacebookFocusNativeRenderer(this, context);
			default:
				return new FacebookNativeAdRenderer(this, context);
		}
	}

	@Override
	public String getTitle() {
		return ((NativeAd) adObject).getAdTitle();
	}

	@Override
	public String getBody() {
		return ((NativeAd) adObject).getAdBody();
	}

	@Override
	public Bitmap getIconBitmap(final ImageCallback callback) {
		// A cached icon is returned at once and also sent to the callback. Otherwise a download
		// starts and null is returned, and the bitmap arrives later only through the callback.
		Bitmap bitmap = loadCachedBitmap(iconRef, callback);
		if (bitmap == null) {
			NativeAd.Image iconImage = ((NativeAd) adObject).getAdIcon();
			ImageRequest.Builder builder = new ImageRequest.Builder(App.getContext(), Uri.parse(iconImage.getUrl()));
			ImageRequest imageRequest = builder.setCallback(new ImageRequest.Callback() {
				@Override
				public void onCompleted(ImageResponse response) {
					// A null response delivers nothing, so the callback may never run; a non-null
					// response is cached before it is passed on.
					if (response != null) {
						iconRef = new WeakReference<Bitmap>(response.getBitmap());
						callback.onImageLoaded(response.getBitmap());
					}
				}
			}).build();
			// The download is asynchronous, so on a cache miss the caller cannot expect the icon
			// in the return value.
			ImageDownloader.downloadAsync(imageRequest);
			return null;
		} else {
			return bitmap;
		}
	}

	@Override
	public Bitmap getCoverBitmap(final ImageCallback callback) {
		// This mirrors the icon path, using the cover image URL and coverRef.
		Bitmap bitmap = loadCachedBitmap(coverRef, callback);
		if (bitmap == null) {
			NativeAd.Image coverImage = ((NativeAd) adObject).getAdCoverImage();
			ImageRequest.Builder builder = new ImageRequest.Builder(App.getContext(), Uri.parse(coverImage.getUrl()));
			ImageRequest imageRequest = builder.setCallback(new ImageRequest.Callback() {
				@Override
				public void onCompleted(ImageResponse response) {
					if (response != null) {
						coverRef = new WeakReference<Bitmap>(response.getBitmap());
						callback.onImageLoaded(response.getBitmap());
					}
				}
			}).build();
			ImageDownloader.downloadAsync(imageRequest);
			return null;
		} else {
			return bitmap;
		}
	}

	@Override
	public boolean isRefreshDue() {
		// With no recorded load time a refresh is not due; otherwise it is due once the stored
		// lifetime in seconds, times 1000, has been exceeded.
		if(loadTime == 0){
			return false;
		}

		int lifetimeSeconds = ShortcutAndKeyguardPrefs.getAdLifetimeSeconds(App.getContext());
		long delay = lifetimeSeconds * 1000;
		if (System.currentTimeMillis() - loadTime > delay) {
			return true;
		}
		return false;
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
