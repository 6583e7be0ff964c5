package com.gallabex.house.mys.clean.pad.qa.yj;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.ViewGroup;

import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;

/**
 * The screens' entry to the ad cache: load a page's ads, show one in a container or
 * full screen, and let go of the page's listeners. All pages share one TaskManager.
 */
public class GgCacheService extends Service {

	private static TaskManager manager;

	public static synchronized TaskManager getManager() {
		if (manager == null) {
			manager = new TaskManager(App.getContext());
		}
		return manager;
	}

	public static void loadCache(int type) {
		getManager().startTasks(type);
	}

	/**
	 * Shows the page's next cached ad in the container; false if none is cached.
	 */
	public static boolean showCache(int type, ViewGroup container) {
		AdProvider adProvider = getManager().findNextTask(type);
		if (adProvider == null) {
			return false;
		}
		adProvider.showInGroup(type, container);
		return true;
	}

	/**
	 * Shows the page's next cached ad full screen; the listener is told when it is closed.
	 */
	public static void show(int type, Context context, TaskManager.CompleteListener listener) {
		TaskManager taskManager = getManager();
		taskManager.setCompleteListener(type, listener);
		AdProvider adProvider = taskManager.findNextTask(type);
		if (adProvider != null) {
			adProvider.prepareAdObject(type, context);
		}
	}

	public static void releaseCache(int type) {
		TaskManager taskManager = getManager();
		taskManager.removeCallback(type);
		taskManager.removeCompleteListener(type);
		taskManager.removeTaskListener(type);
		taskManager.removeProgressListener(type);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
