package com.gallabex.house.mys.clean.pad.qa.uta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.gallabex.house.mys.clean.R;

/**
 * Watches which app is in front, through usage access.
 */
public class ForegroundAppMonitor {
	private static final long INTERVAL = 3000;

	private static ForegroundAppMonitor instance;

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private String foregroundPackage;

	private ForegroundAppMonitor(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ForegroundAppMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new ForegroundAppMonitor(context);
		}
		return instance;
	}

	/**
	 * True where the system offers usage access, which the monitor needs.
	 */
	public static boolean isUsageAccessAvailable(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		return !context.getPackageManager().queryIntentActivities(
				new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
				PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	private boolean hasUsageAccess() {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
	}

	/**
	 * Asks the user to grant usage access, if it is not granted yet.
	 */
	public void showUsageAccessDialog(final Activity activity) {
		if (hasUsageAccess()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.ads_usage_access_title)
				.setMessage(R.string.ads_usage_access_message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public void start() {
		if (running) {
			return;
		}
		running = true;
		handler.post(pollTask);
	}

	private Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			if (hasUsageAccess()) {
				UsageStatsManager usageStatsManager = (UsageStatsManager) context
						.getSystemService(Context.USAGE_STATS_SERVICE);
				long now = System.currentTimeMillis();
				UsageEvents events = usageStatsManager.queryEvents(now - INTERVAL * 2, now);
				UsageEvents.Event event = new UsageEvents.Event();
				while (events != null && events.hasNextEvent()) {
					events.getNextEvent(event);
					if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
						foregroundPackage = event.getPackageName();
					}
				}
			}
			handler.postDelayed(this, INTERVAL);
		}
	};
}
