/*
 * Drives ad loading per page type. startTasks reads the type's placements off the main thread,
 * then tries them one at a time on the main thread until one fills, the list runs out or the
 * shared cache already holds a usable provider. Loads go through a TaskScheduler, whose results
 * return through the static onAdFilled and onAdFailed. onAdShown, onAdClicked and onAdClosed
 * update the cache, statistics and per-type listeners for later events. The cache and listener
 * arrays are static and shared by all instances, while the scheduler and result callbacks belong
 * to one instance.
 */
package com.gallabex.house.clean.pad.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.gallabex.house.clean.stats.DebugLog;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.common.CommonKeys;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.pad.qa.loader.AdLoader;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;
import com.gallabex.house.mys.clean.pad.qa.ads.AdFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 1. 根据广告场景，创建相应的广告数据。 2.
 * 注意： a.如果TaskCache中，存在满足条件的目标广告数据，就不去取创建。 b.在创建过程中，载入失败，或者载入成功，都要通知结果。
 * c.对于载入失败的，标记过期时间。该时间内不能再执行该场景下的广告创建。
 */
public class TaskManager {
	public final static String eventNoRequest = StringDecryptor
			.decrypt("");
	public final static String eventNoUnitId = StringDecryptor
			.decrypt("");
	/**
	 * Shared by every TaskManager, so a fill reached through one instance is visible to
	 * findNextTask on another.
	 */
	private static TaskCache cache = new TaskCache();

	/**
	 * Keyed by page type; put replaces any earlier listener for the same type.
	 */
	private static SparseArray<CompleteListener> completeListeners = new SparseArray<TaskManager.CompleteListener>();

	private static SparseArray<RemoveListener> taskListeners = new SparseArray<TaskManager.RemoveListener>();

	private static SparseArray<ProgressListener> progressListeners = new SparseArray<TaskManager.ProgressListener>();
	/**
	 * Per instance, unlike the static listener arrays; only the fill branch of the dispatch chain
	 * reads it.
	 */
	private SparseArray<TaskManager.ResultCallback> callbacks = new SparseArray<>();
	private TaskScheduler scheduler;
	private Context context;

	public TaskManager(Context context) {
		this.context = context;
		scheduler = new TaskScheduler(this.context);
	}

	/**
	 * Stamps the load time before caching; addEntry then trims, which may destroy older providers
	 * for the same placement.
	 */
	public static void onAdFilled(int type, AdProvider adProvider) {
		EventTracker.trackFilledRecord(adProvider);

		adProvider.setLoadTime(System.currentTimeMillis());
		cache.addEntry(adProvider);
		EventTracker
				.trackAdFilled(
						type,
						adProvider.getPlacement().getSource(),
						adProvider.getPlacement().getStyle());
	}

	public static void onAdFailed(int type, AdProvider adProvider,
			String reason) {
		EventTracker.trackRecord(adProvider, reason);
		EventTracker.trackAdFailed(type,
				adProvider.getPlacement().getSource(),
				adProvider.getPlacement().getStyle(), reason);
	}

	/**
	 * removeEntry destroys the provider before the RemoveListener for its type is told.
	 */
	public static void onAdClicked(AdProvider adProvider) {
		EventTracker.trackClickedRecord(adProvider);
		EventTracker.trackAdClicked(adProvider.getType(), adProvider
				.getPlacement().getSource(), adProvider.getPlacement()
				.getStyle());
		cache.removeEntry(adProvider);

		RemoveListener listener = taskListeners.get(adProvider.getType());
		if (listener != null) {
			listener.onRemove();
		}
	}

	/**
	 * Statistics get the previous expire time; it is then overwritten with now, which lets
	 * trimCache drop this provider before unshown ones.
	 */
	public static void onAdShown(AdProvider adProvider) {
		EventTracker.trackShownRecord(adProvider);
		EventTracker.trackAdShown(adProvider.getType(), adProvider
				.getPlacement().getSource(), adProvider.getPlacement()
				.getStyle(), adProvider.getExpireTime());

		adProvider.setExpireTime(System.currentTimeMillis());
		ProgressListener progressListener = progressListeners.get(adProvider
				.getType());

		if (progressListener != null) {
			progressListener.onProgress();
		}

		// Sources 2, 8 and 12 bump counter 2 and leave the cache at once; 3 and 9 bump counter 3
		// but stay cached. A style-4 placement is removed whatever its source.
		switch (adProvider.getPlacement().getSource()) {
		case 2:
		case 8:
		case 12:
			ShortcutAndKeyguardPrefs
					.incrementCounter(2);
			cache.removeEntry(adProvider);
			break;
		case 3:
		case 9:
			ShortcutAndKeyguardPrefs
					.incrementCounter(3);
			break;
		}
		if (adProvider.getPlacement().getStyle() == 4) {
			cache.removeEntry(adProvider);
		}
	}

	/**
	 * Only notifies the CompleteListener for the type; the cache is not touched.
	 */
	public static void onAdClosed(AdProvider adProvider) {
		EventTracker.trackAdClosed(adProvider.getType(), adProvider
				.getPlacement().getSource(), adProvider.getPlacement()
				.getStyle());
		CompleteListener listener = completeListeners.get(adProvider.getType());
		if (listener != null) {
			listener.onComplete();
		}
	}

	public void startTasks(final int type) {

		// Without a network nothing is trimmed or loaded and no callback is called.
		if (!AppUtils2.isNetworkAvailable(context)) {
			return;
		}

		cache.trimCache();

		// AdLoader.loadAdItems runs on this background thread; dispatch is posted to the main
		// looper so the whole chain runs on the main thread.
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				DebugLog.logWarning(StringDecryptor.decrypt(""),
						StringDecryptor.decrypt("")
								+ EventTracker.getPageName(type));
				final ArrayList<AdPlacement> adItems = AdLoader
						.loadAdItems(type);
				if (adItems == null || adItems.size() <= 0) {
					return;
				}
				// One counter shared by every step of the chain, so each placement is tried at
				// most once per startTasks call.
				final AtomicInteger index = new AtomicInteger(0);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {

						// A failure or skip moves on to the next placement; a fill ends the chain
						// and hands the provider to this instance's ResultCallback for the type,
						// if one is set.
						dispatchNext(type, adItems, index,
								new AdLoadListener() {
									@Override
									public void onAdFailed(
											AdRequest2 adRequest2,
											AdProvider adProvider, String reasonId) {
										dispatchNext(type, adItems, index,
												this);

									}

									@Override
									public void onAdSkipped(AdRequest2 request) {
										dispatchNext(type, adItems, index,
												this);
									}

									@Override
									public void onAdFilled(
											AdRequest2 adRequest2,
											AdProvider adProvider) {
										ResultCallback callback = callbacks
												.get(type);
										if (callback != null) {
											callback.onResult(adProvider);
										}

									}
								});
					}

				});
			}
		});
		loader.start();
	}

	/**
	 * Each call consumes at most one placement. Example with placements A, B, C: A yields no
	 * request, so the method recurses to B; B starts loading and returns; if B later fails, the
	 * listener calls back here for C.
	 */
	private void dispatchNext(int type, ArrayList<AdPlacement> adItems,
			final AtomicInteger index, AdLoadListener callback) {

		if (adItems.size() <= index.get()) {
			EventTracker.trackEventWithValue(CommonKeys.eventAdPlacementsDone,
					EventTracker.getPageName(type));
			return;
		}

		// 如果有可用的广告，就不再创建新的
		if (cache.hasValidEntry(adItems)) {
			DebugLog.logWarning(StringDecryptor
					.decrypt(""), StringDecryptor
					.decrypt("")
					+ EventTracker.getPageName(type)
					+ StringDecryptor
							.decrypt(""));
			return;
		}

		AdPlacement placement = adItems.get(index.getAndIncrement());
		// A source of 0 ends the whole chain without tracking, not just this placement.
		if (placement.getSource() == 0) {
			return;
		}

		// Another type is already loading this placement, so this chain waits for that load's
		// result instead of starting a second request.
		if (scheduler.isRunning(placement)) {
			scheduler.addPendingCallback(placement, type, callback);
			DebugLog.logWarning(StringDecryptor
					.decrypt(""), StringDecryptor
					.decrypt("")
					+ EventTracker.getPageName(type)
					+ StringDecryptor
							.decrypt(""));
			return;
		}
		AdRequest2 request = AdFactory.createAd(placement);
		// 新旧平台处理是否成功，如果不成功，则去读下一条数据。
		if (request == null) {
			// 统计当前应用版本，以及出错的场景和类型。

			HashMap<String, String> map = new HashMap<String, String>();
			PackageManager pm = this.context.getPackageManager();
			// If the package info can't be read, the event is still sent with an empty map.
			try {
				PackageInfo info = pm.getPackageInfo(this.context.getPackageName(), 0);
				String versionName = info.versionName;
				map.put(StringDecryptor
						.decrypt(""),
						versionName
								+ StringDecryptor
										.decrypt("")
								+ EventTracker.getSourceName(placement
										.getSource()));
			} catch (Exception e) {
			}
			MobclickAgent.onEvent(this.context, eventNoRequest, map);
			// Recursion depth is bounded by the number of placements left.
			dispatchNext(type, adItems, index, callback);
			return;
		}

		// 检查ID，如果没有ID，走下一个场景。
		if (!request.hasPlacementId()) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put(StringDecryptor
					.decrypt(""), type
					+ StringDecryptor
							.decrypt("")
					+ placement.toString());
			MobclickAgent.onEvent(this.context, eventNoUnitId, map);
			dispatchNext(type, adItems, index, callback);
			return;
		}
		// 否则，调接口，如果成功，继续；如果失败，读下一条广告。
		request.setType(type);
		// Registered before startTask because startTask can report a skip synchronously, and that
		// skip must reach this listener to continue the chain.
		scheduler.addPendingCallback(placement, type, callback);
		scheduler.startTask(request);
	}

	/**
	 * Gathers cached providers for all of the type's placements and returns the first after
	 * sorting; it stays in the cache. Returns null when the type has no placements or none are
	 * cached, and each getEntries call trims the cache.
	 */
	public AdProvider findNextTask(int type) {
		ArrayList<AdPlacement> adItems = AdLoader.loadAdItems(type);
		if (adItems == null) {
			return null;
		}

		ArrayList<AdProvider> entries = new ArrayList<>();
		for (AdPlacement adItem : adItems) {
			ArrayList<AdProvider> tmp = cache.getEntries(adItem);
			if (tmp != null) {
				entries.addAll(tmp);
			}
		}

		if (entries.size() == 0) {
			return null;
		}

		Collections.sort(entries, AdProvider.COMPARATOR);
		return entries.get(0);
	}

	public interface ResultCallback {
		void onResult(AdProvider provider);
	}

	public void setCallback(int type, ResultCallback callback) {
		callbacks.put(type, callback);
	}

	public void removeCallback(int type) {
		callbacks.remove(type);
	}

	/**
	 * Notified from onAdClosed for its type.
	 */
	public interface CompleteListener {
		void onComplete();
	}

	public void setCompleteListener(int type, CompleteListener listener) {
		completeListeners.put(type, listener);
	}

	public void removeCompleteListener(int type) {
		completeListeners.remove(type);
	}

	/**
	 * Notified from onAdShown for its type.
	 */
	public interface ProgressListener {
		void onProgress();
	}

	public void removeProgressListener(int type) {
		progressListeners.remove(type);
	}

	/**
	 * Notified after a provider of its type is clicked and removed from the cache.
	 */
	public interface RemoveListener {
		void onRemove();
	}

	public void setTaskListener(int type, RemoveListener listener) {
		taskListeners.put(type, listener);
	}

	public void removeTaskListener(int type) {
		taskListeners.remove(type);
	}
}
