/*
 * Base for a loaded ad held as one network's SDK object. It keeps the placement, the ad object,
 * the load and expiry times and weakly cached images, and turns the ad into views through a binder
 * that the subclass makes. createViewBinder records the display type before newViewBinder runs, so
 * subclasses can choose a binder by type. showInGroup and prepareAdObject both go through it and
 * call createView before bindView. COMPARATOR orders providers by expiry time, and subclasses with
 * real content override the title, body, image and refresh defaults.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public abstract class AdProvider {

	protected AdPlacement placement;
	protected int type;
	/**
	 * The SDK ad object is untyped here; subclasses cast it to their own SDK type in bindView and
	 * destroy.
	 */
	protected Object adObject;

	protected long expireTime;
	protected long loadTime;

	/**
	 * Weak references let a downloaded bitmap be reused while something else still holds it,
	 * without this provider keeping it alive.
	 */
	protected WeakReference<Bitmap> iconRef;
	protected WeakReference<Bitmap> coverRef;

	public AdProvider(AdPlacement placement) {
		this.placement = placement;
	}

	public AdPlacement getPlacement() {
		return placement;
	}

	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * Zero means no expiry time has been set yet.
	 */
	public boolean isTimeUnset() {
		return expireTime == 0;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public static final Comparator<AdProvider> COMPARATOR = new Comparator<AdProvider>() {
		@Override
		public int compare(AdProvider lhs, AdProvider rhs) {
			return compareExpire(lhs, rhs);
		}

		// The values are compared directly rather than subtracted, so the long difference is never
		// narrowed to an int; an earlier expiry sorts first.
		public int compareExpire(AdProvider lhs, AdProvider rhs) {
			if (lhs.getExpireTime() == rhs.getExpireTime()) {
				return 0;
			} else if (lhs.getExpireTime() > rhs.getExpireTime()) {
				return 1;
			} else {
				return -1;
			}
		}
	};

	public Object getAdObject() {
		return adObject;
	}

	public void setAdObject(Object adObject) {
		this.adObject = adObject;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public View showInGroup(int type, final ViewGroup container) {

		// The binder must create its view before binding, since bindView fills in the views that
		// createView built.
		AdViewBinder renderer = createViewBinder(container.getContext(), type);
		renderer.createView(container);
		final View view = renderer.bindView(adObject);
		if (view != null) {
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// If the new view is the only child, there is nothing to fade from.
			int childCount = container.getChildCount();
			if (childCount <= 1) {
				return container;
			}

			// The child just below the newly added view is the one being replaced; with three
			// children, index 1 fades out while index 2 fades in.
			final View previousView = container.getChildAt(childCount - 2);

			// cross-fade from the previous child to the new view, then drop the older children
			if (previousView != view) {
				ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float alpha = (float) animation.getAnimatedValue();
						previousView.setAlpha(1 - alpha);
						view.setAlpha(alpha);
					}
				});
				valueAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// When the fade ends, children are removed from the front until one is
						// left, so repeated calls leave only the newest view in the container.
						while (container.getChildCount() > 1) {
							container.removeViewAt(0);
						}
					}
				});

				valueAnimator.setDuration(1000);
				valueAnimator.start();
			}

		}
		// The container is returned, not the ad view, whether or not binding produced a view.
		return container;
	}

	public Object prepareAdObject(int type, Context context) {
		AdViewBinder renderer = createViewBinder(context, type);
		// No container is given, so the binder builds its view detached. The result is whatever
		// bindView returns, which for full-screen ad types is null after the ad is shown.
		renderer.createView(null);
		return renderer.bindView(adObject);
	}

	public AdViewBinder createViewBinder(Context context, int type) {
		// The type is stored first because newViewBinder and the binder it returns may read it.
		setType(type);
		return newViewBinder(context);
	}

	protected abstract AdViewBinder newViewBinder(Context context);

    /**
     * By default a provider never asks to be reloaded.
     */
    public boolean isRefreshDue() {
        return false;
    }

	public void destroy() {
	}

	public String getTitle() {
		return StringDecryptor.decrypt("");
	}

	public String getBody() {
		return StringDecryptor.decrypt("");
	}

	/**
	 * The default images ignore the callback and decode bundled drawables synchronously.
	 */
	public Bitmap getIconBitmap(final ImageCallback callback) {
		return BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.logo);
	}

	public Bitmap getCoverBitmap(final ImageCallback callback) {
		return BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.lock_bg);
	}

	/**
	 * A cached bitmap is returned and also reported through the callback, so callers get it both
	 * ways. Null means nothing is cached or the bitmap was collected, and the caller must download
	 * it.
	 */
	protected Bitmap loadCachedBitmap(WeakReference<Bitmap> ref, ImageCallback callback) {
		if (ref != null) {
			Bitmap bitmap = ref.get();
			if (bitmap != null) {
				callback.onImageLoaded(bitmap);
				return bitmap;
			}
		}
		return null;
	}

	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap);
	}
}
