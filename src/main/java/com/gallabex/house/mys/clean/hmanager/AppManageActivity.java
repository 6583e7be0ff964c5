/*
 * Lists installed packages in two tabs, user and system. onCreate wires the views and tabs, shows
 * a progress bar as the empty view, and starts a thread that runs loadApps. That method builds an
 * AppInfo for each package, requests its sizes through a reflected PackageManager method and sorts
 * it into userApps or systemApps. On the UI thread it then creates the AppAdapter over shownApps,
 * and tab clicks refill that same list and notify the adapter. The source extra decides whether
 * slot 15 is shown after loading or on a back press.
 */
package com.gallabex.house.mys.clean.hmanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.hmanager.widget.AnimListView;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 软件管理
 */
public class AppManageActivity extends BaseActivity implements View.OnClickListener {
	private AppAdapter adapter;
	private AnimListView listView;
	private Button userAppButton, systemAppButton;
	/** 当前显示的软件信息 */
	private List<AppInfo> shownApps;
	/** 用户软件和系统软件信息 */
	private List<AppInfo> userApps, systemApps;

	private TextView countView, occupiedView;
	/**
	 * The intent extra read in onCreate; it is compared with two fixed strings in the loadApps UI
	 * runnable and in onBackPressed.
	 */
	private String source;
	/**
	 * Looked up in loadApps; it stays null if the lookup throws NoSuchMethodException.
	 */
	private Method statsMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		// Slots are loaded before the adapter exists, so slot 14 may already be ready when
		// AppAdapter asks for it; slot 15 is released in onDestroy.
		GgCacheService.loadCache(14);
		GgCacheService.loadCache(15);
		source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
		shownApps = new ArrayList<AppInfo>();
		userApps = new ArrayList<AppInfo>();
		systemApps = new ArrayList<AppInfo>();

		try {
			// Logs the current stack trace at debug level; the try guards only this logging step.
			Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView = (AnimListView) findViewById(R.id.user_listview);
		userAppButton = (Button) findViewById(R.id.user_app_btn);
		systemAppButton = (Button) findViewById(R.id.system_app_btn);
		countView = (TextView) findViewById(R.id.app_count);
		occupiedView = (TextView) findViewById(R.id.app_occupied);
		userAppButton.setSelected(true);
		systemAppButton.setSelected(false);

		updateTabs(true);

		userAppButton.setOnClickListener(this);
		systemAppButton.setOnClickListener(this);

		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.empty_progress_bar);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		// The progress bar shows while the adapter is missing or empty; if the shown tab has no
		// apps, it stays visible.
		listView.setEmptyView(progressBar);
		listView.setLayoutAnimation(createListAnimation());
		findViewById(R.id.user_back).setOnClickListener(this);

		// Enumeration and icon and label loading run off the UI thread; the results reach views
		// only through runOnUiThread in loadApps.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadApps();
			}
		}).start();
	}

	/**
	 * Each row fades in from transparent and slides up from one row height below, both over 300
	 * ms; a delay of 0.2 starts each row 60 ms (0.2 × 300) after the one before.
	 */
	protected LayoutAnimationController createListAnimation() {
		// listView第一次加载时的动画显示效果
		AnimationSet set = new AnimationSet(true);
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(300);
		set.addAnimation(alpha);

		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(300);
		set.addAnimation(translate);
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
	}

	/** 获取并加载app列表信息.*/
	private void loadApps() {
		PackageManager manager = getPackageManager();
		List<PackageInfo> packageInfos = manager.getInstalledPackages(0);

		/*
		 * 通过反射获取 PackageManager 上参数为包名和 IPackageStatsObserver 的隐藏方法.
		 */
		try {
			// Looked up on the runtime class of PackageManager with a String and an
			// IPackageStatsObserver parameter; if it is not found, each later invoke throws, the
			// exception is caught and that package's size stays 0.
			statsMethod = getPackageManager().getClass()
					.getMethod(StringDecryptor.decrypt(""), String.class, IPackageStatsObserver.class);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		for (PackageInfo packageInfo : packageInfos) {
			final AppInfo appInfo = new AppInfo();

			appInfo.setIcon(packageInfo.applicationInfo.loadIcon(manager));
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

			appInfo.setInstallTime(packageInfo.firstInstallTime);


			// The flags are read once and drive both the system/user and internal/external
			// choices.
			int flag = packageInfo.applicationInfo.flags;
			appInfo.setUid(packageInfo.applicationInfo.uid);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

			if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
				appInfo.setUserApp(false);
			} else {
				appInfo.setUserApp(true);
			}

			if ((flag & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				appInfo.setOnInternalStorage(false);
			} else {
				appInfo.setOnInternalStorage(true);
				Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}

			appInfo.setName(packageInfo.applicationInfo.loadLabel(manager).toString());
			String packageName = packageInfo.packageName;

			// Skips this app's own package, comparing names without regard to case.
			if (packageName.equalsIgnoreCase(getPackageName())) {
				continue;
			}

			appInfo.setPackageName(packageName);
			appInfo.setVersionName(packageInfo.versionName);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

			try {
				// The observer fires asynchronously and stores the sum of cache, code and data
				// bytes; for example 2 MB of cache, 10 MB of code and 3 MB of data give 15 MB.
				statsMethod.invoke(getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
					@Override
					public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
						synchronized (appInfo) {
							appInfo.setCacheSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
						}
					}
				});
				// Only this 5 ms pause separates requests; nothing else waits for callbacks, so a
				// package whose callback has not yet arrived counts as 0 in updateSummary.
				Thread.sleep(5);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

			if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
				appInfo.setUserApp(false);
				systemApps.add(appInfo);
			} else {
				appInfo.setUserApp(true);
				userApps.add(appInfo);
			}
		}

		// The adapter keeps a reference to this same list, so the clear and addAll calls in
		// onClick change what it shows.
		shownApps.clear();
		shownApps.addAll(userApps);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Slot 15 is shown here only when source matches neither string; onBackPressed
				// shows it only when source matches one of them, so each path excludes the other.
				if (!StringDecryptor.decrypt("").equals(source)
						&& !StringDecryptor.decrypt("").equals(source)) {
					GgCacheService.show(15, AppManageActivity.this, null);
				}

				Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

				adapter = new AppAdapter(AppManageActivity.this, shownApps);
				listView.setAdapter(adapter);

				updateSummary(shownApps);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_back:
			this.finish();
			break;
		case R.id.user_app_btn:
			// Tab clicks are ignored until loadApps has built the adapter, because the lists are
			// still being filled on the background thread until then.
			if (adapter == null) {
				break;
			}

			shownApps.clear();
			shownApps.addAll(userApps);
			listView.startLayoutAnimation();
			adapter.notifyDataSetChanged();

			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			updateSummary(shownApps);
			updateTabs(true);
			break;
		case R.id.system_app_btn:
			if (adapter == null) {
				break;
			}

			shownApps.clear();
			shownApps.addAll(systemApps);
			listView.startLayoutAnimation();
			adapter.notifyDataSetChanged();

			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			updateSummary(shownApps);
			updateTabs(false);
			break;
		default:
			break;
		}
	}

	/**
	 * The chosen tab becomes selected with white text and the other is deselected with white_3
	 * text; the false branch deselects userAppButton through the first line.
	 */
	private void updateTabs(boolean isUserApp) {
		userAppButton.setSelected(isUserApp);
		if (isUserApp) {
			systemAppButton.setSelected(false);
			userAppButton.setTextColor(getResources().getColor(R.color.white));
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			systemAppButton.setTextColor(getResources().getColor(R.color.white_3));
		} else {
			userAppButton.setTextColor(getResources().getColor(R.color.white_3));
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			systemAppButton.setTextColor(getResources().getColor(R.color.white));
			systemAppButton.setSelected(true);
		}
	}

	/** 更新软件数量和总大小. */
	private void updateSummary(List<AppInfo> apps) {
		// Example: apps of 1 MB, 2 MB and 512 KB give a count of 3 and 3670016 bytes, which is
		// passed to SizeFormatter.
		long size = 0;
		int count = 0;
		for (AppInfo app : apps) {
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			size += app.getCacheSize();
			++count;
		}

		countView.setText(String.valueOf(count));
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		occupiedView.setText(SizeFormatter.formatSize(size));
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

	@Override
	public void onBackPressed() {
		// When source matches either string, MainActivity is started with CLEAR_TOP and slot 15 is
		// shown; the activity finishes in every case.
		if (StringDecryptor.decrypt("").equals(source) || StringDecryptor.decrypt("").equals(source)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			startActivity(intent);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			GgCacheService.show(15, this, null);
		}

		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the slot-15 cache loaded in onCreate.
		GgCacheService.releaseCache(15);
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}
}
