/*
 * Keeps one process-wide instance that turns incoming counts into the shared App.cacheCount value.
 * Construction registers a broadcast receiver on the given service and starts a thread that passes
 * one CPU temperature reading into adjustCounter in mode 0. Broadcasts pass their scaled count in
 * mode 1 and then post a DualValue carrying the count and the resulting App.cacheCount. Both paths
 * call through SecurityLocalService.cacheManager, so neither does anything until that static field
 * is set.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.events.DualValue;
import com.gallabex.house.mys.clean.common.util.ThermalUtil;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

import org.greenrobot.eventbus.EventBus;

public final class RefreshThrottle {

	private long lastSampleTime;
	/**
	 * Mode 0 compares against this time to decide whether a new count may replace secondaryCount
	 * outright.
	 */
	private long lastUpdateTime;
	private SecurityLocalService service;
	private final BroadcastReceiver actionReceiver;
	private static RefreshThrottle instance = null;
	private boolean receiving = false;
	/**
	 * 900000 ms is 15 minutes; inside that window mode 0 does not simply adopt a higher count.
	 */
	private final int intervalMs = 900000;
	/**
	 * Static, so these counters are shared by every instance and every thread that reaches
	 * applyCounter.
	 */
	private static int mainCount;
	private static int secondaryCount;

	/**
	 * Only the first call's service is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static RefreshThrottle getInstance(SecurityLocalService service) {

		if (instance != null) {
			return instance;
		}
		instance = new RefreshThrottle(service);
		return instance;
	}

	private RefreshThrottle(SecurityLocalService service) {

		actionReceiver = new ActionReceiver(this);
		this.service = service;
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecryptor.decrypt(""));
		this.service.registerReceiver(actionReceiver, filter);
		// The sampling thread runs its task once and then ends.
		new Thread(new SampleTask(this)).start();
	}

	/**
	 * The decrement is always 0 here, so the counters change only by being seeded, never by
	 * subtraction.
	 */
	private final void adjustCounter(int count, int state) {

		applyCounter(count, state, 0);
	}

	/**
	 * Modes 0 to 2 fall through to the shared block, which writes secondaryCount into
	 * App.cacheCount. For example, with secondaryCount 40, an update 5 minutes ago and a mode-0
	 * count of 55, the inner branch first sets 37 to 39. The shared block then keeps
	 * secondaryCount at 40 and sets App.cacheCount to 40. Any other mode returns without touching
	 * any state.
	 */
	private final void applyCounter(int count, int mode, int decrement) {

		// Mode 3 leaves the cached value alone and only updates the main counter.
		update: {
			switch (mode) {
			case 0:
				if (System.currentTimeMillis() - lastUpdateTime > intervalMs) {
					secondaryCount = count;
					App.cacheCount = count;
					break;
				}
				if (count > secondaryCount) {
					// (random*10)%3 lies in [0,3), so adding 1 and truncating subtracts 1, 2 or 3.
					App.cacheCount = secondaryCount - (int) (((Math.random() * 10) % 3) + 1);
					break;
				}
				App.cacheCount = count;
				break;
			case 1:
			case 2:
				break;
			case 3:
				break update;
			default:
				return;
			}

			// A zero value counts as unset, so the first update seeds secondaryCount from count
			// minus the decrement.
			if (secondaryCount != 0) {
				secondaryCount -= decrement;
			} else {
				secondaryCount = count - decrement;
			}
			App.cacheCount = secondaryCount;
			lastUpdateTime = System.currentTimeMillis();
		}

		// The same zero-means-unset rule seeds mainCount, and mode 3 reaches only this part.
		if (mainCount != 0) {
			mainCount -= decrement;
		} else {
			mainCount = count - decrement;
		}
		lastSampleTime = System.currentTimeMillis();
	}

	final class ActionReceiver extends BroadcastReceiver {

		final RefreshThrottle owner;

		ActionReceiver(RefreshThrottle owner) {
			this.owner = owner;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {

			if (StringDecryptor.decrypt("").equals(intent.getAction())) {
				int count = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
				if (count > 0) {
					// Positive counts are divided by ten until they are at most 100, for example
					// 4250 becomes 425 and then 42; zero and negatives are left unchanged.
					while (count > 100) {
						count /= 10;
					}
				}
				// Only a non-zero count that differs from App.lastReading triggers an update and
				// an event.
				if (count != 0 && App.lastReading != count && SecurityLocalService.cacheManager != null) {
					SecurityLocalService.cacheManager.adjustCounter(count, 1);
					DualValue result = new DualValue(count);
					result.setSecond(App.cacheCount);
					EventBus.getDefault().post(result);
				}
				switch (intent.getIntExtra(StringDecryptor.decrypt(""), 1)) {
				case 1:
				case 2:
					owner.receiving = true;
					break;
				default:
					break;
				}
				owner.receiving = false;
			}
		}
	}

	final class SampleTask implements Runnable {

		final RefreshThrottle owner;

		SampleTask(RefreshThrottle owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {

			// The temperature reading goes in as the count with mode 0, so the 15-minute window
			// rules apply to it.
			if (SecurityLocalService.cacheManager != null) {
				SecurityLocalService.cacheManager.adjustCounter(ThermalUtil.getCpuTemp(owner.service.getApplicationContext()), 0);
			}
		}
	}

}
