/*
 * Starts ad requests and tracks which placements are loading, so TaskManager can wait on a running
 * load instead of issuing another. It also holds placements back until a delay deadline recorded
 * from the previous result. startTask marks the placement running and loads with callbackHandler.
 * On a result, callbackHandler clears the mark, records any delay and reports to TaskManager. It
 * then calls and discards the callbacks each waiting page type registered for that placement.
 */
package com.gallabex.house.clean.pad.cache;

import android.content.Context;
import android.util.SparseArray;

import com.gallabex.house.clean.stats.DebugLog;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdLoadListener;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdRequest2;

import java.util.HashMap;

public class TaskScheduler {

	private Context context;

	// 存储正在执行的任务的位置标识，避免同一位置，启动多个AdRequest。
	private HashMap<AdPlacement, AdRequest2> runningTasks = new HashMap<AdPlacement, AdRequest2>();

	// 存储广告位的延时截止时间，在此之前不再请求该广告位。
	private HashMap<AdPlacement, Long> expireTimes = new HashMap<AdPlacement, Long>();

	// 存储请求同一广告位信息的不同类型，在返回时回调不同的消息。
	private HashMap<AdPlacement, SparseArray<AdLoadListener>> pendingCallbacks = new HashMap<AdPlacement, SparseArray<AdLoadListener>>();

	public TaskScheduler(Context context) {
		this.context = context;
	}

	public boolean isRunning(AdPlacement placement) {
		return runningTasks.containsKey(placement);
	}

	/**
	 * One listener shared by every request this scheduler starts.
	 */
	AdLoadListener callbackHandler = new AdLoadListener() {
		@Override
		public void onAdFailed(AdRequest2 adRequest2,
				AdProvider adProvider, String reasonId) {
			recordExpiry(adRequest2);
			// The provider is tagged with the type of the request that started the load, even when
			// other types were also waiting.
			adProvider.setType(adRequest2.getType());
			TaskManager.onAdFailed(adRequest2.getType(), adProvider,
					reasonId);
			SparseArray<AdLoadListener> callbacks = getPendingCallbacks(adRequest2);
			// Removed before the callbacks run, so a callback that registers again for the same
			// placement goes into a fresh array instead of being discarded with this one.
			pendingCallbacks.remove(adRequest2.getPlacement());

			for (int i = 0; i < callbacks.size(); i++) {
				callbacks.valueAt(i).onAdFailed(adRequest2,
						adProvider, reasonId);
			}
		}

		@Override
		public void onAdFilled(AdRequest2 adRequest2, AdProvider adProvider) {
			recordExpiry(adRequest2);
			adProvider.setType(adRequest2.getType());
			TaskManager.onAdFilled(adRequest2.getType(), adProvider);
			SparseArray<AdLoadListener> callbacks = getPendingCallbacks(adRequest2);
			pendingCallbacks.remove(adRequest2.getPlacement());
			for (int i = 0; i < callbacks.size(); i++) {
				callbacks.valueAt(i)
						.onAdFilled(adRequest2, adProvider);
			}
		}

		@Override
		public void onAdSkipped(AdRequest2 request) {
			// A skip clears the running mark but records no delay.
			runningTasks.remove(request.getPlacement());

			SparseArray<AdLoadListener> callbacks = getPendingCallbacks(request);
			pendingCallbacks.remove(request.getPlacement());
			for (int i = 0; i < callbacks.size(); i++) {
				callbacks.valueAt(i).onAdSkipped(request);
			}
		}

		// Example: a loadDelay of 60000 returned at time T blocks startTask for that placement
		// until T + 60000; a delay of 0 leaves any earlier deadline in place.
		private void recordExpiry(AdRequest2 adRequest2) {
			runningTasks.remove(adRequest2.getPlacement());
			long delay = adRequest2
					.getLoadDelay();
			if (delay != 0) {
				expireTimes.put(adRequest2.getPlacement(),
						delay + System.currentTimeMillis());
			}
		}

		// Creates and stores an empty array when none exists, so the result is never null; callers
		// remove the entry right after.
		SparseArray<AdLoadListener> getPendingCallbacks(AdRequest2 request) {
			SparseArray<AdLoadListener> callbacks = pendingCallbacks
					.get(request.getPlacement());
			if (callbacks == null) {
				callbacks = new SparseArray<AdLoadListener>();
				pendingCallbacks.put(request.getPlacement(), callbacks);
			}
			return callbacks;
		}
	};

	void startTask(AdRequest2 request) {
		// An elapsed deadline is deleted, so later calls skip this check.
		if (expireTimes.containsKey(request.getPlacement())) {
			if (System.currentTimeMillis() < expireTimes.get(request
					.getPlacement())) {
				DebugLog.logWarning(StringDecryptor
						.decrypt(""), StringDecryptor
						.decrypt("")
						+ EventTracker.getPageName(request.getType())
						+ StringDecryptor
								.decrypt(""));
				// Going through callbackHandler lets waiting listeners, including the one
				// TaskManager just registered, move on to their next placement.
				callbackHandler.onAdSkipped(request);
				return;
			} else {
				expireTimes.remove(request.getPlacement());
			}
		}

		// Marked before load, so a result delivered during load clears it; the log below then
		// shows false.
		runningTasks.put(request.getPlacement(), request);

		request.load(context, callbackHandler);

		DebugLog.logWarning(StringDecryptor
				.decrypt(""), request.getClass()
				.getSimpleName()
				+ StringDecryptor
						.decrypt("")
				+ request.getPlacement().toString()
				+ StringDecryptor
						.decrypt("")
				+ runningTasks.containsKey(request
						.getPlacement()));
	}

	void addPendingCallback(AdPlacement placement, int type,
			AdLoadListener callback) {
		SparseArray<AdLoadListener> callbacks = pendingCallbacks.get(placement);
		if (callbacks == null) {
			callbacks = new SparseArray<AdLoadListener>();
			pendingCallbacks.put(placement, callbacks);
		}
		// One listener per type per placement; a second registration for the same type replaces
		// the first.
		callbacks.put(type, callback);
	}
}
